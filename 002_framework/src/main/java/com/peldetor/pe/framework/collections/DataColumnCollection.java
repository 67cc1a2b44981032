package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class DataColumnCollection implements Serializable
{
    private ArrayList m_Columnas;
    private DataRowCollection m_Filas;

	public Iterator iterator()
	{
		m_Columnas.trimToSize();
		return m_Columnas.iterator();
	}

	public int count()
	{
		m_Columnas.trimToSize();
		return m_Columnas.size();
	}

	public DataColumnCollection(DataRowCollection filas)
	{
		m_Filas=filas;
		m_Columnas=new ArrayList();
	}

	public DataColumn get(int index)
	{
		return (DataColumn)m_Columnas.get(index);
	}

	public DataColumn get(String name)
	{
		DataColumn result=null;
        Iterator it=m_Columnas.iterator();
        while(it.hasNext())
        {
            DataColumn col=(DataColumn)it.next();
            if(col.getColumnName().equals(name))
            {
            	result=col;
            }
         }
		return result;
	}

	public int indexOf(String name)
	{
		int result=-1;
        Iterator it=m_Columnas.iterator();
        int index=0;
        while(it.hasNext())
        {
            DataColumn col=(DataColumn)it.next();
            if(col.getColumnName().equals(name))
            {
            	result=index;
            }
            index++;
        }
        return result;
	}

	public void add(DataColumn column)
	{
		m_Columnas.add(column);
		Iterator it=m_Filas.iterator();
		while(it.hasNext())
		{
			DataRow row=(DataRow)it.next();
			row.getCampos().add("");
		}
	}

	public void add(String columnName)
	{
		m_Columnas.add(new DataColumn(columnName));
		Iterator it=m_Filas.iterator();
		while(it.hasNext())
		{
			DataRow row=(DataRow)it.next();
			row.getCampos().add("");
		}
	}

	public void add(String columnName,String type)
	{
		m_Columnas.add(new DataColumn(columnName,type));
		Iterator it=m_Filas.iterator();
		while(it.hasNext())
		{
			DataRow row=(DataRow)it.next();
			row.getCampos().add("");
		}
	}

	public void clear()
	{
    m_Columnas.clear();
		m_Filas.clear();
	}

	public boolean contains(String name)
	{
		boolean result=false;
		Iterator it=m_Columnas.iterator();
		while(it.hasNext())
        {
            DataColumn col=(DataColumn)it.next();
            if(col.getColumnName().equals(name))
            {
            	result=true;
            }
         }
		return result;
	}

	public void remove(DataColumn column)
	{
    m_Columnas.remove(m_Columnas.indexOf(column));
	}

	public void remove(String name)
	{
    	DataColumn result=null;
        Iterator it=m_Columnas.iterator();
        while(it.hasNext())
        {
            DataColumn col=(DataColumn)it.next();
            if(col.getColumnName().equals(name))
            {
            	result=col;
            }
         }
        if(result!=null)
        {
	        m_Columnas.remove(result);
        }

	}

	public void removeAt(int index)
	{
		m_Columnas.remove(index);
	}
}
