/*
 * Checks HelperNumber's pattern-based decimal parsing and formatting and its lenient integer
 * getters.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.ParseException;

import org.junit.Test;

public class HelperNumberTest {

    @Test
    public void decimalesYEnterosSeguros() throws Exception {
        assertEquals(1234.5, HelperNumber.parseaDecimal("1,234.50", "#,##0.00"), 0.0);
        assertEquals("1,234.50", HelperNumber.formateaDecimal(1234.5, "#,##0.00"));
        // Formatting to two decimals rounds 0.126 up to 0.13.
        assertEquals("0.13", HelperNumber.formateaDecimal(new BigDecimal("0.126"), "0.00"));
        assertEquals(12, HelperNumber.getInt("12"));
        assertEquals(-3, HelperNumber.getShort("-3"));
        assertEquals(9000000000L, HelperNumber.getLong("9000000000"));
    }

    @Test
    public void entradaInvalida() {
        assertEquals("", HelperNumber.formateaDecimal(null, "0.00"));
        // The integer getters return 0 for null, non-numeric or blank text and for a value outside
        // the type's range, such as 70000 for a short; parseaDecimal throws ParseException
        // instead.
        assertEquals(0, HelperNumber.getInt(null));
        assertEquals(0, HelperNumber.getInt("doce"));
        assertEquals(0, HelperNumber.getShort("70000"));
        assertEquals(0, HelperNumber.getLong("  "));
        try {
            HelperNumber.parseaDecimal("abc", "#,##0.00");
            fail();
        } catch (ParseException e) {
        }
    }
}
