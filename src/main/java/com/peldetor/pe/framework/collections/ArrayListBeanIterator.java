package com.peldetor.pe.framework.collections;

import java.util.Iterator;

/**
 * Permite hacer un recorrido por un ArrayListBean, ya sea solo por la pagina
 * actual o por todos sus elementos.
 */

public class ArrayListBeanIterator implements Iterator {
	
	//atributo que almacena el arraylistbean donde se hara el recorrido
	ArrayListBean arrayListBean = null;
	
	private boolean onlyActualPage = true;
	
	private int currentIndex = 0;

	/**
	 * Return a ArrayListBeanIterator with the ArrayListBean
     * @param arrayListBean 
	 */
	protected ArrayListBeanIterator(ArrayListBean arrayListBean , boolean soloPaginaActual) {
		super();
		this.arrayListBean = arrayListBean;
		onlyActualPage = soloPaginaActual;
		currentIndex = 0;
	}

	/**
	 * Returns true if the iteration has more elements.
	 * @return
	 */
	public boolean hasNext() {
		// With fewer than one page reported, iteration ends at once, whatever the element count.
		if(arrayListBean.getTotalPaginas() < 1) {
			return false;
		} else if (onlyActualPage) {
			// In current-page mode the index is bounded by getDisponible() rather than
			// getTamanio().
			if (currentIndex < arrayListBean.getDisponible()) {
				return true;
			} else {
				return false;
			}
		} else {
			if (currentIndex < arrayListBean.getTamanio()) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Returns the next element in the iteration.
	 * @return
	 */
	public Object next() {
		// Does not check hasNext(); the index goes straight to getElemento.
		Object retorno = arrayListBean.getElemento(currentIndex);
		currentIndex= currentIndex + 1;
		return retorno;
	}
	
	/**
	 * Not supported; the underlying collection is left unchanged.
	 * 
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		//no hace nada
	}

}
