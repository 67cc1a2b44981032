package com.peldetor.pe.framework.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase de utilidades para conversion de datos
 */
public class Convert {

    public static String toString(int dataObject) {
        Integer theInteger = new Integer(dataObject);
        return theInteger.toString();
    }

    public static String toString(Object dataObject) {
        if (dataObject == null) {
            return "";
        } else {
            return (String) dataObject;
        }

    }

    public static Integer toInteger(Object dataObject) {
        return (Integer) dataObject;
    }

    public static Float toFloat(Object dataObject) {
        return (Float) dataObject;
    }

    public static Double toDouble(Object dataObject) {
        return (Double) dataObject;
    }

    public static Character toChar(Object dataObject) {
        return (Character) dataObject;
    }

    public static Boolean toBoolean(Object dataObject) {
        return (Boolean) dataObject;
    }

    public static int toInt32(String dataObject) {
        return Integer.parseInt(dataObject);
    }

    public static String toString(Date dt, String formato) {
        SimpleDateFormat formater = new SimpleDateFormat(formato);
        formater.setLenient(false);
        return formater.format(dt);

    }

}
