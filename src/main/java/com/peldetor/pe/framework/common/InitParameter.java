/*
 * Holds one process-wide set of configuration values: log settings, paging sizes, JDBC driver and
 * data-source settings, message tag names, mail settings and date formats. getInstance creates the
 * single instance on first use and returns that same object afterward. Values change only through
 * the setters, so each getter returns null, 0 or false until something sets it; primerDiaSemana is
 * the one field with a default. DataAccessObject reads the schema, the data-source name and the
 * driver settings from here.
 */
package com.peldetor.pe.framework.common;

import java.io.Serializable;
import java.util.Calendar;

/**
 * InitParameter : Contiene la información leida desde una fuente de datos externa 
 * (por ejemplo de un listado de parámetros en un archivo de propiedades). 
 */

public class InitParameter implements Serializable {
    /**
     * Shared instance; null until the first getInstance call.
     */
    private static InitParameter initParameter = null;

    //Parámetros para manejar logs de la aplicación
    private String errorLog;
    private String informationLog;
    private String traceLog;
    private String applicationPath;
    private String exceptionLog;
    private String logPath;
    private String logPackage;
    private String propertiesDirectory;

    //Cantidad de registros por pagina en las paginaciones
    private String rowsPerSmallPage;
    //Cantidad de enlaces por pagina en las paginaciones
    private String linksPerPage;
    private String htmlLog;
    /**
     * Unlike the string paging counts above, this is an int that starts at 0.
     */
    private int arrayListBeanPageSize;

    //Parámetros para manejar acceso JDBC
    private String driverManagerJDBCClass;
    private String driverManagerURL;
    /**
     * Holds the password in Base64 form; DataAccessObject decodes it with Helper.decodePassword
     * before connecting.
     */
    private String driverManagerEncodedPassword;
    private String driverManagerUser;
    private String databaseSchema;
    /**
     * JNDI name that DataAccessObject.createConnection passes to ServiceLocator; the accessors
     * keep the JDNI spelling.
     */
    private String databaseDataSourceJDNI;

    //Parámetros para manejar los XML con los mensajes de la aplicación
    private String messageSource;
    /**
     * Message settings are stored exactly as given, with no defaults.
     */
    private String messageXMLFileName;
    private String messageIDTag;
    private String messageCodeTag;
    private String messageDescriptionTag;
    private String messageCommentTag;
    private String messageTypeTag;
    private String messageImageTag;
    private String messageReturnPath;
    private String messageDBTableName;

    //Parámetros para envio por correo
    private String mailHost;
    private String mailUser;
    private String mailPassword;
    private String mailProtocol;
    /**
     * Its accessors are isDebugMail and setDebugMail, so bean tools see the property as debugMail.
     */
    private boolean isDebugMail;
    private String mailJNDI;
    private boolean mailEnabled;

    //Formato de fechas
    private String formatoFecha;
    /**
     * Defaults to Calendar.SUNDAY; set it with Calendar day constants such as Calendar.MONDAY.
     */
    private int primerDiaSemana = Calendar.SUNDAY;
    private String formatoHora;

    /**
     * Private, so ordinary code gets instances only through getInstance.
     */
    private InitParameter() {
    }

    /**
     * Every call after the first returns the same object, so a setter called anywhere changes what
     * all readers see.
     */
    public static InitParameter getInstance() {
        if (initParameter == null)
            initParameter = new InitParameter();
        return initParameter;
    }

    public String getErrorLog() {
        return this.errorLog;
    }

    public String getExceptionLog() {
        return this.exceptionLog;
    }

    public String getInformationLog() {
        return this.informationLog;
    }

    public String getTraceLog() {
        return this.traceLog;
    }

    public void setErrorLog(String string) {
        this.errorLog = string;
    }

    public void setExceptionLog(String string) {
        this.exceptionLog = string;
    }

    public void setInformationLog(String string) {
        this.informationLog = string;
    }

    public void setTraceLog(String string) {
        this.traceLog = string;
    }

    public String getLogPath() {
        return this.logPath;
    }

    public void setLogPath(String string) {
        this.logPath = string;
    }

    public String getLogPackage() {
        return this.logPackage;
    }

    public void setLogPackage(String string) {
        this.logPackage = string;
    }

    /**
     * DataAccessObject.getConnectionDriverManager reads this together with the URL, user and
     * driver class.
     */
    public String getDriverManagerEncodedPassword() {
        return this.driverManagerEncodedPassword;
    }

    public String getDriverManagerJDBCClass() {
        return this.driverManagerJDBCClass;
    }

    public String getDriverManagerURL() {
        return this.driverManagerURL;
    }

    public String getDriverManagerUser() {
        return this.driverManagerUser;
    }

    public void setDriverManagerEncodedPassword(String string) {
        this.driverManagerEncodedPassword = string;
    }

    public void setDriverManagerJDBCClass(String string) {
        this.driverManagerJDBCClass = string;
    }

    public void setDriverManagerURL(String string) {
        this.driverManagerURL = string;
    }

    public void setDriverManagerUser(String string) {
        this.driverManagerUser = string;
    }

    /**
     * DataAccessObject.getSchema appends the dot itself, so store the bare schema name; null or
     * empty means unqualified table names.
     */
    public String getDatabaseSchema() {
        return this.databaseSchema;
    }

    public void setDatabaseSchema(String string) {
        this.databaseSchema = string;
    }

    public String getDatabaseDataSourceJDNI() {
        return this.databaseDataSourceJDNI;
    }

    public void setDatabaseDataSourceJDNI(String string) {
        this.databaseDataSourceJDNI = string;
    }

    public String getMessageCodeTag() {
        return this.messageCodeTag;
    }

    public String getMessageCommentTag() {
        return this.messageCommentTag;
    }

    public String getMessageDescriptionTag() {
        return this.messageDescriptionTag;
    }

    public String getMessageIDTag() {
        return this.messageIDTag;
    }

    public String getMessageImageTag() {
        return this.messageImageTag;
    }

    public String getMessageReturnPath() {
        return this.messageReturnPath;
    }

    public String getMessageSource() {
        return this.messageSource;
    }

    public String getMessageTypeTag() {
        return this.messageTypeTag;
    }

    public String getMessageXMLFileName() {
        return this.messageXMLFileName;
    }

    public String getPropertiesDirectory() {
        return this.propertiesDirectory;
    }

    public void setMessageCodeTag(String string) {
        this.messageCodeTag = string;
    }

    public void setMessageCommentTag(String string) {
        this.messageCommentTag = string;
    }

    public void setMessageDescriptionTag(String string) {
        this.messageDescriptionTag = string;
    }

    public void setMessageIDTag(String string) {
        this.messageIDTag = string;
    }

    public void setMessageImageTag(String string) {
        this.messageImageTag = string;
    }

    public void setMessageReturnPath(String string) {
        this.messageReturnPath = string;
    }

    public void setMessageSource(String string) {
        this.messageSource = string;
    }

    public void setMessageTypeTag(String string) {
        this.messageTypeTag = string;
    }

    public void setMessageXMLFileName(String string) {
        this.messageXMLFileName = string;
    }

    public void setPropertiesDirectory(String string) {
        this.propertiesDirectory = string;
    }

    public String getMessageDBTableName() {
        return this.messageDBTableName;
    }

    public void setMessageDBTableName(String string) {
        this.messageDBTableName = string;
    }

    /**
     * Returned as unparsed strings; HelperNumber.getInt would turn null or non-numeric text into
     * 0.
     */
    public String getLinksPerPage() {
        return this.linksPerPage;
    }

    public String getRowsPerSmallPage() {
        return this.rowsPerSmallPage;
    }

    public void setLinksPerPage(String string) {
        this.linksPerPage = string;
    }

    public void setRowsPerSmallPage(String string) {
        this.rowsPerSmallPage = string;
    }

    /**
     * False until setDebugMail(true) is called.
     */
    public boolean isDebugMail() {
        return isDebugMail;
    }

    public String getMailHost() {
        return mailHost;
    }

    public String getMailPassword() {
        return mailPassword;
    }

    public String getMailProtocol() {
        return mailProtocol;
    }

    public String getMailUser() {
        return mailUser;
    }

    public void setDebugMail(boolean b) {
        isDebugMail = b;
    }

    public void setMailHost(String string) {
        mailHost = string;
    }

    public void setMailPassword(String string) {
        mailPassword = string;
    }

    public void setMailProtocol(String string) {
        mailProtocol = string;
    }

    public void setMailUser(String string) {
        mailUser = string;
    }

    public String getMailJNDI() {
        return mailJNDI;
    }

    public void setMailJNDI(String string) {
        mailJNDI = string;
    }

    public String getHtmlLog() {
        return htmlLog;
    }

    public void setHtmlLog(String string) {
        htmlLog = string;
    }

    /**
     * 0 unless set, so any division by it needs a value set first.
     */
    public int getArrayListBeanPageSize() {
        return arrayListBeanPageSize;
    }

    public void setArrayListBeanPageSize(int i) {
        arrayListBeanPageSize = i;
    }

    public String getFormatoFecha() {
        return formatoFecha;
    }

    public void setFormatoFecha(String string) {
        formatoFecha = string;
    }

    public String getFormatoHora() {
        return formatoHora;
    }

    public void setFormatoHora(String string) {
        formatoHora = string;
    }

    /**
     * Returns a Calendar day constant, 1 for Sunday by default.
     */
    public int getPrimerDiaSemana() {
        return primerDiaSemana;
    }

    public void setPrimerDiaSemana(int i) {
        primerDiaSemana = i;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public void setApplicationPath(String string) {
        applicationPath = string;
    }

    /**
     * Starts false, so mail stays off until setMailEnabled(true) is called.
     */
    public boolean isMailEnabled() {
        return mailEnabled;
    }

    public void setMailEnabled(boolean b) {
        mailEnabled = b;
    }

}
