package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.Iterator;

public class DataTable implements Serializable {
    String m_NombreTabla;
    DataRowCollection m_Filas;
    DataColumnCollection m_Columnas;

    public DataTable()
    {
        m_NombreTabla="";
        m_Filas=new DataRowCollection(m_Columnas);
        m_Columnas=new DataColumnCollection(m_Filas);
    }

    public DataTable(String tableName)
    {
        m_NombreTabla=tableName;
        m_Filas=new DataRowCollection(m_Columnas);
        m_Columnas=new DataColumnCollection(m_Filas);
    }

	public DataColumnCollection getColumnas() {
		return m_Columnas;
	}

	public void setColumnas(DataColumnCollection columnas) {
		m_Columnas = columnas;
	}

	public DataRowCollection getFilas() {
		return m_Filas;
	}

	public void setFilas(DataRowCollection filas) {
		m_Filas = filas;
	}

	public void clear()
	{
		m_Columnas.clear();
		m_Filas.clear();
	}

	public DataRow NewRow()
	{
		DataRow row= new DataRow(m_Columnas);
		return row;
	}

	public String getNombreTabla()
	{
		return m_NombreTabla;
	}
	public void setNombreTabla(String strNombreTabla)
	{
		m_NombreTabla=strNombreTabla;
	}
    public static void main(String [] args)
    {
      try
      {
          DataTable dt=new DataTable("Tabla Test");
          dt.getColumnas().add("ID");
          dt.getColumnas().add("Nombre");
          dt.getColumnas().add("Descripcion");

          DataRow row=dt.NewRow();
          row.set("ID","123");
          row.set("Nombre","LuisTorres");
          row.set("Descripcion","XXX");
          dt.getFilas().add(row);

          DataRow row2=dt.NewRow();
          row2.set("ID","567");
          row2.set("Nombre","LTTest");
          row2.set("Descripcion","GGHHH");
          dt.getFilas().add(row2);

          dt.getColumnas().add("Importe");
          dt.getColumnas().add("Next");
          dt.getFilas().get(0).set("Importe","12.34");
          dt.getFilas().get(1).set("Importe","15.67");

          Iterator it=dt.getFilas().iterator();
          while(it.hasNext())
          {
              DataRow rowt=(DataRow)it.next();
              System.out.println(rowt.getColumName(0)+":"+rowt.get("ID"));
              System.out.println(rowt.getColumName(1)+":"+rowt.get("Nombre"));
              System.out.println(rowt.getColumName(2)+":"+rowt.get("Descripcion"));
              System.out.println(rowt.getColumName(3)+":"+rowt.get("Importe"));
          }          
      }
      catch (Exception ex)
      {
          System.out.println(ex.getMessage());
      }
    }

}
