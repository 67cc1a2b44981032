/*
 * Checks Helper's password encoding, text checks and padding, StringUtil's splitting and padding,
 * and UUIDHelper's identifiers.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;

import java.util.HashSet;

import org.junit.Test;

public class HelperTest {

    @Test
    public void textoYClaves() {
        Entorno.parametros();
        String codificada = Helper.encodePassword("clave-secreta");
        assertEquals("Y2xhdmUtc2VjcmV0YQ==", codificada);
        // Decoding reverses encoding, isEmpty treats whitespace-only text as empty, and checkValue
        // trims and turns null into an empty string.
        assertEquals("clave-secreta", Helper.decodePassword(codificada));
        assertTrue(Helper.isEmpty("  "));
        assertFalse(Helper.isEmpty("a"));
        assertEquals("x", Helper.checkValue(" x "));
        assertEquals("", Helper.checkValue(null));
        assertTrue(Helper.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void claveLargaEnLineasComoLaGrababaElCodificadorAnterior() {
        String larga = "0123456789012345678901234567890123456789012345678901234567890123456789";
        String enLineas = "MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2\n"
                + "Nzg5MDEyMzQ1Njc4OQ==";
        // Decoding accepts encoded text broken by a line feed, as well as the unbroken encoding of
        // the same 70-character value.
        assertEquals(larga, Helper.decodePassword(enLineas));
        assertEquals(larga, Helper.decodePassword(Helper.encodePassword(larga)));
    }

    @Test
    public void rellenoIzquierdaDerechaYCorte() {
        // The direction letter is case-insensitive, i pads on the left and d on the right; longer
        // text is cut to the length, a tab becomes a space and null yields only filler, while
        // padRight never cuts.
        assertEquals("00042", Helper.filler("42", 5, '0', "i"));
        assertEquals("ab   ", Helper.filler("ab", 5, ' ', "D"));
        assertEquals("abc", Helper.filler("abcdef", 3, ' ', "d"));
        assertEquals("a b", Helper.filler("a\tb", 3, ' ', "d"));
        assertEquals("***", Helper.filler(null, 3, '*', "i"));
        assertEquals("AB      ", StringUtil.padRight("AB", 8, " "));
        assertEquals("ABCDEFGHIJ", StringUtil.padRight("ABCDEFGHIJ", 8, " "));
    }

    @Test
    public void separarCadenas() {
        // StringTokenizer skips empty parts between adjacent separators, returns nothing for an
        // empty string, and with an empty separator returns the whole string as one part.
        assertArrayEquals(new String[] {"a@x.com", "b@x.com"}, StringUtil.split("a@x.com;;b@x.com", ";"));
        assertEquals(0, StringUtil.split("", ";").length);
        assertArrayEquals(new String[] {"DESA"}, StringUtil.split("DESA", ""));
    }

    @Test
    public void identificadoresUnicos() {
        HashSet vistos = new HashSet();
        // Each of 100 identifiers must be lower-case hex in the 8-4-4-4-12 layout and not seen
        // before.
        for (int i = 0; i < 100; i++) {
            String id = UUIDHelper.GUID();
            assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
            assertTrue(vistos.add(id));
        }
    }
}
