/*
 * Keeps a table's ordered column definitions together with its row collection, so that every
 * change to the columns is carried into each row. Adding a column rejects a name that is already
 * present, appends the definition and appends an empty-string field to every existing row.
 * Removing by index drops that same position from the columns and from every row, so field i of
 * each row stays matched to column i. Lookups by name scan the list from start to end.
 */
package com.peldetor.pe.framework.collections;

import com.peldetor.pe.framework.collections.exception.ColumnDuplicatedException;
import com.peldetor.pe.framework.collections.exception.ColumnNotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class DataColumnCollection implements Serializable {

	/**
	 * Column definitions in position order; a column's index here is also the index of its value
	 * in each row's field list.
	 */
	private ArrayList m_Columnas;
	/**
	 * Row collection shared with the owning table; the add methods and removeAt walk it to keep
	 * each row's width equal to the column count.
	 */
	private DataRowCollection m_Filas;
  
	public Iterator iterator(){
		// trimToSize only releases spare capacity; the contents and their order are unchanged.
		m_Columnas.trimToSize();
        
        return m_Columnas.iterator();
	}
  
	public int count(){
	  m_Columnas.trimToSize();
	    
	  return m_Columnas.size();
	}
    
	public DataColumnCollection(DataRowCollection filas) {
		m_Filas = filas;
		m_Columnas = new ArrayList(); 
	}

	public DataColumn get(int index) throws IndexOutOfBoundsException {
		return((DataColumn) m_Columnas.get(index));
	}

	public DataColumn get(String name) throws ColumnNotFoundException {
		DataColumn result = null;
    
		// The loop does not stop at a match, so with repeated names the last one would be
		// returned; the add methods keep names unique, so at most one matches.
		for(Iterator it = m_Columnas.iterator(); it.hasNext();) {
			DataColumn col = (DataColumn) it.next();
			if(col.getColumnName().equals(name))
				result = col;
		}
		if(result == null)
			throw new ColumnNotFoundException("Column not found in DataTable");
    
		return(result);
	}
   
	public int indexOf(String name) {
		int result = -1;
		int index = 0;
  	    
		for(Iterator it = m_Columnas.iterator(); it.hasNext();) {
			DataColumn col = (DataColumn) it.next();
			if(col.getColumnName().equals(name))
				result = index;
			index++;
		}
		return(result);
	}

	public void add(DataColumn column) throws ColumnDuplicatedException {
		DataColumn colTemp;
		for(Iterator itc = m_Columnas.iterator(); itc.hasNext();) {
			colTemp= (DataColumn) itc.next();
			// Verfico si el campo se encuentra duplicado
			if (colTemp.getColumnName().equals(column.getColumnName()))
				throw new ColumnDuplicatedException("There is a Column with the same name in the DataTable");
		}
		// Incorpora la columna a la coleccion
		m_Columnas.add(column);
    
		// Incorpora un campo por fila	para generar la nueva columna solicitada
		for(Iterator it = m_Filas.iterator(); it.hasNext();) {
			DataRow row = (DataRow) it.next();
			// The new column was appended last, so appending "" to the end of each row puts its
			// field at the new column's index; with no rows this loop does nothing.
			row.getCampos().add("");
		}
    
	}
    
	public void add(String columnName) throws ColumnDuplicatedException {
		DataColumn colTemp;
		for(Iterator itc = m_Columnas.iterator(); itc.hasNext();) {
			colTemp= (DataColumn) itc.next();
			// Verfico si el campo se encuentra duplicado
			if (colTemp.getColumnName().equals(columnName))
				throw new ColumnDuplicatedException("There is a Column with the same name in the DataTable");
		}
		// Incorpora la columna a la coleccion
		m_Columnas.add(new DataColumn(columnName));
    
		// Incorpora un campo por fila	para generar la nueva columna solicitada
		for(Iterator it = m_Filas.iterator(); it.hasNext();) {
			DataRow row = (DataRow) it.next();
			row.getCampos().add("");
		}
	}

	public void add(String columnName,String type) throws ColumnDuplicatedException {
		if (contains(columnName))
			throw new ColumnDuplicatedException("There is a Column with the same name in the DataTable");
    
		// Incorpora la columna a la coleccion
		m_Columnas.add(new DataColumn(columnName,type));
    
		// Incorpora un campo por fila	para generar la nueva columna solicitada
		for(Iterator it = m_Filas.iterator(); it.hasNext();) {
			DataRow row = (DataRow) it.next();
			row.getCampos().add("");
		}
	}

	public void clear() {
		m_Columnas.clear();
		m_Filas.clear();
	}

	public boolean contains(String name) {
		boolean result = false;
    
		for(Iterator it = m_Columnas.iterator(); it.hasNext();) {
			DataColumn col = (DataColumn) it.next();
			if(col.getColumnName().equals(name))
				result = true;
		}
    
		return(result);
	}
    
	/**
	 * Matching uses ArrayList.indexOf, which compares with equals on the DataColumn. An absent
	 * column throws, whereas remove(String) ignores unknown names.
	 */
	public void remove(DataColumn column) throws ColumnNotFoundException {
		int index = m_Columnas.indexOf(column);
		if (index == -1)
			throw new ColumnNotFoundException("Column not found in DataTable");
		removeAt(index);
	}

	public void remove(String name){
		DataColumn result = null;
    
		for(Iterator it = m_Columnas.iterator(); it.hasNext();) {
			DataColumn col = (DataColumn) it.next();
			if(col.getColumnName().equals(name))
				result = col;
		}
		if (result!=null)
			removeAt(m_Columnas.indexOf(result));
	}
    
	public void removeAt(int index){    
		// An out-of-range index throws IndexOutOfBoundsException here, before any row is touched,
		// so columns and rows stay aligned.
		m_Columnas.remove(index);
		// Quita el campo de la columna en cada fila
		for(Iterator it = m_Filas.iterator(); it.hasNext();) {
			DataRow row = (DataRow) it.next();
			row.getCampos().remove(index);
		}
	}
    
}
