/*
 * Tests HelperDate parsing, formatting and date arithmetic. Parsing and formatting follow the date
 * and time formats in the shared InitParameter singleton at the moment of the call, so the @Before
 * method resets them before each test.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class HelperDateTest {

    @Before
    public void parametros() {
        Entorno.parametros();
    }

    /**
     * Takes a month from 1 to 12 and shifts it to GregorianCalendar's zero-based month.
     */
    private static Date fecha(int anio, int mes, int dia) {
        return new GregorianCalendar(anio, mes - 1, dia).getTime();
    }

    @Test
    public void fechasConLosFormatosDeInitParameter() throws Exception {
        assertEquals(fecha(2024, 2, 29), HelperDate.parseaDate("29/02/2024"));
        assertEquals("29/02/2024", HelperDate.formateaFecha(fecha(2024, 2, 29)));
        assertEquals(new java.sql.Date(fecha(2024, 3, 1).getTime()), HelperDate.parseaSqlDate("01/03/2024"));
        Time hora = HelperDate.parseaTime("13:45:10");
        assertEquals("13:45:10", HelperDate.formateaHora(hora));
        assertEquals("", HelperDate.formateaFecha(null));

        // Changing the format in InitParameter changes parsing and formatting at once, with no
        // other call.
        InitParameter.getInstance().setFormatoFecha("yyyy-MM-dd");
        assertEquals(fecha(2024, 1, 31), HelperDate.parseaDate("2024-01-31"));
        assertEquals("2024-01-31", HelperDate.formateaFecha(fecha(2024, 1, 31)));
    }

    @Test
    public void fechaInvalidaRechazada() {
        // A day past the end of the month is rejected rather than rolled into the next month, both
        // by checkDate and by parseaDate.
        assertFalse(HelperDate.checkDate("30/02/2024", "dd/MM/yyyy"));
        assertTrue(HelperDate.checkDate("20240229", "yyyyMMdd"));
        try {
            HelperDate.parseaDate("30/02/2024");
            fail();
        } catch (Exception e) {
        }
    }

    @Test
    public void edadYDiferenciaDeDias() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        // Age counts completed years: exactly thirty years ago gives 30, one day later gives 29,
        // and null gives -1.
        assertEquals(30, HelperDate.calcularEdad(c.getTime()));
        c.add(Calendar.DATE, 1);
        assertEquals(29, HelperDate.calcularEdad(c.getTime()));
        assertEquals(-1, HelperDate.calcularEdad(null));

        // difFechas subtracts the second date from the first in days: two year starts across a
        // leap year give 366, and a first date one day before the second gives -1.
        assertEquals(366, new HelperDate().difFechas("01/01/2025", "01/01/2024"));
        assertEquals(-1, new HelperDate().difFechas("28/02/2023", "01/03/2023"));
        assertEquals(2.0, HelperDate.toDays(HelperDate.dateDiff(fecha(2024, 3, 3), fecha(2024, 3, 1))), 0.0);
    }

    @Test
    public void finDeMesSumasYSemanas() {
        assertEquals(fecha(2024, 2, 29), HelperDate.getEndOfMonth(fecha(2024, 2, 10)));
        assertEquals(fecha(2023, 2, 28), HelperDate.getEndOfMonth(fecha(2023, 2, 10)));
        assertEquals(fecha(2024, 3, 2), HelperDate.addDays(fecha(2024, 2, 28), 3));
        // Adding one month to a 31st lands on the last day of the shorter month instead of
        // overflowing into the next.
        assertEquals(fecha(2024, 2, 29), HelperDate.addMonths(fecha(2024, 1, 31), 1));
        // semanas completas que empiezan el domingo: la primera del 2024 empieza el 7 de enero
        assertEquals(2, HelperDate.getWeekOfYear(fecha(2024, 1, 14)));
        assertEquals(29, HelperDate.getMaximoDiaMes(2, 2024));
        assertEquals(28, HelperDate.getMaximoDiaMes(2, 2023));
        assertEquals(30, HelperDate.getMaximoDiaMes(4, 2024));
        // getMaximoDiaMes takes a 1-based month and returns 0 for month 13.
        assertEquals(0, HelperDate.getMaximoDiaMes(13, 2024));
    }

    @Test
    public void nombreDelDia() {
        // The default locale is JVM-wide, so it is put back in finally; the day name comes
        // capitalized in Spanish.
        Locale anterior = Locale.getDefault();
        Locale.setDefault(new Locale("es", "PE"));
        try {
            assertEquals("Lunes", HelperDate.dayName(fecha(2024, 3, 4)));
        } finally {
            Locale.setDefault(anterior);
        }
    }
}
