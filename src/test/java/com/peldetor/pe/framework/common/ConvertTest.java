/*
 * Checks Convert's conversions between strings, numbers, booleans and dates, including null input
 * and an unparseable number.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ConvertTest {

    @Test
    public void conversiones() {
        assertEquals("15", Convert.toString(15));
        assertEquals("texto", Convert.toString((Object) "texto"));
        assertEquals(42, Convert.toInt32("42"));
        assertEquals(new Integer(3), Convert.toInteger(new Integer(3)));
        assertEquals(new BigDecimal("1.50"), Convert.toBigDecimal(new BigDecimal("1.50")));
        assertEquals(Boolean.TRUE, Convert.toBoolean(Boolean.TRUE));
        // GregorianCalendar months start at 0, so month 2 formats as 03 with this pattern.
        assertEquals("05/03/2024", Convert.toString(new GregorianCalendar(2024, 2, 5).getTime(), "dd/MM/yyyy"));
    }

    @Test
    public void caracterYNulo() {
        assertEquals("x", Convert.toString(new Character('x')));
        assertEquals("", Convert.toString(null));
        assertNull(Convert.toDouble(null));
    }

    @Test(expected = NumberFormatException.class)
    public void enteroInvalido() {
        // An empty string is not a number, so toInt32 throws instead of returning 0.
        Convert.toInt32("");
    }
}
