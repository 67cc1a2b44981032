/*
 * Base for data access classes: each instance works on a connection handed in by its caller.
 * Static helpers obtain connections from a JNDI data source through ServiceLocator, and an
 * instance method opens one directly through DriverManager; InitParameter configures both. Close
 * and rollback helpers finish the lifecycle, and nothing here closes the stored connection.
 */
package com.peldetor.pe.framework.common;

import com.peldetor.pe.framework.sql.ServiceLocator;
import com.peldetor.pe.framework.sql.ServiceLocatorException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * DataAccessObject : Interface del objeto de acceso a informacion 
 */
public abstract class DataAccessObject {

    private Connection conn = null;

    public DataAccessObject(Connection conn) {
        super();
        this.conn = conn;
    }

    /**
     * Adds a trailing dot so the result can prefix table names: "APP" gives "APP.", while null or
     * empty gives "" and names stay unqualified.
     */
    public String getSchema() {
        String schema = InitParameter.getInstance().getDatabaseSchema();
        if (schema == null || schema.length() == 0)
            schema = "";
        else
            schema = schema + ".";
        return schema;
    }

    protected Connection getConnection() {
        return conn;
    }

    public static Connection createConnection() throws ServiceLocatorException {
        return ServiceLocator.getInstance().getDBConn(InitParameter.getInstance().getDatabaseDataSourceJDNI());
    }

    public Connection getConnectionDriverManager() throws ServiceLocatorException {
        Connection conn = null;
        try {
            String decodedPassword = Helper.decodePassword(InitParameter.getInstance().getDriverManagerEncodedPassword());
            String user = InitParameter.getInstance().getDriverManagerUser();
            String URL = InitParameter.getInstance().getDriverManagerURL();
            String className = InitParameter.getInstance().getDriverManagerJDBCClass();
            // Loading the class registers the JDBC driver before DriverManager looks it up. Any
            // failure is logged and rethrown as ServiceLocatorException with only the exception
            // text. The new connection is not stored in this object.
            Class.forName(className);
            conn = DriverManager.getConnection(URL, user, decodedPassword);
        } catch (Exception e) {
            Log.error(DataAccessObject.class, "getConnectionDriverManager", "getConnection", e);
            throw new ServiceLocatorException(e.toString());
        }
        return conn;
    }

    /**
     * The result set is closed before its statement; if that close throws, the statement close is
     * skipped.
     */
    protected void close(Statement stmt, ResultSet rs) throws Exception {
        if (rs != null)
            rs.close();
        if (stmt != null)
            stmt.close();
    }

    public static void close(Connection cnx) throws Exception {
        if (cnx != null)
            cnx.close();

    }

    /**
     * Rollback errors, including a null connection, are logged and not rethrown, so this can run
     * inside error handling.
     */
    public static void rollbackConnection(Connection conn) {
        try {
            conn.rollback();
        } catch (Exception e) {
            Log.error(DataAccessObject.class, "rollbackConnection", "Error al hacer rollback ", e);
        }
    }

}
