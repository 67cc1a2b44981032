/*
 * Converts between strings and numbers. Decimal parsing and formatting use a pattern the caller
 * supplies. The int, short and long parsers return 0 for null, blank or unparseable text instead
 * of throwing.
 */
package com.peldetor.pe.framework.common;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Utilidades para transformar cadenas a numeros y viceversa
 */
public class HelperNumber {

    public HelperNumber() {
        super();
    }

    public static double parseaDecimal(String decimalAsString, String formato) throws ParseException {

        double result;
            // Uses the default locale's symbols, and parse reads only a leading number, so "12.5x"
            // yields 12.5. Text with no number at the start throws ParseException.
            DecimalFormat decimalFormat = new DecimalFormat(formato);
            Number number = decimalFormat.parse(decimalAsString);
            result = number.doubleValue();
            return result;
        

    }

    public static String formateaDecimal(double theDouble, String formato) {
        String result = "";

        // With Locale.US the localized pattern symbols are the standard ones: 1234.5 with
        // "#,##0.00" gives "1,234.50" whatever the server locale.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);

        decimalFormat.applyLocalizedPattern(formato);

        result = decimalFormat.format(theDouble);

        return result;
    }

    public static String formateaDecimal(BigDecimal theBigDecimal, String formato) {
        String result = "";

        if (theBigDecimal == null)
            return result;

        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);

        decimalFormat.applyLocalizedPattern(formato);

        // The value passes through double, so digits beyond double precision are lost.
        result = decimalFormat.format(theBigDecimal.doubleValue());

        return result;
    }

    public static int getInt(String valor) {
        if (valor == null)
            return 0;
        if (valor.trim().equals(""))
            return 0;
        try {
            // Text is not trimmed before parsing, so " 12" returns 0, as does any value outside
            // the int range.
            return Integer.parseInt(valor);
        } catch (Exception ex) {
        }
        return 0;
    }

    public static short getShort(String valor) {
        if (valor == null)
            return 0;
        if (valor.trim().equals(""))
            return 0;
        try {
            // Values outside -32768..32767 fall into the catch and return 0.
            return Short.parseShort(valor);
        } catch (Exception ex) {
        }
        return 0;
    }

    public static long getLong(String valor) {
        if (valor == null)
            return 0;
        if (valor.trim().equals(""))
            return 0;
        try {
            return Long.parseLong(valor);
        } catch (Exception ex) {
        }
        return 0;
    }

}
