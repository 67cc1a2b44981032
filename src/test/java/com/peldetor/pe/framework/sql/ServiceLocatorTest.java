package com.peldetor.pe.framework.sql;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceLocatorTest {

    private static final ServiceLocator locator = ServiceLocator.getInstance();

    @BeforeClass
    public static void servidor() throws Exception {
        Entorno.bind("jdbc/LocatorDS", Entorno.dataSource());
    }

    @Test
    public void conexionesDelDataSource() throws Exception {
        Connection c = locator.getDBConn("jdbc/LocatorDS");
        assertTrue(c.isValid(2));
        c.close();
        c = locator.getDBConn("jdbc/LocatorDS", "root", "");
        ResultSet rs = c.createStatement().executeQuery("SELECT CURRENT_USER()");
        rs.next();
        assertTrue(rs.getString(1).startsWith("root@"));
        c.close();
        try {
            locator.getDBConn("jdbc/LocatorDS", "root", "mala");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("A SQL error has occurred"));
        }
    }

    @Test
    public void nombreNoRegistrado() {
        try {
            locator.getDBConn("jdbc/NoExiste");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("A JNDI Naming exception"));
        }
    }
}
