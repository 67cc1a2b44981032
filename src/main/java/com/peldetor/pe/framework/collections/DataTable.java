/*
 * Pairs a column collection and a row collection under a table name, and hands the row collection
 * to the column collection so that columns added later widen rows already stored. NewRow builds a
 * detached row with one empty field per current column; the row joins the table only when it is
 * passed to getRows().add. The English and Spanish accessors read and write the same three fields.
 * main runs a small build-and-print example.
 */
package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class DataTable implements Serializable{
    
    public DataTable() {
        m_Rows = new DataRowCollection(m_Columns);
        m_Columns =new DataColumnCollection(m_Rows);
    }

    public DataTable(String tableName) {
        m_strTableName = tableName;
        m_Rows = new DataRowCollection(m_Columns);
        m_Columns =new DataColumnCollection(m_Rows);
    }
    
    /**
     * Each element is cast to DataRow, so an element of any other type throws ClassCastException;
     * rows added before it stay in the table.
     */
    public void loadFromRows(List rows){
    	Iterator it = rows.iterator();
    	while (it.hasNext()){
    		m_Rows.add((DataRow) it.next());
    	}
    }
    
    public DataColumnCollection getColumns() {
        return m_Columns;
    }
    
    public void setColumns(DataColumnCollection columnas) {
        m_Columns = columnas;
    }
    
    public DataRowCollection getRows() {
        return m_Rows;
    }
    
    public void setFilas(DataRowCollection rows) {
        m_Rows = rows;
    }
    
    public void clear() {
        m_Columns.clear();
        m_Rows.clear();
    }
    
    
    /**
     * The row keeps the column collection by reference, so its name-based get and set look up the
     * columns as they are at call time.
     */
    public DataRow NewRow(){
    	 DataRow row = new DataRow(m_Columns);
    	 return row;
    }
    
    String m_strTableName = "";
    DataRowCollection m_Rows;
    DataColumnCollection m_Columns;

    public String getTableName() {
        return m_strTableName;
    }
    public void setTableName(String strTableName) {
        this.m_strTableName = strTableName;
    }

    public DataColumnCollection getColumnas() {
        return m_Columns;
    }

    public void setColumnas(DataColumnCollection columnas) {
        m_Columns = columnas;
    }

    public DataRowCollection getFilas() {
        return m_Rows;
    }

    public String getNombreTabla() {
        return m_strTableName;
    }

    public void setNombreTabla(String strNombreTabla) {
        m_strTableName = strNombreTabla;
    }

    public static void main(String[] args)
    {
        try
        {

            DataTable dt = new DataTable("Tabla Test");

            dt.getColumns().add("ID");
            dt.getColumns().add("Nombre");
            dt.getColumns().add("Descripcion");

            DataRow row = dt.NewRow();
            row.set("ID", "123");
            row.set("Nombre", "JuanPablo");
            row.set("Descripcion", "XXX");
            dt.getRows().add(row);

            DataRow row2 = dt.NewRow();
            row2.set("ID1", "567");
            row2.set("ID", "567");
            row2.set("Nombre", "JPTest");
            row2.set("Descripcion", "GGHHH");
            dt.getRows().add(row2);

            // Both rows are already stored, so each add appends an empty field to each of them;
            // this is what lets the Importe sets below reach index 3.
            dt.getColumns().add("Importe");
            dt.getColumns().add("Next");

            dt.getRows().get(0).set("Importe", "12.34");
            dt.getRows().get(1).set("Importe", "15.67");

            Iterator it = dt.getRows().iterator();
            while(it.hasNext()){
            	DataRow rowt = (DataRow) it.next();
                // getColumName(i) reads the name of the column definition at position i, and it is
                // printed beside the value fetched by name.
                System.out.println(rowt.getColumName(0) + ":" + rowt.get("ID") ); 
                System.out.println(rowt.getColumName(1) + ":" + rowt.get("Nombre") ); 
                System.out.println(rowt.getColumName(2) + ":" + rowt.get("Descripcion") ); 
                System.out.println(rowt.getColumName(3) + ":" + rowt.get("Importe") ); 
            }

        }
        catch (Exception ex){
            ex.printStackTrace();

        }
    }
    
    
    
}
