/*
 * Tests DataAccessObject against a local MariaDB: connections from a JNDI DataSource and from
 * DriverManager, the schema prefix and rollback. Class setup binds the DataSource and creates the
 * user and empty table the tests need; settings live in the shared InitParameter singleton.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;
import com.peldetor.pe.framework.sql.ServiceLocatorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataAccessObjectTest {

    /**
     * An empty anonymous subclass is enough to call the instance methods.
     */
    private final DataAccessObject dao = new DataAccessObject(null) {
    };

    @BeforeClass
    public static void servidor() throws Exception {
        // The user and grant let the DriverManager test log in with its own account; CREATE OR
        // REPLACE makes each run start from an empty table.
        Entorno.bind("jdbc/FrameworkDS", Entorno.dataSource());
        Connection c = Entorno.dataSource().getConnection();
        Statement st = c.createStatement();
        st.execute("CREATE OR REPLACE USER 'fw_usuario'@'%' IDENTIFIED BY 'clave'");
        st.execute("GRANT ALL ON test.* TO 'fw_usuario'@'%'");
        st.execute("CREATE OR REPLACE TABLE FW_DAO (ID INT)");
        c.close();
    }

    @Test
    public void conexionDesdeElDataSourceDelJndi() throws Exception {
        // createConnection looks the DataSource up by the name set in InitParameter, which must
        // match the one bound in servidor().
        Entorno.parametros().setDatabaseDataSourceJDNI("jdbc/FrameworkDS");
        Connection c = DataAccessObject.createConnection();
        assertTrue(c.isValid(2));
        DataAccessObject.close(c);
        assertTrue(c.isClosed());
    }

    @Test
    public void esquema() {
        // A null schema gives an empty prefix and a set one gets a trailing dot; the final reset
        // keeps other tests from seeing the prefix.
        Entorno.parametros().setDatabaseSchema(null);
        assertEquals("", dao.getSchema());
        InitParameter.getInstance().setDatabaseSchema("PIIEF");
        assertEquals("PIIEF.", dao.getSchema());
        InitParameter.getInstance().setDatabaseSchema(null);
    }

    @Test
    public void conexionPorDriverManagerConLaClaveEnBase64() throws Exception {
        InitParameter p = Entorno.parametros();
        p.setDriverManagerJDBCClass("org.mariadb.jdbc.Driver");
        p.setDriverManagerURL(Entorno.URL_BD);
        p.setDriverManagerUser("fw_usuario");
        // The encoded password is decoded before connecting and must match the account made in
        // servidor(); one encoded from another word makes the call fail with
        // ServiceLocatorException.
        p.setDriverManagerEncodedPassword("Y2xhdmU=");
        Connection c = dao.getConnectionDriverManager();
        ResultSet rs = c.createStatement().executeQuery("SELECT CURRENT_USER()");
        rs.next();
        assertTrue(rs.getString(1).startsWith("fw_usuario@"));
        c.close();

        p.setDriverManagerEncodedPassword(Helper.encodePassword("otra"));
        try {
            dao.getConnectionDriverManager();
            fail();
        } catch (ServiceLocatorException e) {
        }
    }

    @Test
    public void rollback() throws Exception {
        Connection c = Entorno.dataSource().getConnection();
        c.setAutoCommit(false);
        c.createStatement().execute("INSERT INTO FW_DAO VALUES (1)");
        // With auto-commit off the insert is undone, so the count is 0; rollbackConnection on the
        // closed connection must not throw.
        DataAccessObject.rollbackConnection(c);
        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM FW_DAO");
        rs.next();
        assertEquals(0, rs.getInt(1));
        c.close();
        DataAccessObject.rollbackConnection(c);
    }
}
