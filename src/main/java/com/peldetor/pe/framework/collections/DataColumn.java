/*
 * Holds a column's name and type as two strings. Both start empty, and the one-argument
 * constructor sets only the name.
 */
package com.peldetor.pe.framework.collections;

import java.io.Serializable;

public class DataColumn implements Serializable {
    private String m_columnName = "";
    private String m_columnType = "";

    public DataColumn()
    {
        m_columnName="";
    m_columnType="";
    }

    /**
     * The type keeps its empty-string initializer here, so getColumnType returns "" rather than
     * null.
     */
    public DataColumn(String columnName)
    {
        m_columnName=columnName;
    }

    public DataColumn(String columnName,String columnType)
    {
        m_columnName=columnName;
    m_columnType=columnType;
    }

    public String getColumnName()
    {
        return m_columnName;
    }

    public void setColumnName(String name)
    {
       m_columnName=name;
    }

    public String getColumnType()
    {
        return m_columnType;
    }

    public void setColumnType(String type)
    {
       m_columnType=type;
    }
}
