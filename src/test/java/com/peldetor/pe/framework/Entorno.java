package com.peldetor.pe.framework;

import com.peldetor.pe.framework.common.InitParameter;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * Lo que el servidor de aplicaciones prepara antes de usar el framework: los
 * parametros iniciales y los recursos del JNDI (simple-jndi en memoria, ver
 * jndi.properties). MariaDB hace las veces de Oracle.
 */
public class Entorno {

    /**
     * Tests need a database server listening on this host and port.
     */
    public static final String URL_BD = "jdbc:mariadb://127.0.0.1:3306/test";

    /**
     * Turns every log off and fixes the date and time formats. It changes the shared InitParameter
     * singleton, so these settings carry over to later tests in the same JVM.
     */
    public static InitParameter parametros() {
        InitParameter p = InitParameter.getInstance();
        p.setErrorLog("N");
        p.setExceptionLog("N");
        p.setInformationLog("N");
        p.setTraceLog("N");
        p.setLogPath(null);
        p.setHtmlLog("N");
        p.setLogPackage("N");
        p.setFormatoFecha("dd/MM/yyyy");
        p.setFormatoHora("HH:mm:ss");
        return p;
    }

    public static DataSource dataSource() throws Exception {
        MariaDbDataSource ds = new MariaDbDataSource(URL_BD);
        ds.setUser("root");
        ds.setPassword("");
        return ds;
    }

    public static void bind(String nombre, Object recurso) throws NamingException {
        // rebind replaces any earlier binding with that name, so repeated setup does not fail.
        new InitialContext().rebind(nombre, recurso);
    }
}
