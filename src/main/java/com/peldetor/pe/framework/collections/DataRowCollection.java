/*
 * Keeps an ordered list of DataRow objects tied to the DataColumnCollection given at construction.
 * Rows are added, inserted, looked up and removed by position or by object.
 */
package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class DataRowCollection implements Serializable {
    private ArrayList m_Filas;
    private DataColumnCollection m_Columnas;

	public DataRowCollection(DataColumnCollection columnas)
	{
		m_Filas = new ArrayList();
		m_Columnas=columnas;
	}

	public int count()
	{
		m_Filas.trimToSize();
		return m_Filas.size();
	}

	public DataRow get(int index)
	{
		return (DataRow)m_Filas.get(index);
	}

    public void add(DataRow row)
    {
    	m_Filas.add(row);
    }

	public void clear()
	{
		m_Filas.clear();
	}

	public Iterator iterator()
	{
		return m_Filas.iterator();
	}

	/**
	 * Matches with the row's own isequal method rather than equals, and returns the first matching
	 * position, or -1 when no row matches or the list is empty.
	 */
	public int indexOf(DataRow row)
	{
		int index=-1;int i=0;
		Iterator it=m_Filas.iterator();
		while(it.hasNext())
		{
			DataRow temp=(DataRow)it.next();
			if(temp.isequal(row))
			{
				index=i;
				break;
			}
			i++;
		}
		return index;
	}

	public void insertAt(DataRow row,int pos)
	{
		m_Filas.add(pos,row);
	}

	public void remove(DataRow row)
	{
		m_Filas.remove(row);
	}

	public void removeAt(int index)
	{
		m_Filas.remove(index);
	}
}
