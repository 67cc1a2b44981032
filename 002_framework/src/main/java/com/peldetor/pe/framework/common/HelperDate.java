package com.peldetor.pe.framework.common;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Utilidades para transformar cadenas a fechas y viceversa
 */
public class HelperDate {

    public HelperDate() {
    }

    public static Date getFechaActual() {
        return new Date();
    }

    public static Date parseaDate(String dateAsString) throws Exception {

        java.util.Date result = null; 
        
            String formatoFecha = InitParameter.getInstance().getFormatoFecha();
            SimpleDateFormat format = new SimpleDateFormat(formatoFecha);
            format.setLenient(false); 
            result = format.parse(dateAsString);
         
        return result;
    }

    public static java.sql.Date parseaSqlDate(String dateAsString) throws Exception {
        return new java.sql.Date(parseaDate(dateAsString).getTime());
    }

    public static java.sql.Date parseaSqlDate(String dateAsString, String formato) throws Exception {
        return new java.sql.Date(parseaDate(dateAsString, formato).getTime());
    }

    public static Date parseaDate(String dateAsString, String formato) throws Exception {

        java.util.Date result = null; 
        
            SimpleDateFormat format = new SimpleDateFormat(formato);
            format.setLenient(false); 
            result = format.parse(dateAsString);
         
        return result;

    }

    /**
     * Devuelve un time sql a partir de la cadena y el formato dados
     */
    public static Time parseaTime(String dateAsString, String formato) throws Exception {
        java.util.Date result = null;
        SimpleDateFormat format = new SimpleDateFormat(formato);
        format.setLenient(false);
        result = format.parse(dateAsString);

        return new java.sql.Time(result.getTime());
    }

    public static Time parseaTime(String dateAsString) throws Exception {
        java.util.Date result = null;
        SimpleDateFormat format = new SimpleDateFormat(InitParameter.getInstance().getFormatoHora());
        format.setLenient(false);
        result = format.parse(dateAsString);

        return new java.sql.Time(result.getTime());
    }

    public static String formateaFecha(Date theDate) {
        String result = "";
        String formatoFecha = InitParameter.getInstance().getFormatoFecha();
        if (theDate != null)
            result = (new SimpleDateFormat(formatoFecha)).format(theDate);
        return result;
    }

    public static String formateaHora(Time theTime) {
        String result = "";
        String formatoFecha = InitParameter.getInstance().getFormatoHora();
        if (theTime != null)
            result = (new SimpleDateFormat(formatoFecha)).format(theTime);
        return result;
    }

    public static String formateaFechaHora(Date theDateTime, String formato) {
        String result = "";
        if (theDateTime != null)
            result = (new SimpleDateFormat(formato)).format(theDateTime);
        return result;
    }

    public static int calcularEdad(Date fechaNacimiento) {
        int edad = 0;
        try {
            Calendar calendarFechaNacimiento = Calendar.getInstance();
            calendarFechaNacimiento.setTime(fechaNacimiento);
            Calendar calendarFechaActual = Calendar.getInstance();
            /*
             * Calcular con base en el año
             */
            int anioActual = calendarFechaActual.get(GregorianCalendar.YEAR);
            int anioNacimiento = calendarFechaNacimiento.get(GregorianCalendar.YEAR);
            edad = anioActual - 1 - anioNacimiento;

            /*
             * Calcular con base en otros criterios
             */
            int mesActual = calendarFechaActual.get(GregorianCalendar.MONTH);
            int mesNacimiento = calendarFechaNacimiento.get(GregorianCalendar.MONTH);
            int diaActual = calendarFechaActual.get(GregorianCalendar.DATE);
            int diaNacimiento = calendarFechaNacimiento.get(GregorianCalendar.DATE);
            if (mesActual == mesNacimiento && diaActual >= diaNacimiento)
                edad++;
            if (mesActual > mesNacimiento)
                edad++;
            return edad;
        } catch (Exception e) {
        }
        return -1;

    }

    public int difFechas(String fecha1, String fecha2) {
        Calendar c1 =
            new GregorianCalendar(Integer.parseInt(fecha1.substring(6)), Integer.parseInt(fecha1.substring(3, 5)) - 1, Integer.parseInt(fecha1.substring(0, 2)));
        Calendar c2 =
            new GregorianCalendar(Integer.parseInt(fecha2.substring(6)), Integer.parseInt(fecha2.substring(3, 5)) - 1, Integer.parseInt(fecha2.substring(0, 2)));
        long t1 = c1.getTime().getTime();
        long t2 = c2.getTime().getTime();
        long diffMillis = t1 - t2;
        long diffDays = diffMillis / 86400000L;
        return (int) diffDays;
    }

    public static boolean checkDate(String enteredDate, String formato) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formato);
            sdf.setLenient(false);
            sdf.parse(enteredDate);
            return true;
        } catch (Exception pe) {
            return false;
        }
    }
 
    public static Date getEndOfMonth(Date referenceDate){
        GregorianCalendar cal = getCalendar();
        cal.setTime(referenceDate);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = cal.getTime();
        return endDate;
    }
    
    public static GregorianCalendar getCalendar(){
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setLenient(false); 
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setFirstDayOfWeek(InitParameter.getInstance().getPrimerDiaSemana());
        return calendar;
    }
    
    public static Date addMonths(Date date, int months) {
        GregorianCalendar cal = getCalendar();
        cal.setTime(date);
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    public static Date addDays(Date date, int days) {
        GregorianCalendar cal = getCalendar();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }
    
    //Recupera el ultimo dia del mes indicado
    public static int getMaximoDiaMes(int mes, int anio) {
      int maxDiaMes = 0;
      int anhioActual = anio;
  
      //Solo realizamos calculos cuando febrero
      switch (mes) {
         case 1:
         case 3:
         case 5:
         case 7:
         case 8:
         case 10:
         case 12:
            maxDiaMes = 31;
            break;
                
         case 2:
            if ((anhioActual % 4) != 0) {
               maxDiaMes = 28;
            } else {
               maxDiaMes = 29;
            }
            break;
            
         case 4:
         case 6:
         case 9:
         case 11:
            maxDiaMes = 30;
            break;      
      }
      
      return maxDiaMes;
    }

    public static java.sql.Timestamp getTimestamp(){
        Date date = new Date();
        java.sql.Timestamp ts = new java.sql.Timestamp(date.getTime());
        return ts;
    }

    public static long dateDiff(Date fecha1, Date fecha2){
        long t1 = fecha1.getTime();
        long t2 = fecha2.getTime();
        return t1 - t2;
    }

    public static double toDays(long milisegundos){
        return (milisegundos / 1000.0) / 86400.0;
    }

    public static double toHours(long milisegundos){
        return (milisegundos / 1000.0) / 3600.0;
    }

    public static double toMinutes(long milisegundos){
        return (milisegundos / 1000.0) / 60.0;
    }

    /**
     * Crea una fecha a partir del año, el numero de semana y el dia de la semana
     */
    public static Date createDateFromYearWeekDay(int anho, int numeroSemana, int diaSemana){
        GregorianCalendar cal = getCalendar();
        cal.set(Calendar.YEAR, anho);
        cal.set(Calendar.WEEK_OF_YEAR, numeroSemana);
        cal.set(Calendar.DAY_OF_WEEK, diaSemana);
        return cal.getTime();
    }

    public static Date createDateFromYearMonthDay(int anho, int mes, int dia){
        GregorianCalendar cal = getCalendar();
        cal.set(Calendar.YEAR, anho);
        cal.set(Calendar.MONTH, mes);
        cal.set(Calendar.DAY_OF_MONTH, dia);
        return cal.getTime();
    }

    public static int getWeekOfYear(Date fechaReferencia){
        GregorianCalendar cal = getCalendar();    
        cal.setTime(fechaReferencia);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    public static void main(String[] args) {
        Date fecha = getFechaActual();
        String fechahora = formateaFechaHora(fecha, "dd MMMM yyyy");
        System.out.println(fechahora);
    }
}
