/*
 * Wraps a single DataTable, which the constructor creates empty and setDatatable replaces;
 * getDatatable returns the current instance.
 */
package com.peldetor.pe.framework.collections;

import java.io.Serializable;

public class DataSet implements Serializable {
	/**
	 * Contenedor de Datatable
	 */
	DataTable datatable;
	public DataSet() {
		super();
		datatable = new DataTable();
	}

	public DataTable getDatatable() {
		return datatable;
	}

	public void setDatatable(DataTable datatable) {
		this.datatable = datatable;
	}

	}
