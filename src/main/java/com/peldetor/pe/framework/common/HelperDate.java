/*
 * Static date and time helpers built on SimpleDateFormat and GregorianCalendar. Parsers are strict
 * (setLenient(false)), so out-of-range fields raise ParseException instead of rolling over, and
 * formatters return an empty string for a null value. The default date pattern, time pattern and
 * first day of the week are read from InitParameter on each call. The calendar methods share the
 * settings made by getCalendar, and difFechas is the only instance method.
 */
package com.peldetor.pe.framework.common;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HelperDate {

	public static Date getFechaActual() {
		return new Date();
	}
	
	
	/**
	 * Because the format is strict, a day 31 in a 30-day month throws ParseException rather than
	 * moving into the next month.
	 */
	public static Date parseaDate(String dateAsString) throws Exception {
		Date result = null;
		String formatoFecha = InitParameter.getInstance().getFormatoFecha();
		SimpleDateFormat	format = new 	SimpleDateFormat(formatoFecha);
		format.setLenient(false);
		result = format.parse(dateAsString);
		return result;
	}

	public static java.sql.Date parseaSqlDate(String dateAsString) throws Exception {
		return new java.sql.Date(parseaDate(dateAsString).getTime());
	}

	public static java.sql.Date parseaSqlDate(String dateAsString,String formato) throws Exception {
		return new java.sql.Date(parseaDate(dateAsString,formato).getTime());
	}



	public static Date parseaDate(String dateAsString,String formato) throws Exception {
		Date result = null;
		SimpleDateFormat	format = new 	SimpleDateFormat(formato);
		format.setLenient(false);
		result = format.parse(dateAsString);
		return result;
	}

	/**
	 * Convierte un un objeto tipo tiempo
	 * @param dateAsString
	 * @return
	 * @throws Exception
	 */
	public static Time parseaTime(String dateAsString,String formato) throws Exception {
		Date result = null;
		SimpleDateFormat	format = new 	SimpleDateFormat(formato);
		format.setLenient(false);
		result = format.parse(dateAsString);
		// Only the millisecond value of the parsed instant is kept; a pattern with no date fields
		// leaves the date part at the format's default epoch day.
		return new Time(result.getTime());
	}
	public static Time parseaTime(String dateAsString) throws Exception {
		Date result = null;
		SimpleDateFormat	format = new 	SimpleDateFormat(InitParameter.getInstance().getFormatoHora());
		format.setLenient(false);
		result = format.parse(dateAsString);
		return new Time(result.getTime());
	}
	
	
	
	public static String formateaFecha(Date theDate) {
		String result = "";
		String formatoFecha = InitParameter.getInstance().getFormatoFecha();
		if (theDate != null) {
			SimpleDateFormat format = new SimpleDateFormat(formatoFecha);
			result = format.format(theDate);
		}
		return result;
	}
	public static String formateaHora(Time theTime) {
		String result = "";
		String formatoFecha = InitParameter.getInstance().getFormatoHora();
		if (theTime != null) {
			SimpleDateFormat format = new SimpleDateFormat(formatoFecha);
			result = format.format(theTime);
		}
		return result;
	}

	public static String formateaFechaHora(Date theDateTime, String formato) {
		String result = "";
		if (theDateTime != null) {
			SimpleDateFormat format = new SimpleDateFormat(formato);
			result = format.format(theDateTime);
		}
		return result;
	}
	
	public static int calcularEdad(Date fechaNacimiento) { 
        int edad = 0;
        try{
        	Calendar calendarFechaNacimiento = Calendar.getInstance();
        	calendarFechaNacimiento.setTime(fechaNacimiento);
        	Calendar calendarFechaActual = Calendar.getInstance();
            int anioActual = calendarFechaActual.get(Calendar.YEAR);
            int anioNacimiento = calendarFechaNacimiento.get(Calendar.YEAR);
            // Starts from the year difference minus one and adds the year back only once this
            // year's birthday is reached. Birth month 5 day 10 against current month 5 day 9 keeps
            // the minus one, while current day 10 or later, or any later month, restores it. Any
            // exception, such as one from a null date, returns -1.
            edad = (anioActual - anioNacimiento) - 1;
            int mesActual = calendarFechaActual.get(Calendar.MONTH);
            int mesNacimiento = calendarFechaNacimiento.get(Calendar.MONTH);
            int diaActual = calendarFechaActual.get(Calendar.DATE);
            int diaNacimiento = calendarFechaNacimiento.get(Calendar.DATE);
            if (mesActual == mesNacimiento){
            	if (diaActual >= diaNacimiento){
                      ++edad;
            	}
            }
            if (mesActual > mesNacimiento){
            	++edad;
            }    	           
            return edad;
        }catch (Exception e){
        	return -1;
        }
    }

	public int difFechas
	(String fecha1,String fecha2)//dd/mm/yyyy
	{
		 // Reads fixed positions of a dd/mm/yyyy string: day from 0-2, month from 3-5 minus one
		 // for Calendar's zero-based month, and year from 6 on. Both calendars are built at local
		 // midnight.
		 Calendar c1 =  new GregorianCalendar(
			                    Integer.parseInt(fecha1.substring(6)), //año
			                    Integer.parseInt(fecha1.substring(3,5))-1,
			                    Integer.parseInt(fecha1.substring(0,2)) );	                    
		 Calendar c2 =  new GregorianCalendar(
			                    Integer.parseInt(fecha2.substring(6)), //año
			                    Integer.parseInt(fecha2.substring(3,5))-1,
			                    Integer.parseInt(fecha2.substring(0,2)) ); 
		 //Un día 
		 long millisDia = 86400000;//24 * 60 * 60 * 1000;
		 long t1 = c1.getTime().getTime(); 
		 long t2 = c2.getTime().getTime();

		 // redondeado: un dia con cambio de horario dura 23 o 25 horas
		 long diffDays = Math.round((double) (t1 - t2) / millisDia); 
		 
		 // diffDays is positive when fecha1 is later; for example, a 23-hour span gives 82800000 /
		 // 86400000 ≈ 0.96, which rounds to 1 day.
		 return (int) diffDays;
	}



	/**
	 * Any exception during construction or parsing, including one from an invalid pattern, yields
	 * false instead of propagating.
	 */
	public static boolean checkDate(String enteredDate,String formato) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(formato);
			sdf.setLenient(false);
			sdf.parse(enteredDate);
		} catch (Exception pe) {
			return false;
		}
		return true;
	}

	public static java.util.Date getEndOfMonth(java.util.Date referenceDate) {
		GregorianCalendar cal = getCalendar();
		cal.setTime(referenceDate);
		// getActualMaximum takes month length and leap years into account, so a February reference
		// in a leap year ends on day 29; the reference's time of day is kept.
		cal.set(GregorianCalendar.DATE, cal.getActualMaximum(GregorianCalendar.DATE));
		java.util.Date endDate = cal.getTime();
		return endDate;
	}

	public static GregorianCalendar getCalendar() {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setLenient(false);
		// With a minimum of 7 days, week 1 is the first full week starting on the configured first
		// weekday; days before it count as the last week of the previous year for WEEK_OF_YEAR.
		calendar.setMinimalDaysInFirstWeek(7);
		calendar.setFirstDayOfWeek(InitParameter.getInstance().getPrimerDiaSemana());
		return calendar;
	}

	public static java.util.Date addMonths(java.util.Date date, int months) {
		GregorianCalendar cal = getCalendar();
		cal.setTime(date);
		// Calendar.add clamps the day when the target month is shorter: day 31 plus one month into
		// a 30-day month gives day 30.
		cal.add(GregorianCalendar.MONTH, months);
		return cal.getTime();
	}

	public static java.util.Date addDays(java.util.Date date, int days) {
		GregorianCalendar cal = getCalendar();
		cal.setTime(date);
		cal.add(GregorianCalendar.DATE, days);
		return cal.getTime();
	}

	public static int getMaximoDiaMes(int mes, int anio) {
		int maxDiaMes = 0;
		// mes runs from 1 to 12, unlike Calendar's zero-based months; any other value falls to the
		// default and returns 0.
		switch (mes) {
		case 1:
			maxDiaMes = 31;
			break;
		// Gregorian leap rule: a year not divisible by 4, or divisible by 100 but not by 400, gets
		// 28 days, so a year divisible by 400 gets 29.
		case 2:
			// Se determina si el año es bisiesto
			if (anio % 4 != 0 || (anio % 100 == 0 && anio % 400 != 0)) {
				maxDiaMes = 28;
			} else {
				
				maxDiaMes = 29;
			}
			break;
		case 3:
			maxDiaMes = 31;
			break;
		case 4:
			maxDiaMes = 30;
			break;
		case 5:
			maxDiaMes = 31;
			break;
		case 6:
			maxDiaMes = 30;
			break;
		case 7:
			maxDiaMes = 31;
			break;
		case 8:
			maxDiaMes = 31;
			break;
		case 9:
			maxDiaMes = 30;
			break;
		case 10:
			maxDiaMes = 31;
			break;
		case 11:
			maxDiaMes = 30;
			break;
		case 12:
			maxDiaMes = 31;
			break;
		default:
			break;
		}
		return maxDiaMes;

	}

	
	public static Timestamp getTimestamp(){
	Date date = new Date();
	    Timestamp ts = new java.sql.Timestamp(date.getTime());
	    return ts;
	}
	
	public static long dateDiff(Date fecha1, Date fecha2){
		long t1 = fecha1.getTime(); 
		long t2 = fecha2.getTime();
		
		// Milliseconds, positive when fecha1 is later; toDays, toHours and toMinutes turn this
		// into fractional units.
		return (t1 - t2); 
	}
	public static double toDays(long milisegundos) {
	   // Floating-point division keeps fractions: 129600000 ms gives 129600 s, which is 1.5 days.
	   return  ((milisegundos / (1000.0)) / (86400.0) );
	}
	public static double toHours(long milisegundos) {
	   return  ((milisegundos / (1000.0)) / (3600.0) );
	}
	public static double toMinutes(long milisegundos) {
	   return  ((milisegundos / (1000.0)) / (60.0) );
	}                 

	public static java.util.Date createDateFromYearWeekDay(int ano, int numeroSemana, int diaSemana){
		GregorianCalendar cal = getCalendar();
		cal.set(GregorianCalendar.YEAR,ano);
		// Fields are set on a calendar that starts at the current time, so the time of day carries
		// over. diaSemana takes Calendar's DAY_OF_WEEK values, with Sunday as 1. The strict
		// calendar throws IllegalArgumentException in getTime for an out-of-range field.
		cal.set(GregorianCalendar.WEEK_OF_YEAR,numeroSemana);
		cal.set(GregorianCalendar.DAY_OF_WEEK,diaSemana);
		return cal.getTime();
	}
	public static java.util.Date createDateFromYearMonthDay(int ano, int mes, int dia){
		GregorianCalendar cal = getCalendar();
		cal.set(GregorianCalendar.YEAR,ano);
		// mes is the zero-based Calendar month here, so 0 is January, unlike getMaximoDiaMes.
		cal.set(GregorianCalendar.MONTH,mes);
		cal.set(GregorianCalendar.DATE,dia);
		return cal.getTime();
	}
	public static int getWeekOfYear(java.util.Date fechaReferencia){
		GregorianCalendar cal = getCalendar();
		cal.setTime(fechaReferencia);
		int Resultado = cal.get(GregorianCalendar.WEEK_OF_YEAR);
		return Resultado;
	}
	public static String dayName(Date fecha){	
		GregorianCalendar cal = getCalendar();
		cal.setTime(fecha);
	
		// Weekday names come from the default locale and are indexed directly by DAY_OF_WEEK
		// values 1 to 7; the first letter is then upper-cased.
		String[] dayNames=new DateFormatSymbols().getWeekdays();
		String strDayName= dayNames[cal.get(GregorianCalendar.DAY_OF_WEEK)];
		strDayName=strDayName.substring(0,1).toUpperCase()+strDayName.substring(1,strDayName.length());
		return strDayName;
	}
	
	public static void main(String[] args){
		String fechahora = formateaFechaHora(HelperDate.getFechaActual(),"dd MMMM yyyy"); 
		String nombredia = dayName(HelperDate.getFechaActual());
		System.out.println(fechahora);
		System.out.println(nombredia);
		
	}
	
	
}
