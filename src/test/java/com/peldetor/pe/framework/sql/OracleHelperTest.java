/*
 * Exercises OracleHelper's static calls against a real database connection. It covers plain SQL
 * statements reported through a success flag and a message, queries read into a DataTable, and
 * stored procedures called with no result, with a scalar out value or with a cursor. One
 * connection is opened before all tests and closed after them, and it is shared by every test and
 * by the guardando proxy. That proxy records each prepared call so a test can check afterwards
 * that the helper closed it. The cursor test runs on proxies alone and checks the exact JDBC calls
 * the helper makes, in order.
 */
package com.peldetor.pe.framework.sql;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;
import com.peldetor.pe.framework.collections.DataTable;
import com.peldetor.pe.framework.to.FBoolean;
import com.peldetor.pe.framework.to.FString;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class OracleHelperTest {

    /**
     * Shared by all tests and by the proxies built in guardando; opened in
     * crearTablasYProcedimientos and closed only in cerrar.
     */
    private static Connection conn;

    @BeforeClass
    public static void crearTablasYProcedimientos() throws Exception {
        Entorno.parametros();
        conn = Entorno.dataSource().getConnection();
        // Each table is dropped before it is created, so every run starts empty; FW_GUARDAR's
        // parameters follow FW_VALORES column order and are inserted positionally.
        String[] ddl = {
            "DROP TABLE IF EXISTS FW_PRUEBA",
            "CREATE TABLE FW_PRUEBA (ID INT, NOMBRE VARCHAR(20))",
            "DROP TABLE IF EXISTS FW_VALORES",
            "CREATE TABLE FW_VALORES (TEXTO VARCHAR(20), ENTERO INT, DOBLE DOUBLE, REAL_ FLOAT,"
                + " LOGICO BOOLEAN, MONTO DECIMAL(12,2), NULO DECIMAL(12,2), LETRA CHAR(1))",
            "CREATE OR REPLACE PROCEDURE FW_GUARDAR(IN T VARCHAR(20), IN E INT, IN D DOUBLE, IN R FLOAT,"
                + " IN L BOOLEAN, IN M DECIMAL(12,2), IN N DECIMAL(12,2), IN C CHAR(1))"
                + " INSERT INTO FW_VALORES VALUES (T, E, D, R, L, M, N, C)",
            "CREATE OR REPLACE PROCEDURE FW_SALUDO(IN NOMBRE VARCHAR(20), OUT SALUDO VARCHAR(40))"
                + " SET SALUDO = CONCAT('Hola ', NOMBRE)",
            "CREATE OR REPLACE PROCEDURE FW_CONTAR(OUT TOTAL INT) SELECT COUNT(*) INTO TOTAL FROM FW_PRUEBA",
            "CREATE OR REPLACE PROCEDURE FW_SIN_LETRA(OUT C CHAR(1)) SET C = NULL"};
        Statement st = conn.createStatement();
        for (int i = 0; i < ddl.length; i++)
            st.execute(ddl[i]);
        st.close();
    }

    /** La conexion tal cual, guardando las sentencias que prepara */
    private static Connection guardando(final ArrayList sentencias) {
        // The list is passed in, so calls made through several proxies built on one list
        // accumulate in it, which is how cerradas can count statements across two helper calls.
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        Object r = m.invoke(conn, args);
                        if (m.getName().equals("prepareCall"))
                            sentencias.add(r);
                        return r;
                    }
                });
    }

    /**
     * Fails unless exactly cuantas statements were recorded, so an extra or missing prepareCall is
     * caught as well as a statement left open.
     */
    private static void cerradas(ArrayList sentencias, int cuantas) throws Exception {
        assertEquals(cuantas, sentencias.size());
        for (int i = 0; i < cuantas; i++)
            assertTrue(((Statement) sentencias.get(i)).isClosed());
    }

    @AfterClass
    public static void cerrar() throws Exception {
        conn.close();
    }

    @Test
    public void sentenciasUnaYVarias() throws Exception {
        FBoolean exito = new FBoolean(false);
        FString mensaje = new FString("");
        // exito and mensaje are overwritten by each call, which is why the same pair is reused for
        // the failing insert below.
        OracleHelper.EjecutarSqlSentence(conn, null, "DELETE FROM FW_PRUEBA", exito, mensaje);
        assertTrue(exito.getValue());
        assertEquals("Procesado Correctamente", mensaje.getValue());

        // A missing table does not throw: the failure comes back as exito false and a message with
        // the error prefix.
        OracleHelper.EjecutarSqlSentence(conn, null, "INSERT INTO NO_EXISTE VALUES (1)", exito, mensaje);
        assertFalse(exito.getValue());
        assertTrue(mensaje.getValue(), mensaje.getValue().startsWith("Error al Procesar:"));

        ArrayList exitos = new ArrayList();
        ArrayList mensajes = new ArrayList();
        // The second insert gives one value for a two-column table and fails, yet the third still
        // runs, so a failure does not stop the remaining sentences; exitos and mensajes get one
        // holder per sentence, in order.
        OracleHelper.EjecutarListSqlSentence(conn, null, Arrays.asList(new String[] {
            "INSERT INTO FW_PRUEBA VALUES (1, 'Ana')", "INSERT INTO FW_PRUEBA VALUES (2)",
            "INSERT INTO FW_PRUEBA VALUES (3, 'Luis')"}), exitos, mensajes);
        assertTrue(((FBoolean) exitos.get(0)).getValue());
        assertFalse(((FBoolean) exitos.get(1)).getValue());
        assertTrue(((FBoolean) exitos.get(2)).getValue());
        assertEquals("Procesado Correctamente", ((FString) mensajes.get(2)).getValue());

        FBoolean leido = new FBoolean(false);
        DataTable dt = OracleHelper.EjecutarsSqlRetornaDataTable(conn, null,
                "SELECT ID, NOMBRE FROM FW_PRUEBA ORDER BY ID", leido, mensaje);
        assertTrue(leido.getValue());
        assertEquals("NOMBRE", dt.getColumns().get(1).getColumnName());
        // Only rows 1 and 3 were inserted, so there are two rows and index 1 is ID 3; values come
        // back as strings, hence "3" rather than 3.
        assertEquals(2, dt.getRows().count());
        assertEquals("3", dt.getRows().get(1).get("ID"));
        assertEquals("Luis", dt.getRows().get(1).get("NOMBRE"));

        // On a failed query the helper still returns a DataTable, with no columns, rather than
        // null.
        dt = OracleHelper.EjecutarsSqlRetornaDataTable(conn, null, "SELECT X FROM NO_EXISTE", leido, mensaje);
        assertFalse(leido.getValue());
        assertEquals(0, dt.getColumns().count());
    }

    @Test
    public void procedimientoSinResultadoConCadaTipo() throws Exception {
        // FW_VALORES is emptied first so the single row read back below is the one this call
        // inserted.
        conn.createStatement().execute("DELETE FROM FW_VALORES");
        // Parameters are added in the order of FW_GUARDAR's signature because the helper binds by
        // position, as the call log in the cursor test shows.
        ArrayParametro p = new ArrayParametro();
        p.AddParametro("T", "texto");
        p.AddParametro("E", new Integer(7));
        p.AddParametro("D", new Double(2.5));
        p.AddParametro("R", new Float(1.25f));
        p.AddParametro("L", Boolean.TRUE);
        p.AddParametro("M", new BigDecimal("1234.56"), Parametro.TIPO_BIGDECIMAL);
        // A null value with TIPO_BIGDECIMAL is read back below as SQL NULL, not zero.
        p.AddParametro("N", null, Parametro.TIPO_BIGDECIMAL);
        p.AddParametro("C", new Character('S'));
        ArrayList sentencias = new ArrayList();
        // The "test." prefix goes straight before the procedure name, dot included, as the cursor
        // test shows for "ESQ.".
        OracleHelper.EjecutarStoreNonQuery(guardando(sentencias), null, "test.", "FW_GUARDAR", p);

        ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM FW_VALORES");
        assertTrue(rs.next());
        assertEquals("texto", rs.getString("TEXTO"));
        assertEquals(7, rs.getInt("ENTERO"));
        assertEquals(2.5, rs.getDouble("DOBLE"), 0.0);
        assertEquals(1.25f, rs.getFloat("REAL_"), 0.0f);
        assertTrue(rs.getBoolean("LOGICO"));
        assertEquals(new BigDecimal("1234.56"), rs.getBigDecimal("MONTO"));
        assertNull(rs.getBigDecimal("NULO"));
        assertEquals("S", rs.getString("LETRA"));
        assertFalse(rs.next());

        p = new ArrayParametro();
        p.AddParametro("T", "falta el resto");
        try {
            // Only one of eight inputs is given, so the call fails; the helper lets the exception
            // out instead of swallowing it, which fail() checks.
            OracleHelper.EjecutarStoreNonQuery(guardando(sentencias), null, "", "FW_GUARDAR", p);
            fail();
        } catch (Exception e) {
        }
        // The statements from both calls share one list; a count of two, both closed, shows the
        // helper closes its statement even when execution throws.
        cerradas(sentencias, 2);
    }

    @Test
    public void procedimientoQueDevuelveUnEscalar() throws Exception {
        ArrayParametro p = new ArrayParametro();
        p.AddParametro("NOMBRE", "Ana");
        ArrayList sentencias = new ArrayList();
        // FW_SALUDO gets one input and the helper adds the out parameter of the given type after
        // it, as the cursor index shows in the cursor test; the value read back is CONCAT('Hola ',
        // 'Ana').
        assertEquals("Hola Ana", OracleHelper.EjecutarStoreRetornaScalar(guardando(sentencias), null, "",
                "FW_SALUDO", p, Parametro.TIPO_STRING));
        // An out value set to NULL comes back as null, not as a default character.
        assertNull(OracleHelper.EjecutarStoreRetornaScalar(guardando(sentencias), null, "", "FW_SIN_LETRA",
                new ArrayParametro(), Parametro.TIPO_CHARACTER));
        cerradas(sentencias, 2);

        // FW_PRUEBA is reset because other tests also write to it and JUnit does not fix their
        // order; after two inserts FW_CONTAR yields 2, and comparing with new Integer(2) also
        // requires an Integer result.
        conn.createStatement().execute("DELETE FROM FW_PRUEBA");
        conn.createStatement().execute("INSERT INTO FW_PRUEBA VALUES (1, 'a'), (2, 'b')");
        assertEquals(new Integer(2), OracleHelper.EjecutarStoreRetornaScalar(conn, null, "", "FW_CONTAR",
                new ArrayParametro(), Parametro.TIPO_INTEGER));
    }

    /**
     * El cursor de Oracle (tipo -10) no existe en MariaDB: la conexion y la
     * sentencia son las del driver de Oracle que la prueba hace las veces.
     */
    @Test
    public void procedimientoQueDevuelveUnCursor() throws Exception {
        // Every method of the fake cursor returns null; only its identity matters, checked with
        // assertSame.
        final ResultSet cursor = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
                new Class[] {ResultSet.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                });
        final ArrayList llamadas = new ArrayList();
        final CallableStatement cs = (CallableStatement) Proxy.newProxyInstance(
                CallableStatement.class.getClassLoader(), new Class[] {CallableStatement.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        // Each call is logged as its name plus its arguments, so the log below
                        // checks the parameter indexes and values the helper set.
                        llamadas.add(m.getName() + (args == null ? "" : Arrays.asList(args).toString()));
                        if (m.getName().equals("getObject"))
                            return cursor;
                        // Methods returning boolean get FALSE because a proxy returning null for a
                        // primitive return type throws NullPointerException; every other call gets
                        // null.
                        return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        Connection oracle = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class[] {Connection.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        // Any call on this connection is logged and answered with the fake
                        // statement, so prepareCall with its SQL text heads the log.
                        llamadas.add(m.getName() + Arrays.asList(args));
                        return cs;
                    }
                });

        ArrayParametro p = new ArrayParametro();
        p.AddParametro("COD", "001");
        p.AddParametro("NUM", new Integer(5));
        assertSame(cursor, OracleHelper.EjecutarStoreRetornaResultSet(oracle, null, "ESQ.", "LISTAR", p));
        // Two inputs give three placeholders: COD at 1 by setString, NUM at 2 by setInt, and the
        // cursor registered at 3, one past the inputs, then read with getObject(3); no close
        // appears, since closing the statement would close the cursor being returned.
        assertEquals(Arrays.asList(new String[] {"prepareCall[{call ESQ.LISTAR(?,?,?)}]", "setString[1, 001]",
            "setInt[2, 5]", "registerOutParameter[3, -10]", "executeQuery", "getObject[3]"}), llamadas);

        llamadas.clear();
        // With no inputs and an empty prefix the call is {call LISTAR(?)} and the cursor sits at
        // index 1.
        assertSame(cursor, OracleHelper.EjecutarStoreRetornaResultSet(oracle, null, "", "LISTAR",
                new ArrayParametro()));
        assertEquals(Arrays.asList(new String[] {"prepareCall[{call LISTAR(?)}]",
            "registerOutParameter[1, -10]", "executeQuery", "getObject[1]"}), llamadas);
    }
}
