package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class DataRow implements Serializable {
    private DataColumnCollection m_Columnas;
    private ArrayList m_Campos;

    public String getColumName(int index)
    {
        return m_Columnas.get(index).getColumnName();
    }

    public DataRow(DataColumnCollection Columnas)
    {
         m_Columnas=Columnas;
         m_Campos=new ArrayList();
         Iterator it=m_Columnas.iterator();
         while (it.hasNext())
         {
            it.next();
            m_Campos.add("");
        }
         m_Campos.trimToSize();
    }

    public boolean isequal(DataRow row)
    {
    	boolean result=false;
    	boolean diferent=true;
    	if(row.getCampos().size()==m_Campos.size())
    	{
    		for(int i=0;i<row.getCampos().size();i++)
    		{
    			if(!row.getCampos().get(i).equals(m_Campos.get(i)))
    			{
    				diferent=true;
    				break;
    			}
    			else
    			{
    				diferent=false;
    			}
    		}
    	}
    	if(diferent)
		{
    		result=false;
		}
    	else
		{
    		result=true;
		}
    	return result;
    }

    public String get(int columnIndex)
    {
         return (String)m_Campos.get(columnIndex);
    }

    public String get(String columnName)
    {
         return(String)m_Campos.get(m_Columnas.indexOf(columnName));
    }

    public void set(int columnIndex,String value)
    {
        m_Campos.set(columnIndex,value);
    }

    public void set(String columnName,String value) throws Exception
    {
    	if(m_Columnas.indexOf(columnName)==-1)
    	{
    		throw new Exception("Columna no encontrada en Datatable");
    	}
    	else
    	{
             m_Campos.set(m_Columnas.indexOf(columnName),value);
    	}
    }

	public ArrayList getCampos() {
		return m_Campos;
	}

	public void setCampos(ArrayList campos) {
		m_Campos = campos;
	}

}
