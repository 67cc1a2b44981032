package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lista dividida en paginas de un numero fijo de elementos. La pagina actual
 * es la primera.
 */
public class ArrayListBean implements Serializable {

	private ArrayList lista = new ArrayList();

	//cantidad de elementos por pagina
	private int tamanioPagina = 0;

	/**
	 * Agrega un elemento al final de la lista
	 */
	public void setElemento(Object elemento) {
		lista.add(elemento);
	}

	public void setArrayList(ArrayList lista) {
		// The given list is kept as is, so later changes through either reference show in both.
		this.lista = lista;
	}

	/**
	 * Divide la lista en paginas de la cantidad de elementos dada
	 */
	public void init(int tamanio) {
		tamanioPagina = tamanio;
	}

	/**
	 * Toda la lista en una sola pagina
	 */
	public void init() {
		// On an empty list this sets a page size of zero.
		tamanioPagina = lista.size();
	}

	public int getTamanio() {
		return lista.size();
	}

	public int getTotalPaginas() {
		if (lista.size() == 0) {
			return 0;
		}
		// Rounds up: 10 elements in pages of 3 give (10 + 2) / 3 = 4 pages. Needs a page size
		// above zero.
		return (lista.size() + tamanioPagina - 1) / tamanioPagina;
	}

	/**
	 * Cantidad de elementos de la pagina actual
	 */
	public int getDisponible() {
		return Math.min(tamanioPagina, lista.size());
	}

	/**
	 * Elemento de la pagina actual, que es la primera: su indice es el de la lista
	 */
	public Object getElemento(int indice) {
		return lista.get(indice);
	}

	/**
	 * Elemento de toda la lista
	 */
	public Object getElementoLista(int indice) {
		return lista.get(indice);
	}

	/**
	 * Recorrido de la pagina actual o de todos los elementos
	 */
	public Iterator iterator(boolean soloPaginaActual) {
		return new ArrayListBeanIterator(this, soloPaginaActual);
	}
}
