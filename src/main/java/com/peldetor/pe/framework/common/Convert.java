/*
 * Static conversion helpers. The object converters are plain casts, which throw ClassCastException
 * when the value has another runtime type. The string helpers format ints, objects and dates.
 */
package com.peldetor.pe.framework.common;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Convert {
	
	public static String toString(int i)
	{
		return Integer.toString(i);
	}
	public static String toString( Object object){
		// A null object becomes an empty string rather than the text "null".
		if (object == null) {
		    return "";
		  }
		if (object instanceof Character) { 
		    return  Character.toString(((Character) object).charValue());		    
		  }
		return  object.toString();
		
	}
	public static Integer toInteger(Object object){
		return (Integer) object;
	}
	public static Float toFloat(Object object){
		return (Float) object;
	}

	
	public static BigDecimal toBigDecimal(Object object){
		return (BigDecimal) object;
	}
	public static Double toDouble(Object object){
		return (Double) object;
	}

	public static Character toChar(Object object){
		return (Character) object;
	}
	
	public static Boolean toBoolean(Object object){
		return (Boolean) object;
	}
	
	public static int toInt32(String str)
	{
		// Throws NumberFormatException for text that is not a base-10 int, such as "12.5".
		return Integer.parseInt(str);
	}
	
	
	public static String toString(Date dt,String formato)
	{
		SimpleDateFormat formater = new SimpleDateFormat(formato);
		formater.setLenient(false);
		String dtstr = formater.format(dt);
		return dtstr ;

	}

}
