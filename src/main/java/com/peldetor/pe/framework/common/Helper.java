/*
 * Static string utilities: timestamp text, Base64 encoding and decoding of passwords, null and
 * blank checks, fixed-width padding, and replacement of characters outside printable ISO-8859-1.
 * filler runs its input through cleanString before it pads or cuts it.
 */
package com.peldetor.pe.framework.common;

import java.sql.Timestamp;
import java.util.Base64;
import java.util.Date;

/**
 * Utilidades varias
 */
public class Helper {
    
    public Helper() {
        super();
    }

    public static String getDate() {
        // Timestamp text begins with yyyy-mm-dd, so the first 10 characters are the date.
        return getDateTime().substring(0, 10);

    }

    public static String getDateTime() {
        return (new Timestamp((new Date()).getTime())).toString();

    }

    public static String encodePassword(String password) {
        // getBytes uses the platform default charset, and decodePassword builds its String with
        // that same default.
        return Base64.getEncoder().encodeToString(password.getBytes());
    }

    public static String decodePassword(String passwordEncoded) {
        String password = null;
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet.
            // On any failure, null input included, the error is logged and null is returned.
            password = new String(Base64.getMimeDecoder().decode(passwordEncoded));
        } catch (Exception e) {
            Log.error(Helper.class, "decodePassword", "", e);
        }

        return password;
    }

    public static boolean isEmpty(String value) {
        if (value == null || value.trim().equals(""))
            return true;
        return false;
    }

    /**
     * Evitar problemas con datos null. Devuelve un String en blanco si value es null.
     */
    public static String checkValue(Object value) {
        if (value == null)
            return "";
        // Non-null values come back trimmed.
        return value.toString().trim();
    }

    /**
     * Rellena con los caracteres dados, una determinada cadena, completando el tamaño indicado
     */
    public static String filler(String cad, int longitud, char caracter, String lado) {
        String cadFinal = "";
        if (cad == null) {
            cad = "";
        } else {
            cad = cleanString(cad);
        }

        // Example: filler("42", 5, '0', "i") pads on the left to "00042". With lado "d" or "D" the
        // padding goes on the right, giving "42000". Any other lado pads left, and lado must not
        // be null.
        if (cad.length() <= longitud) {
            int t = longitud - cad.length();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < t; i++) {
                sb.append(caracter);
            }
            if (lado.toLowerCase().equals("d")) {
                cadFinal = cad + sb.toString();
            } else {
                cadFinal = sb.toString() + cad;
            }
            return cadFinal;
        } else {
            // Longer input is cut to its first longitud characters: "ABCDEF" with 4 gives "ABCD".
            cadFinal = cad.substring(0, longitud);
            return cadFinal;
        }

    }

    /**
     * funcion que limpia una cadena de caracteres no
     * soportados por el estandar de caracteres ISO-8859.
     */
    public static String cleanString(String text) {
        char c;
        for (int i = 0; i < text.length(); i++) {
            c = text.charAt(i);
            // Control characters below 32 and codes 127 to 160 become spaces; replace swaps every
            // occurrence of that character at once.
            if ((c < 32) || ((c > 126) && (c < 161))) {
                text = text.replace(c, ' ');
            }
        }
        return text;
    }

}
