/*
 * Builds .xls sheets with EntityListToExcel from TestEntity beans and reads them back with POI to
 * check positions, values and cell formats. Columns are described by three index-aligned arrays of
 * titles, getter names and format types. generar writes to a temp file and reopens the sheet
 * Hoja1. The cases cover a new sheet with titles at an offset, 1000 rows with a bounded number of
 * styles, writing into a template without titles, null formats, and a format count that does not
 * match the columns.
 */
package com.peldetor.pe.framework.rpt;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntityListToExcelTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * These three arrays are read by position. The sixth column reuses the ValorDecimal getter so
     * the same value can be checked with a percentage format.
     */
    private static final String[] TITULOS = {"Codigo", "Entero", "Decimal", "Fecha", "Moneda", "Porcentaje"};
    private static final String[] GETTERS = {"Cod_opcion", "ValorEntero", "ValorDecimal", "FechaHoy", "ValorMoneda",
        "ValorDecimal"};
    private static final int[] FORMATOS = {EntityListToExcel.FormatType.TEXT, EntityListToExcel.FormatType.INTEGER,
        EntityListToExcel.FormatType.FLOAT, EntityListToExcel.FormatType.DATE, EntityListToExcel.FormatType.MONEY,
        EntityListToExcel.FormatType.PERCENTAGE};

    /**
     * This row count is static and mutable: reporteConMilesDeCeldas raises it to 1000 and restores
     * 2 in finally so the other tests keep two rows.
     */
    private static int filas = 2;

    private static ArrayList entidades() {
        ArrayList lista = new ArrayList();
        for (int i = 1; i <= filas; i++) {
            TestEntity e = new TestEntity();
            e.setCod_opcion("OPC" + i);
            e.setValorEntero(44 * i);
            e.setValorDecimal(0.25 * i);
            // GregorianCalendar months are zero-based, so month 2 is March and row i gets day i;
            // entity 2 is 02/03/2024.
            e.setFechaHoy(new GregorianCalendar(2024, 2, i).getTime());
            // For i = 2 this gives 788952.25 × 2 = 1577904.5, the value checked in the Moneda
            // column.
            e.setValorMoneda(788952.25 * i);
            lista.add(e);
        }
        return lista;
    }

    /**
     * fila and columna are zero-based starting positions. With titles, the title row sits at fila
     * and entities follow it, so fila = 2 puts titles on row 2 and data on rows 3 and 4.
     */
    private HSSFSheet generar(int[] formatos, int fila, int columna, boolean sinTitulos, File plantilla)
            throws Exception {
        File salida = carpeta.newFile();
        new EntityListToExcel(entidades(), TestEntity.class.getName(), TITULOS, GETTERS, formatos, "Hoja1", fila,
                columna, sinTitulos, plantilla).generate(salida);
        return new HSSFWorkbook(new FileInputStream(salida)).getSheet("Hoja1");
    }

    @Test
    public void reporteNuevoConTitulosYFormatos() throws Exception {
        HSSFSheet hoja = generar(FORMATOS, 2, 1, false, null);
        HSSFRow titulos = hoja.getRow(2);
        // Column 0 is empty because the report starts at column 1.
        assertNull(titulos.getCell(0));
        assertEquals("Codigo", titulos.getCell(1).getStringCellValue());
        assertEquals("Porcentaje", titulos.getCell(6).getStringCellValue());
        assertEquals(HSSFFont.BOLDWEIGHT_BOLD,
                titulos.getCell(1).getCellStyle().getFont(hoja.getWorkbook()).getBoldweight());

        HSSFRow fila = hoja.getRow(4);
        assertEquals("OPC2", fila.getCell(1).getStringCellValue());
        // Entity 2 gives 44 × 2 = 88 for the integer and 0.25 × 2 = 0.5 for the decimal.
        assertEquals(88.0, fila.getCell(2).getNumericCellValue(), 0.0);
        assertEquals("#,##0", fila.getCell(2).getCellStyle().getDataFormatString());
        assertEquals(0.5, fila.getCell(3).getNumericCellValue(), 0.0);
        assertEquals("#,##0.00", fila.getCell(3).getCellStyle().getDataFormatString());
        // The date is written as a string cell, yet its style still carries the dd/MM/yyyy format.
        assertEquals("02/03/2024", fila.getCell(4).getStringCellValue());
        assertEquals("dd/MM/yyyy", fila.getCell(4).getCellStyle().getDataFormatString());
        assertEquals(1577904.5, fila.getCell(5).getNumericCellValue(), 0.0);
        assertEquals("($#,##0.00);($#,##0.00)", fila.getCell(5).getCellStyle().getDataFormatString());
        // The percentage column stays numeric (0.5) and is shown as 50% only through its 0.00%
        // format.
        assertEquals(HSSFCell.CELL_TYPE_NUMERIC, fila.getCell(6).getCellType());
        assertEquals("0.00%", fila.getCell(6).getCellStyle().getDataFormatString());
        assertNull(hoja.getRow(5));
    }

    @Test
    public void reporteConMilesDeCeldas() throws Exception {
        filas = 1000;
        try {
            // Without titles and starting at 0,0, entity i lands on row i − 1, so OPC1000 is on
            // row 999.
            HSSFSheet hoja = generar(FORMATOS, 0, 0, true, null);
            assertEquals("OPC1000", hoja.getRow(999).getCell(0).getStringCellValue());
            assertEquals("0.00%", hoja.getRow(999).getCell(5).getCellStyle().getDataFormatString());
            // Excel no abre un .xls con mas de 4000 estilos de celda
            assertTrue(hoja.getWorkbook().getNumCellStyles() < 4000);
        } finally {
            filas = 2;
        }
    }

    @Test
    public void sobrePlantillaSinTitulos() throws Exception {
        HSSFWorkbook libro = new HSSFWorkbook();
        // The template's text in A1 must survive, because data is written starting at row 3.
        libro.createSheet("Hoja1").createRow(0).createCell(0).setCellValue(new HSSFRichTextString("Reporte de opciones"));
        File plantilla = carpeta.newFile("plantilla.xls");
        FileOutputStream out = new FileOutputStream(plantilla);
        libro.write(out);
        out.close();

        HSSFSheet hoja = generar(FORMATOS, 3, 0, true, plantilla);
        assertEquals("Reporte de opciones", hoja.getRow(0).getCell(0).getStringCellValue());
        assertEquals("OPC1", hoja.getRow(3).getCell(0).getStringCellValue());
        assertEquals("OPC2", hoja.getRow(4).getCell(0).getStringCellValue());
        assertNull(hoja.getRow(5));
    }

    @Test
    public void formatosComoTextoOEnNumeroDistinto() throws Exception {
        // With null formats every value is written as text, so the integer 44 reads back as the
        // string "44" on row 1, just under the titles.
        HSSFSheet hoja = generar(null, 0, 0, false, null);
        assertEquals("44", hoja.getRow(1).getCell(1).getStringCellValue());
        try {
            // Two format types for six columns make generate fail with IllegalStateException.
            generar(new int[] {0, 1}, 0, 0, false, null);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Number of types is not identical"));
        }
    }
}
