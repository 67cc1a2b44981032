/*
 * Keeps Parametro objects in insertion order in a list created on first add and hands them back by
 * position.
 */
package com.peldetor.pe.framework.sql;

public class ArrayParametro {

	private java.util.ArrayList m_array;

	public void AddParametro(String strNombre, Object Valor) {
		Parametro parametro = new Parametro(strNombre, Valor);
		if (m_array == null)
			m_array = new java.util.ArrayList();
		m_array.add(parametro);
	}

	public void AddParametro(String strNombre, Object Valor, int Type) {
		Parametro parametro = new Parametro(strNombre, Valor, Type);
		if (m_array == null)
			m_array = new java.util.ArrayList();
		m_array.add(parametro);
	}

	/**
	 * Returns 0 while nothing has been added.
	 */
	public int Count() {
		int count = 0;
		if (m_array != null) {
			m_array.trimToSize();
			count = m_array.size();
		}
		return count;
	}

	/**
	 * Returns null instead of throwing when nothing was added or the index lies outside 0 to
	 * Count()-1.
	 */
	public Parametro RetornaParametro(int indice) {
		Parametro parametro = null;
		if (m_array != null) {
			m_array.trimToSize();
			if ((indice >= 0) & (indice < m_array.size())) {
				parametro = (Parametro) m_array.get(indice);
			}
		}
		return parametro;
	}
}
