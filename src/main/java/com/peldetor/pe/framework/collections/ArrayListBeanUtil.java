package com.peldetor.pe.framework.collections;

import com.peldetor.pe.framework.common.InitParameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clase utilitaria para realizar los casos facil de utilizar la clase ArrayListBean
 */
public class ArrayListBeanUtil
{
    /**
     * convierte un List a arrayListbean con la cantidad de paginas
     * @param size la cantidad de elementos a mostrar por pagina
     * @param lista la lista que se convierte en un arraylistbean 
     */
    public static ArrayListBean toArrayListBean(int size, List lista)
    {
    	ArrayListBean alb = new ArrayListBean();
    	Iterator iterator = lista.iterator();
		// Every element is added before init(size), so init runs over the whole of lista.
		while(iterator.hasNext()){alb.setElemento(iterator.next());}
    	alb.init(size);
    	return alb;
    }

    public static ArrayListBean toArrayListBean(List lista)
    {
    	ArrayListBean alb = new ArrayListBean();
    	Iterator iterator = lista.iterator();
		while(iterator.hasNext()){alb.setElemento(iterator.next());}
    	// Page size comes from InitParameter instead of the caller.
    	alb.init(InitParameter.getInstance().getArrayListBeanPageSize());
    	return alb;
    }
    
    public static ArrayListBean setListBeanTo(ArrayList lista)
    {
    	ArrayListBean alb = new ArrayListBean();
    	// Hands lista itself to setArrayList instead of adding elements one by one, then calls
    	// init() without a page size.
    	alb.setArrayList(lista);
    	alb.init();
    	return alb;
    }    

    
}
