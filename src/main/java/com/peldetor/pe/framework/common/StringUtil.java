package com.peldetor.pe.framework.common;

import java.util.StringTokenizer;

/**
 * Utilidades para cadenas
 */
public class StringUtil {

    public StringUtil() {
        super();
    }

    /**
     * Separa una cadena en las partes que delimita el separador
     */
    public static String[] split(String cadena, String separador) {
        // Each character of separador is a delimiter, and empty tokens are skipped: "a;;b" with
        // ";" gives ["a","b"].
        StringTokenizer st = new StringTokenizer(cadena, separador);
        String[] partes = new String[st.countTokens()];
        for (int i = 0; i < partes.length; i++) {
            partes[i] = st.nextToken();
        }
        return partes;
    }

    /**
     * Completa por la derecha con el relleno dado hasta la longitud indicada
     */
    public static String padRight(String cadena, int longitud, String relleno) {
        StringBuffer sb = new StringBuffer(cadena);
        // Never truncates. Relleno is appended once per missing character, so ("ab", 4, "xy")
        // gives "abxyxy".
        for (int i = cadena.length(); i < longitud; i++) {
            sb.append(relleno);
        }
        return sb.toString();
    }

}
