/*
 * Exercises DataTable through its column and row collections: building a table, adding and
 * removing columns while rows exist, rejecting duplicate or unknown names, and finding, inserting,
 * removing and bulk-loading rows. Each test starts from its own tabla(), so no change carries over
 * between tests. Rows keep one field per column, and the tests check that fields follow column
 * additions and removals.
 */
package com.peldetor.pe.framework.collections;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.collections.exception.ColumnDuplicatedException;
import com.peldetor.pe.framework.collections.exception.ColumnNotFoundException;

import java.util.ArrayList;

import org.junit.Test;

public class DataTableTest {

    /**
     * Builds two columns, one by name and one from a DataColumn, and two rows whose fields are set
     * once by column name and once by position, so both ways must reach the same field.
     */
    private DataTable tabla() throws Exception {
        DataTable dt = new DataTable("Clientes");
        dt.getColumns().add("ID");
        dt.getColumns().add(new DataColumn("Nombre"));
        String[][] datos = {{"1", "Ana"}, {"2", "Luis"}};
        for (int i = 0; i < datos.length; i++) {
            DataRow row = dt.NewRow();
            row.set("ID", datos[i][0]);
            row.set(1, datos[i][1]);
            dt.getRows().add(row);
        }
        return dt;
    }

    @Test
    public void tablaConColumnasYFilas() throws Exception {
        DataTable dt = tabla();
        assertEquals("Clientes", dt.getNombreTabla());
        // The Spanish-named getters return the very same collection objects.
        assertSame(dt.getColumns(), dt.getColumnas());
        assertSame(dt.getRows(), dt.getFilas());
        assertEquals(2, dt.getColumns().count());
        assertEquals(2, dt.getRows().count());
        DataRow fila = dt.getRows().get(1);
        assertEquals("2", fila.get(0));
        assertEquals("Luis", fila.get("Nombre"));
        assertEquals("Nombre", fila.getColumName(1));
        assertEquals(1, dt.getColumns().indexOf("Nombre"));
        assertEquals("ID", dt.getColumns().get("ID").getColumnName());
    }

    @Test
    public void columnaAgregadaATablaConFilas() throws Exception {
        DataTable dt = tabla();
        // A column added to a table that already has rows gives each existing row an empty string
        // for it, and a new row then has three fields.
        dt.getColumns().add("Importe", "NUMBER");
        assertEquals("NUMBER", dt.getColumns().get(2).getColumnType());
        assertEquals("", dt.getRows().get(0).get("Importe"));
        dt.getRows().get(1).set("Importe", "15.67");
        assertEquals("15.67", dt.getRows().get(1).get(2));
        assertEquals(3, dt.NewRow().getCampos().size());
    }

    @Test
    public void columnaDuplicadaODesconocida() throws Exception {
        DataTable dt = tabla();
        // All three add overloads reject a name already present, and the failed calls leave the
        // column count at two.
        try {
            dt.getColumns().add("ID");
            fail();
        } catch (ColumnDuplicatedException e) {
        }
        try {
            dt.getColumns().add(new DataColumn("Nombre"));
            fail();
        } catch (ColumnDuplicatedException e) {
        }
        try {
            dt.getColumns().add("ID", "VARCHAR");
            fail();
        } catch (ColumnDuplicatedException e) {
        }
        assertEquals(2, dt.getColumns().count());
        // An unknown name throws on column get and on row set, while contains and indexOf report
        // its absence with false and -1.
        try {
            dt.getColumns().get("Apellido");
            fail();
        } catch (ColumnNotFoundException e) {
        }
        try {
            dt.getRows().get(0).set("Apellido", "X");
            fail();
        } catch (ColumnNotFoundException e) {
        }
        assertFalse(dt.getColumns().contains("Apellido"));
        assertEquals(-1, dt.getColumns().indexOf("Apellido"));
        dt.getColumns().remove("Nombre");
        assertFalse(dt.getColumns().contains("Nombre"));
    }

    @Test
    public void columnaQuitadaDeTablaConFilas() throws Exception {
        DataTable dt = tabla();
        // Removing the middle column shifts the row's fields, so the value set for the added
        // column is still found by name with two fields left; removal by column object and by
        // index then empties every row.
        dt.getColumns().add("Importe");
        dt.getRows().get(1).set("Importe", "15.67");
        dt.getColumns().remove("Nombre");
        assertEquals("15.67", dt.getRows().get(1).get("Importe"));
        assertEquals(2, dt.getRows().get(1).getCampos().size());
        dt.getColumns().remove(dt.getColumns().get("ID"));
        dt.getColumns().removeAt(0);
        assertEquals(0, dt.getRows().get(0).getCampos().size());
    }

    @Test
    public void filasBuscadasInsertadasBorradasYCargadas() throws Exception {
        DataTable dt = tabla();
        // Row lookup compares field values: a new row with the same values as row 1 is found
        // there, and changing one value makes the result -1.
        DataRow buscada = dt.NewRow();
        buscada.set("ID", "2");
        buscada.set("Nombre", "Luis");
        assertEquals(1, dt.getRows().indexOf(buscada));
        buscada.set("Nombre", "Otro");
        assertEquals(-1, dt.getRows().indexOf(buscada));

        // The row is put first and removed again by reference, then removeAt(0) drops the first
        // original row, leaving only the second.
        dt.getRows().insertAt(buscada, 0);
        assertSame(buscada, dt.getRows().get(0));
        dt.getRows().remove(buscada);
        dt.getRows().removeAt(0);
        assertEquals(1, dt.getRows().count());
        assertEquals("Luis", dt.getRows().get(0).get("Nombre"));

        // loadFromRows copies the given rows, in their order, into a table whose columns already
        // match theirs.
        DataSet ds = new DataSet();
        ds.getDatatable().getColumns().add("ID");
        ds.getDatatable().getColumns().add("Nombre");
        ArrayList filas = new ArrayList();
        filas.add(dt.getRows().get(0));
        filas.add(buscada);
        ds.getDatatable().loadFromRows(filas);
        assertEquals(2, ds.getDatatable().getRows().count());
        assertEquals("Otro", ds.getDatatable().getRows().get(1).get("Nombre"));
    }
}
