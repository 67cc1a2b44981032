/*
 * Tests where Log writes and in what format: to the console when no log path is set, or to a text
 * or HTML file named after the current date under that path, each level gated by its InitParameter
 * flag. Console output is captured in a buffer per test and restored afterwards, and the shared
 * parameters are reset both times.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private PrintStream consola;
    private ByteArrayOutputStream salida = new ByteArrayOutputStream();

    @Before
    public void capturarConsola() {
        Entorno.parametros();
        consola = System.out;
        System.setOut(new PrintStream(salida, true));
    }

    @After
    public void restaurarConsola() {
        System.setOut(consola);
        Entorno.parametros();
    }

    /**
     * Reads the file Log names after the current date, as ISO-8859-1 text.
     */
    private String archivo(File dir, String extension) throws Exception {
        File f = new File(dir, "log" + Helper.getDate() + extension);
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    @Test
    public void porConsolaSegunLosIndicadores() {
        InitParameter p = InitParameter.getInstance();
        // With information logging off this line is dropped; an error with an exception appends
        // the exception's text after [EXCEPTION] =, and a null message and exception must not
        // throw.
        Log.information(LogTest.class, "prueba", "no sale");
        p.setInformationLog("S");
        p.setErrorLog("S");
        Log.information(LogTest.class, "prueba", "informacion");
        Log.error(LogTest.class, "prueba", "fallo", new IllegalStateException("causa"));
        Log.error(LogTest.class, "prueba", null, null);
        String texto = salida.toString();
        assertFalse(texto.contains("no sale"));
        assertTrue(texto.contains("[I]informacion"));
        assertTrue(texto.contains("[E]fallo [EXCEPTION] = java.lang.IllegalStateException: causa"));
    }

    @Test
    public void aArchivoDeTexto() throws Exception {
        InitParameter p = InitParameter.getInstance();
        p.setLogPath(carpeta.getRoot().getPath());
        p.setTraceLog("S");
        Log.trace(LogTest.class, "metodo", "corto");
        // Turning logPackage on switches the class shown from the simple to the fully qualified
        // name; with a log path set nothing reaches the console.
        p.setLogPackage("S");
        Log.warning(LogTest.class, "metodo", "largo");
        String texto = archivo(carpeta.getRoot(), ".txt");
        assertTrue(texto, texto.contains(" T [LogTest::metodo] corto\n"));
        assertTrue(texto, texto.contains(" W [com.peldetor.pe.framework.common.LogTest::metodo] largo\n"));
        assertEquals("", salida.toString());
    }

    @Test
    public void aArchivoHtml() throws Exception {
        InitParameter p = InitParameter.getInstance();
        File logs = new File(carpeta.getRoot(), "logs");
        // The logs subfolder does not exist beforehand, so Log has to create it before writing.
        p.setLogPath(logs.getPath());
        p.setHtmlLog("S");
        p.setErrorLog("S");
        Log.error(LogTest.class, "metodo", "en rojo");
        Log.error(LogTest.class, "metodo", "dato", new IllegalStateException("<script>x</script>"));
        String html = archivo(logs, ".htm");
        // Exception text is HTML-escaped, and each error line is wrapped in a red FONT element
        // ending in a BR.
        assertFalse(html, html.contains("<script>"));
        assertTrue(html, html.contains("&lt;script&gt;x&lt;/script&gt;"));
        assertTrue(html, html.startsWith("<table"));
        assertTrue(html, html.contains("<FONT face='Courier New' size='2' color='#ff0000'>"));
        assertTrue(html, html.contains(" E [LogTest::metodo] en rojo</FONT><BR>"));
    }
}
