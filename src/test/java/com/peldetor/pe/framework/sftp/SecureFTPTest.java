/*
 * Runs SecureFTP against an embedded Apache MINA SSHD server on a free local port, whose SFTP root
 * is the servidor temp folder, so remote results can be checked directly on disk. One client for
 * ftpuser/clave is created in servidor and shared by all tests. The tests cover upload of a file
 * and of a list of lines, download, fetch, delete, and deletion by the date in file names, plus
 * the IOException messages for a wrong password, a missing remote folder and a missing remote
 * file.
 */
package com.peldetor.pe.framework.sftp;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;
import com.peldetor.pe.framework.common.HelperDate;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Apache MINA SSHD hace las veces del servidor SFTP. */
public class SecureFTPTest {

    @ClassRule
    public static TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * These are set once in servidor and shared by every test. raiz is the server's root and local
     * is the client-side folder.
     */
    private static SshServer sshd;
    private static File raiz;
    private static File local;
    private static SecureFTP ftp;

    @BeforeClass
    public static void servidor() throws Exception {
        Entorno.parametros();
        raiz = carpeta.newFolder("servidor");
        local = carpeta.newFolder("local");
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the server take any free port, and the client reads the real one from
        // getPort after start.
        sshd.setPort(0);
        // The host key is generated into host.ser inside the temp folder, so nothing outside it is
        // touched.
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(carpeta.getRoot(), "host.ser").toPath()));
        sshd.setPasswordAuthenticator(new PasswordAuthenticator() {
            public boolean authenticate(String usuario, String clave, ServerSession sesion) {
                // Only this user and password pass authentication; any other pair is rejected.
                return usuario.equals("ftpuser") && clave.equals("clave");
            }
        });
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // The server's "/" maps onto raiz, so a remote path such as /subido.txt is the file
        // raiz/subido.txt.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(raiz.toPath()));
        sshd.start();
        ftp = new SecureFTP("127.0.0.1", "ftpuser", "clave", sshd.getPort());
    }

    @AfterClass
    public static void detener() throws Exception {
        sshd.stop();
    }

    private static File escribir(File dir, String nombre, String contenido) throws Exception {
        File f = new File(dir, nombre);
        FileWriter w = new FileWriter(f);
        w.write(contenido);
        w.close();
        return f;
    }

    private static String leer(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void subirArchivo() throws Exception {
        File f = escribir(local, "subir.txt", "datos");
        ftp.TransferirArchivo(f.getPath(), "/subido.txt", null, "");
        assertEquals("datos", leer(new File(raiz, "subido.txt")));

        try {
            // A wrong password fails at connect time with this message, and the following check
            // shows no file was created.
            new SecureFTP("127.0.0.1", "ftpuser", "mala", sshd.getPort()).TransferirArchivo(f.getPath(), "/otro.txt",
                    null, "");
            fail();
        } catch (IOException e) {
            assertEquals("Error al momento de intentar conectarse al servidor de FTP.", e.getMessage());
        }
        assertFalse(new File(raiz, "otro.txt").exists());
        try {
            // A missing remote parent folder gives the transfer message, which differs from the
            // connect message.
            ftp.TransferirArchivo(f.getPath(), "/no-existe/otro.txt", null, "");
            fail();
        } catch (IOException e) {
            assertEquals("Error al momento de intentar transferir el archivo al servidor de FTP.", e.getMessage());
        }
    }

    @Test
    public void subirListaEscrita() throws Exception {
        // The lines are first written to local/lista.txt and then uploaded. Both copies equal the
        // lines joined with no separator added.
        ftp.TransferirArchivo(Arrays.asList(new String[] {"linea 1\n", "linea 2\n"}), local.getPath(), "lista.txt",
                "/lista.txt", null, "");
        assertEquals("linea 1\nlinea 2\n", leer(new File(local, "lista.txt")));
        assertEquals("linea 1\nlinea 2\n", leer(new File(raiz, "lista.txt")));
    }

    @Test
    public void descargarObtenerYEliminar() throws Exception {
        escribir(raiz, "bajar.txt", "remoto");
        // The remote file is saved in the local folder under the same name.
        ftp.DescargarArchivo(local.getPath(), "bajar.txt", "/", null, "");
        assertEquals("remoto", leer(new File(local, "bajar.txt")));

        File destino = new File(local, "obtenido.txt");
        // ObtenerArchivo writes to destino, and its return value is closed before the file is read
        // back.
        ftp.ObtenerArchivo("bajar.txt", "/", destino.getPath()).close();
        assertEquals("remoto", leer(destino));
        try {
            // A missing remote file makes ObtenerArchivo fail with this download message.
            ftp.ObtenerArchivo("no-existe.txt", "/", destino.getPath());
            fail();
        } catch (Exception e) {
            assertEquals("Error al momento de intentar descargar el archivo al servidor de FTP.", e.getMessage());
        }

        ftp.EliminarArchivo("bajar.txt", "/", null, "");
        assertFalse(new File(raiz, "bajar.txt").exists());
    }

    @Test
    public void eliminarArchivosConFechaAntigua() throws Exception {
        File dir = new File(raiz, "fechas");
        dir.mkdir();
        String hoy = HelperDate.formateaFechaHora(HelperDate.getFechaActual(), "yyyyMMdd");
        String[] nombres = {"REP20200101.txt", "REP" + hoy + ".txt", "REPsinfecha.txt", "REP20200101.csv",
            "REP20200102", "REP20200103", "REP20200104"};
        for (int i = 0; i < nombres.length; i++)
            escribir(dir, nombres[i], "x");
        // Prefix REP, extension .txt, 30 days: of the seven files only REP20200101.txt goes.
        // Today's date, a name with no date, another extension and the names without an extension
        // all stay.
        ftp.EliminarArchivosFecha("REP", ".txt", "/fechas/", 30, null, "");
        String[] quedan = dir.list();
        Arrays.sort(quedan);
        assertArrayEquals(new String[] {"REP20200101.csv", "REP20200102", "REP20200103", "REP20200104",
            "REP" + hoy + ".txt", "REPsinfecha.txt"}, quedan);
        // sin extension: todo archivo con fecha antigua
        ftp.EliminarArchivosFecha("REP", "", "/fechas/", 30, null, "");
        // With an empty extension the .csv file and the three extensionless dated files also go,
        // leaving only today's file and REPsinfecha.txt.
        assertFalse(new File(dir, "REP20200101.csv").exists());
        assertEquals(2, dir.list().length);
    }
}
