/*
 * Checks how ArrayListBeanUtil splits a list into pages: the page count, the size of the current
 * (first) page, access by index and the two iterator modes. The page size comes from an argument,
 * from the shared InitParameter singleton, or from the list itself when the whole list is one
 * page.
 */
package com.peldetor.pe.framework.collections;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class ArrayListBeanTest {

    private static ArrayList siete() {
        return new ArrayList(Arrays.asList(new Object[] {"a", "b", "c", "d", "e", "f", "g"}));
    }

    private static ArrayList recorrer(Iterator it) {
        ArrayList vistos = new ArrayList();
        while (it.hasNext())
            vistos.add(it.next());
        return vistos;
    }

    @Test
    public void listaEnPaginasRecorridaPorPaginaOEntera() {
        // Seven elements in pages of three give (7 + 3 - 1) / 3 = 3 pages, and the first page
        // holds min(3, 7) = 3 elements, so the page iterator stops after the first three.
        ArrayListBean alb = ArrayListBeanUtil.toArrayListBean(3, siete());
        assertEquals(7, alb.getTamanio());
        assertEquals(3, alb.getTotalPaginas());
        assertEquals(3, alb.getDisponible());
        assertEquals("b", alb.getElemento(1));
        assertEquals("g", alb.getElementoLista(6));
        assertEquals(Arrays.asList(new Object[] {"a", "b", "c"}), recorrer(alb.iterator(true)));
        assertEquals(siete(), recorrer(alb.iterator(false)));
    }

    @Test
    public void cantidadDePaginas() {
        // Without a size argument the page size is read from InitParameter, so seven elements fit
        // in one page here.
        Entorno.parametros().setArrayListBeanPageSize(7);
        assertEquals(1, ArrayListBeanUtil.toArrayListBean(siete()).getTotalPaginas());
        assertEquals(7, ArrayListBeanUtil.toArrayListBean(1, siete()).getTotalPaginas());

        ArrayListBean entera = ArrayListBeanUtil.setListBeanTo(siete());
        assertEquals(1, entera.getTotalPaginas());
        assertEquals(7, recorrer(entera.iterator(true)).size());

        ArrayListBean pocos = ArrayListBeanUtil.toArrayListBean(10, siete());
        assertEquals(1, pocos.getTotalPaginas());
        assertEquals(7, pocos.getDisponible());
    }

    @Test
    public void listaVaciaNoTienePaginas() {
        // An empty list through setListBeanTo gets page size 0; getTotalPaginas returns 0 before
        // its division, so no division by zero happens.
        ArrayListBean vacia = ArrayListBeanUtil.setListBeanTo(new ArrayList());
        assertEquals(0, vacia.getTotalPaginas());
        assertFalse(vacia.iterator(true).hasNext());
        assertFalse(vacia.iterator(false).hasNext());
    }
}
