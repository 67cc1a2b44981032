package com.peldetor.pe.framework.collections;

import com.peldetor.pe.framework.collections.exception.ColumnNotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One row of string fields, positioned like the columns in m_Columnas.
 */
public class DataRow implements Serializable {

	private ArrayList m_Campos;
	private DataColumnCollection m_Columnas;

	
	public String getColumName(int index) {
		return m_Columnas.get(index).getColumnName();
	}
	
	/** Constructor
	 * A partir de una DataColumnCollection construye
	 * un DataRow con la misma cantidad de campos
	 */
	public DataRow(DataColumnCollection Columnas) {
		m_Columnas = Columnas;
		m_Campos = new ArrayList();
    
		Iterator it = m_Columnas.iterator();
		while(it.hasNext())
		{
			it.next();
			// One empty string per column, so a new row has as many fields as there are columns at
			// creation.
			m_Campos.add("");
		}
    
		m_Campos.trimToSize();
	}

	/**
	 * Funcion que evalúa la igualdad de todos los campos
	 * de dos DataRows. En caso de que no tengan la misma
	 * estructura devuelve false directamente
	 * @param row
	 * @return
	 */
	public boolean isequal(DataRow row)
	{
		boolean result = false;
		boolean diferent = true;
    
		// Rows with different field counts are never equal.
		if (row.getCampos().size() == m_Campos.size())
		{
			diferent = false;
			for(int i = 0; i < row.getCampos().size(); i++)
			{
				// Compares with equals, so values match by content and not by identity.
				if( !(row.getCampos().get(i).equals(m_Campos.get(i))) )
				{
					diferent = true;
					break;
				}
				else
					diferent = false;
			}
		}
    
		if(diferent)
			result = false;
		else
			result = true;
    
		return result;
	}

	/**
	 * Devuelve el valor del campo correspondiente
	 * al índice especificado
	 * @param columnIndex
	 * @return
	 */
	public String get(int columnIndex) {
		return((String) m_Campos.get(columnIndex));
	}
    
	/**
	 * Devuelve el valor del campo correspondiente
	 * al nombre de la columna especificado
	 * @param columnName
	 * @return
	 */
	public String get(String columnName) {
		// An unknown name gives index -1, so the list access throws IndexOutOfBoundsException and
		// not ColumnNotFoundException.
		return((String) m_Campos.get(m_Columnas.indexOf(columnName)));
	}

	/**
	 * Edita el valor del campo correspondiente
	 * al índice especificado
	 * @param columnIndex
	 */	
	public void set(int columnIndex, String value) {
		m_Campos.set(columnIndex, value);
	}
	
	/**
	 * Edita el valor del campo correspondiente
	 * al nombre de la columna especificado
	 * @param columnName
	 */	
	public void set(String columnName, String value) throws Exception{
		if(m_Columnas.indexOf(columnName) == -1)
			throw new ColumnNotFoundException("Column not found in DataTable");
    
		m_Campos.set(m_Columnas.indexOf(columnName), value);
	}
    
	/**
	 * Devuelve el arraylist de campos 
	 */	
	public ArrayList getCampos() {
		// Returns the live list; DataColumnCollection adds and removes fields in it directly.
		return m_Campos;
	}

	/**
	 * Asigna el arraylist de campos 
	 */	
	public void setCampos(ArrayList campos) {
		m_Campos = campos;
	}
    
}
