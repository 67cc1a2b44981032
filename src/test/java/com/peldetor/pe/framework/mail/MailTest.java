/*
 * Sends real messages through Mail to a GreenMail SMTP server started fresh for each test and
 * checks what arrives: plain and HTML bodies, the port fallback, attachments, authentication,
 * missing settings and TestMail's fixed-layout message. correo() builds the base message, and each
 * test changes only what it checks.
 */
package com.peldetor.pe.framework.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.peldetor.pe.framework.Entorno;

import java.io.File;
import java.io.FileWriter;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** GreenMail hace las veces del servidor SMTP. */
public class MailTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);

    @Before
    public void iniciar() {
        Entorno.parametros();
        smtp.start();
    }

    @After
    public void detener() {
        smtp.stop();
    }

    /**
     * The two comma-separated recipients each get a copy, which is why most tests expect two
     * received messages.
     */
    private Mail correo() {
        Mail m = new Mail();
        m.setHost("127.0.0.1");
        m.setPort(String.valueOf(ServerSetupTest.SMTP.getPort()));
        m.setProtocol("smtp");
        m.setAuth(false);
        m.setFrom("sistema@peldetor.com");
        m.setTo("ana@peldetor.com, luis@peldetor.com");
        m.setSubject("Aviso");
        m.setText("Hola");
        return m;
    }

    @Test
    public void textoYHtml() throws Exception {
        correo().send();
        MimeMessage[] recibidos = smtp.getReceivedMessages();
        assertEquals(2, recibidos.length);
        assertEquals("Aviso", recibidos[0].getSubject());
        assertEquals("sistema@peldetor.com", recibidos[0].getFrom()[0].toString());
        assertEquals("Hola", GreenMailUtil.getBody(recibidos[0]));

        // Mailboxes are purged so the HTML message is the only one read; HTML mode wraps the text
        // in a fixed HTML, BODY and FONT template and keeps accented characters.
        smtp.purgeEmailFromAllMailboxes();
        Mail html = correo();
        html.setHtml(true);
        html.setText("Saldo de Tesorería");
        html.send();
        MimeMessage m = smtp.getReceivedMessages()[0];
        assertTrue(m.getContentType(), m.getContentType().startsWith("text/html"));
        assertEquals("<HTML><BODY><FONT SIZE=\"2\" FACE=\"Arial, Helvetica\">Saldo de Tesorería</FONT></BODY></HTML>",
                m.getContent());
    }

    @Test
    public void sinPuertoUsaElDeLaJvm() throws Exception {
        // With no port set, Mail falls back to the mail.smtp.port system property; system
        // properties are JVM-wide, so it is cleared in finally.
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        try {
            Mail m = correo();
            m.setPort(null);
            m.send();
        } finally {
            System.clearProperty("mail.smtp.port");
        }
        assertEquals(2, smtp.getReceivedMessages().length);
    }

    @Test
    public void conAdjunto() throws Exception {
        File adjunto = carpeta.newFile("reporte.txt");
        FileWriter w = new FileWriter(adjunto);
        w.write("contenido del reporte");
        w.close();
        Mail m = correo();
        m.setTo("ana@peldetor.com");
        // An attachment makes a multipart message: the text part first, then the file part named
        // after the file without its folder.
        m.setAttachment(true);
        m.setAttachmentfile(adjunto.getPath());
        m.send();
        MimeMultipart partes = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
        assertEquals(2, partes.getCount());
        assertEquals("Hola", partes.getBodyPart(0).getContent());
        assertEquals("reporte.txt", partes.getBodyPart(1).getFileName());
        assertEquals("contenido del reporte", GreenMailUtil.getBody(partes.getBodyPart(1)));
    }

    @Test
    public void conAutenticacion() throws Exception {
        smtp.setUser("usuario@peldetor.com", "usuario", "clave");
        Mail m = correo();
        m.setTo("ana@peldetor.com");
        m.setAuth(true);
        m.setAuthuser("usuario");
        m.setAuthpassword("clave");
        // With no sender set, the message goes out from the authenticated user at the host.
        m.setFrom(null);
        m.send();
        assertEquals("usuario@127.0.0.1", smtp.getReceivedMessages()[0].getFrom()[0].toString());

        // A wrong password raises MailException carrying the name AuthenticationFailedException
        // and delivers nothing; a fresh Mail without authentication still goes through afterwards.
        m.setAuthpassword("otra");
        try {
            m.send();
            fail();
        } catch (MailException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("AuthenticationFailedException"));
        }
        assertEquals(1, smtp.getReceivedMessages().length);

        m = correo();
        m.setTo("luis@peldetor.com");
        m.send();
        assertEquals(2, smtp.getReceivedMessages().length);
    }

    @Test
    public void faltaServidorDestinoORemitente() {
        // Each pass removes one required setting; Mail must refuse with a message naming it in
        // quotes, before any message reaches the server.
        String[] faltas = {"\"Host\"", "\"To\"", "\"From\""};
        for (int i = 0; i < faltas.length; i++) {
            Mail m = correo();
            if (i == 0)
                m.setHost(null);
            if (i == 1)
                m.setTo(null);
            if (i == 2)
                m.setFrom(null);
            try {
                m.send();
                fail(faltas[i]);
            } catch (MailException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("No " + faltas[i]));
            }
        }
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void correoDeLaEmpresaConCopia() throws Exception {
        // TestMail takes its server from these system properties; the copy recipient also gets a
        // message, and the body carries fixed header and footer HTML around the text.
        System.setProperty("testmail.host", "127.0.0.1");
        System.setProperty("testmail.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        TestMail.EnviarMensajeCC("sistema@peldetor.com", "ana@peldetor.com", "jefe@peldetor.com", "Cierre",
                "Proceso terminado");
        MimeMessage[] recibidos = smtp.getReceivedMessages();
        assertEquals(2, recibidos.length);
        assertEquals("jefe@peldetor.com", recibidos[0].getRecipients(Message.RecipientType.CC)[0].toString());
        String cuerpo = (String) recibidos[0].getContent();
        assertTrue(cuerpo, cuerpo.contains("Administración de Mercados - Back Office</span><hr /></span>Proceso terminado<hr />"));
        assertTrue(cuerpo, cuerpo.contains("Empresa - Todos los derechos reservados - 2008"));
    }
}
