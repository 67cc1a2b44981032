/*
 * Writes log lines through static methods. Each public method checks its own "S" flag on the
 * InitParameter singleton and passes a one-letter type (E, I, T or W) to escribeMensaje. When no
 * log path is configured, escribeMensaje prints to the console. Otherwise it appends to a dated
 * file under that path, as HTML or plain text depending on configuration, and shows either the
 * full class name or the simple class name. If the folder is bad or a write fails, the message is
 * printed to the console instead. Because escribeMensaje is static synchronized, all file writes
 * go through one class-wide lock.
 */
package com.peldetor.pe.framework.common;

import java.io.File;
import java.io.FileWriter;

import org.apache.commons.lang.StringEscapeUtils;

public class Log {

  public Log() {
  }

  /**
   * Logs an error with its exception appended. A null exception writes nothing, even when error
   * logging is on. For example, mensaje "fallo" becomes "fallo [EXCEPTION] = " followed by the
   * exception's toString. The stack trace is printed separately, under the exception-log flag,
   * whether or not the error-log flag is set.
   */
  public static synchronized void error(Class clase, String nombreMetodo, String mensaje, Exception exception) {
    try {
      if (InitParameter.getInstance().getErrorLog().equals("S") && exception != null) {
        mensaje = Helper.checkValue(mensaje);
        // When the checked message is empty, the result is just "[EXCEPTION] = ..." with no
        // leading text or space.
        if (mensaje.length() == 0) {
          mensaje = new StringBuffer("[EXCEPTION] = ").append(exception).toString();
        }
        else {
          mensaje = new StringBuffer().append(mensaje).append(" [EXCEPTION] = ").append(exception).toString();
        }
        escribeMensaje("E", clase, nombreMetodo, mensaje);
      }
      // Evalua el parametro InitParameter.getInstance().getExceptionLog() para generar o no el LOG
      if (exception != null && InitParameter.getInstance().getExceptionLog().equals("S")) {
        exception.printStackTrace();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Unlike the four-argument overload, this logs the message with no exception required.
   */
  public static synchronized void error(Class clase, String nombreMetodo, String mensaje) {
    if (InitParameter.getInstance().getErrorLog().equals("S")) {
      escribeMensaje("E", clase, nombreMetodo, mensaje);
    }

  }

  /**
   * This method is not synchronized itself, but escribeMensaje is, so file writes from it still
   * take the same class lock.
   */
  public static void information(Class clase, String nombreMetodo, String mensaje) {
    if (InitParameter.getInstance().getInformationLog().equals("S")) {
      escribeMensaje("I", clase, nombreMetodo, mensaje);
    }

  }

  public static synchronized void trace(Class clase, String nombreMetodo, String mensaje) {
    if (InitParameter.getInstance().getTraceLog().equals("S")) {
      escribeMensaje("T", clase, nombreMetodo, mensaje);
    }
  }

  public static synchronized void warning(Class clase, String nombreMetodo, String mensaje) {
    if (InitParameter.getInstance().getTraceLog().equals("S")) {
      escribeMensaje("W", clase, nombreMetodo, mensaje);
    }
  }

  /**
   * Builds the file name from the log path, the separator, "log", Helper.getDate() and ".htm" or
   * ".txt", then appends one entry to it. For example, a path "logs" in text mode gives "logs" +
   * separator + "log" + date + ".txt".
   */
  private static synchronized void escribeMensaje(String tipoLog, Class clase,
                                                  String nombreMetodo, String mensaje) {
    // A null or blank path sends output to the console with only the type tag, leaving out the
    // date, class and method.
    if (InitParameter.getInstance().getLogPath() == null ||
        InitParameter.getInstance().getLogPath().trim().length() == 0) {
      //*** LOG por consola ***
      System.out.println(new StringBuffer("["). append(tipoLog). append("]"). append(mensaje).toString());
      return;
    }

    FileWriter fw = null;

    try {
      File flog = null;
      File fplog = null;
      String sfplog = null;
      String sflog = null;

      sfplog = InitParameter.getInstance().getLogPath();

      if (InitParameter.getInstance().getHtmlLog().equals("S")) {
        sflog = new StringBuffer(sfplog). append(File.separator). append("log"). append(Helper.getDate()). append(".htm").toString();
      } else {
        sflog = new StringBuffer(sfplog). append(File.separator). append("log"). append(Helper.getDate()). append(".txt").toString();
      }

      fplog = new File(sfplog);
      // File.mkdir creates only the last folder, so a missing parent makes it fail and the message
      // goes to the console.
      if (!fplog.exists()) {
        if (!fplog.mkdir()) {
           //*** LOG por consola ***
          System.out.println(new StringBuffer("[Log::escribeMensaje] ERROR: No se pudo crear carpeta para el LOG: ").append(sfplog).toString());
          System.out.println(new StringBuffer("[Log::escribeMensaje] TRACE: ").append(mensaje).toString());
          return;
        }
      } else {
        // A path that exists but is a file rather than a directory is rejected the same way.
        if (!fplog.isDirectory()) {
           //*** LOG por consola ***
          System.out.println(new StringBuffer("[Log::escribeMensaje] ERROR: La ruta para el LOG es invalida: ").append(sfplog).toString());
          System.out.println(new StringBuffer("[Log::escribeMensaje] TRACE: ").append(mensaje).toString());
          return;
        }
      }

    flog = new File(sflog);
    // The opening table tag is written only while the file does not yet exist, so each file name
    // gets it once, ahead of every entry appended later.
    if (!flog.exists() && InitParameter.getInstance().getHtmlLog().equals("S")) {
      // The second argument true opens the file in append mode. Closing the writer and setting it
      // to null lets the next open start fresh and keeps finally from closing it twice.
      fw = new FileWriter(sflog, true);
      fw.write("<table width=\"4000\" border=\"0\" align=\"left\" cellpadding=\"0\" cellspacing=\"0\"><tr align=\"left\"><td>");
      fw.close();
      fw = null;
    }

    if (flog != null) {
      fw = new FileWriter(sflog, true);
      // With the package flag "S", the full qualified class name is written; otherwise only the
      // part after the last dot.
      if (InitParameter.getInstance().getLogPackage().equals("S")) {
        if (InitParameter.getInstance().getHtmlLog().equals("S")) {

          // Muestras el paquete
          if (tipoLog.equalsIgnoreCase("E")) {
            fw.write("<FONT face='Courier New' size='2' color='#ff0000'>");
          } else if (tipoLog.equalsIgnoreCase("I")) {
            fw.write("<FONT face='Courier New' size='2' color='#0000ff'>");
          } else if (tipoLog.equalsIgnoreCase("T")) {
            fw.write("<FONT face='Courier New' size='2' color='#009530'>");
          } else if (tipoLog.equalsIgnoreCase("W")) {
            fw.write("<FONT face='Courier New' size='2' color='#ff00ff'>");
          } else {
            fw.write("<FONT face='Courier New' size='2' color='#000000'>");
          }
          // In HTML mode only the message is escaped with escapeHtml, so markup inside it shows as
          // text. Class and method names are written as they are, and each entry ends with <BR>
          // instead of a newline.
          fw.write(new StringBuffer(Helper.getDateTime()). append(" "). append(tipoLog). append(" [").append(clase.getName()).append("::").append(nombreMetodo).
              append("] ").append(StringEscapeUtils.escapeHtml(mensaje)).toString());
          fw.write("</FONT><BR>");
        } else {
          fw.write(new StringBuffer(Helper.getDateTime()). append(" "). append(tipoLog). append(" [").append(clase.getName()).append("::").append(nombreMetodo).
              append("] ").append(mensaje). append("\n").toString());
        }
      } else {
        if (InitParameter.getInstance().getHtmlLog().equals("S")) {

          if (tipoLog.equalsIgnoreCase("E")) {
            fw.write("<FONT face='Courier New' size='2' color='#ff0000'>");
          } else if (tipoLog.equalsIgnoreCase("I")) {
            fw.write("<FONT face='Courier New' size='2' color='#0000ff'>");
          } else if (tipoLog.equalsIgnoreCase("T")) {
            fw.write("<FONT face='Courier New' size='2' color='#009530'>");
          } else if (tipoLog.equalsIgnoreCase("W")) {
            fw.write("<FONT face='Courier New' size='2' color='#ff00ff'>");
          } else {
            fw.write("<FONT face='Courier New' size='2' color='#000000'>");
          }

          fw.write(new StringBuffer(Helper.getDateTime()).
                   append(" "). append(tipoLog). append(" ["). append(clase.getName().substring(clase.getName().lastIndexOf(".") +
              1)). append("::").append(nombreMetodo). append("] ").append(StringEscapeUtils.escapeHtml(mensaje)).toString());
          fw.write("</FONT><BR>");

        } else {
          fw.write(new StringBuffer(Helper.getDateTime()).
                   append(" "). append(tipoLog). append(" ["). append(clase.getName().substring(clase.getName().lastIndexOf(".") +
              1)). append("::"). append(nombreMetodo). append("] ").append(mensaje). append("\n").toString());
        }
      }
    } else {
      //*** LOG por consola ***
      System.out.println(new StringBuffer("[Log::escribeMensaje] ERROR: Archivo LOG invalido: ").append(sflog).toString());
      System.out.println(new StringBuffer("[Log::escribeMensaje] TRACE: ").append(mensaje).toString());
      return;
    }

    } catch (Exception e) {
      //*** LOG por consola ***
      System.out.println(new StringBuffer("[Log::escribeMensaje] ERROR: Error escribiendo LOG: ").append(e).toString());
      // On a write failure the message is still printed to the console, so it is not lost.
      System.out.println(new StringBuffer("[Log::escribeMensaje] TRACE: ").append(mensaje).toString());
    } finally {
      // Closes the writer on every path. fw is still null if the failure happened before the
      // append writer was opened.
      try {
        if (fw != null) fw.close();
      }
      catch (Exception exx) {
        //*** LOG por consola ***
        System.out.println(new StringBuffer("[Log::escribeMensaje] Excepcion al cerrar archivo log ").
                           append(exx).toString());
      }
    }
  }

}
