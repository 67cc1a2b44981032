/*
 * Checks that BParamResult and StringCollection behave as lists: positional add, get, set and
 * remove, search, equality and conversion.
 */
package com.peldetor.pe.framework.collections;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ListasTest {

    @Test
    public void parametrosYResultados() {
        // Inserting at 0 shifts the others right, remove(1) returns the removed element, and
        // equality and hash code depend only on the contents in order.
        BParamResult params = new BParamResult();
        params.add("uno");
        params.add(new Integer(2));
        params.add(0, "cero");
        assertEquals(3, params.size());
        assertEquals("cero", params.get(0));
        assertEquals(2, params.indexOf(new Integer(2)));
        assertTrue(params.contains("uno"));
        assertEquals("uno", params.remove(1));
        assertEquals("[cero, 2]", params.toString());
        BParamResult otros = new BParamResult();
        otros.add("cero");
        otros.add(new Integer(2));
        assertTrue(params.equals(params));
        assertTrue(params.equals(otros));
        assertEquals(params.hashCode(), otros.hashCode());
        params.clear();
        assertTrue(params.isEmpty());
    }

    @Test
    public void listaDeCadenas() {
        // A null element stays null, as toArray shows, but get returns it as an empty string;
        // equality holds against another StringCollection with the same contents but not against a
        // plain List.
        StringCollection sc = new StringCollection();
        sc.add("b");
        sc.add(0, "a");
        sc.addAll(Arrays.asList(new String[] {"c", null}));
        assertEquals(4, sc.size());
        assertEquals("a", sc.get(0));
        assertEquals("", sc.get(3));
        assertEquals("b", sc.set(1, "B"));
        assertEquals(1, sc.indexOf("B"));
        assertEquals("c", sc.remove(2));
        assertArrayEquals(new String[] {"a", "B", null}, sc.toArray());
        StringCollection otra = new StringCollection();
        otra.addAll(Arrays.asList(sc.toArray()));
        assertTrue(sc.equals(otra));
        assertFalse(sc.equals(Arrays.asList(sc.toArray())));
    }
}
