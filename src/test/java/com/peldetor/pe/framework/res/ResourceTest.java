/*
 * Checks Resource and ResourceHelper against objects bound in the Entorno JNDI: a mail Session
 * aimed at a GreenMail SMTP server, and an ActiveMQ connection factory and queue from an embedded
 * broker. servidor starts both once per class and detener stops them, while limpiar empties every
 * mailbox before each test so received-message indexes start at 0. The tests cover the sendMail
 * overloads, text and byte JMS messages plus a timed receive on an empty queue, lookup caching in
 * ResourceHelper, and the errors raised for unknown JNDI names.
 */
package com.peldetor.pe.framework.res;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.peldetor.pe.framework.Entorno;
import com.peldetor.pe.framework.collections.ArrayListBean;
import com.peldetor.pe.framework.to.FileTO;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.TextMessage;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Lo que el servidor de aplicaciones registra en su JNDI: la sesion de correo
 * (GreenMail hace las veces del SMTP) y la cola JMS con su fabrica (ActiveMQ embebido).
 */
public class ResourceTest {

    /**
     * This is a class rule, so the attachment files live in one folder for all tests and are
     * deleted after the class finishes.
     */
    @ClassRule
    public static TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * The mail server and broker are static because every test in the class shares them.
     */
    private static GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
    private static BrokerService broker = new BrokerService();

    @BeforeClass
    public static void servidor() throws Exception {
        Entorno.parametros();
        smtp.start();
        Properties props = new Properties();
        props.put("mail.smtp.host", "127.0.0.1");
        // The port comes from ServerSetupTest so that the bound Session reaches GreenMail and not
        // a real SMTP server.
        props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        Entorno.bind("mail/Mail", Session.getInstance(props));

        broker.setBrokerName("fw");
        // The broker is non-persistent and runs without JMX, so queue contents stay in memory and
        // disappear when it stops.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        Entorno.bind("jms/QCF", new ActiveMQConnectionFactory("vm://fw?create=false"));
        Entorno.bind("jms/Cola", new ActiveMQQueue("FW.COLA"));
    }

    @AfterClass
    public static void detener() throws Exception {
        smtp.stop();
        broker.stop();
    }

    @Before
    public void limpiar() throws Exception {
        // Purging before each test keeps the getReceivedMessages()[n] indexes local to that test.
        smtp.purgeEmailFromAllMailboxes();
    }

    /**
     * Writes the content into a new file in the class folder. newFile throws if the name already
     * exists, so each name can be used only once per class.
     */
    private static File archivo(String nombre, String contenido) throws Exception {
        File f = carpeta.newFile(nombre);
        FileWriter w = new FileWriter(f);
        w.write(contenido);
        w.close();
        return f;
    }

    @Test
    public void correoPorLaSesionDelServidor() throws Exception {
        String[] para = {"ana@peldetor.com"};
        // The four-argument form sends the body as a single text/html part.
        Resource.sendMail("sistema@peldetor.com", para, "Simple", "<b>Tesorería</b>");
        MimeMessage m = smtp.getReceivedMessages()[0];
        assertEquals("sistema@peldetor.com", ((InternetAddress) m.getFrom()[0]).getAddress());
        assertTrue(m.getContentType().startsWith("text/html"));
        assertEquals("<b>Tesorería</b>", m.getContent());

        ArrayList archivos = new ArrayList();
        archivos.add(new FileTO("uno.txt", archivo("a.txt", "primero").getPath()));
        archivos.add(new FileTO("dos.txt", archivo("b.txt", "segundo").getPath()));
        ArrayListBean adjuntos = new ArrayListBean();
        adjuntos.setArrayList(archivos);
        adjuntos.init(1);
        Resource.sendMail("sistema@peldetor.com", para, "Adjuntos", "ver adjuntos", adjuntos);
        MimeMultipart partes = (MimeMultipart) smtp.getReceivedMessages()[1].getContent();
        // There are three parts: the body and the two files. Part 2 is the second file, carrying
        // its display name dos.txt rather than its name on disk, b.txt.
        assertEquals(3, partes.getCount());
        assertEquals("ver adjuntos", partes.getBodyPart(0).getContent());
        assertEquals("dos.txt", partes.getBodyPart(2).getFileName());
        assertEquals("segundo", GreenMailUtil.getBody(partes.getBodyPart(2)));

        // Even with null attachments this overload builds a multipart holding one body part, and
        // the sender gets the personal name "Sistema".
        Resource.sendMail("sistema@peldetor.com", "Sistema", para, "Con nombre", "sin adjuntos", null);
        m = smtp.getReceivedMessages()[2];
        assertEquals("Sistema", ((InternetAddress) m.getFrom()[0]).getPersonal());
        assertEquals(1, ((MimeMultipart) m.getContent()).getCount());

        // This overload adds Cc addresses and sends a single HTML part.
        Resource.sendMail("sistema@peldetor.com", "Sistema", para, new String[] {"jefe@peldetor.com"}, "Copia",
                "<i>Tesorería</i>");
        m = smtp.getReceivedMessages()[3];
        assertEquals("<i>Tesorería</i>", m.getContent());
        assertEquals("jefe@peldetor.com", m.getRecipients(Message.RecipientType.CC)[0].toString());
        // Four sends produce five stored messages because GreenMail keeps one copy per recipient,
        // and the last send has both a To and a Cc address.
        assertEquals(5, smtp.getReceivedMessages().length);
    }

    @Test
    public void mensajesJmsEnviadosYRecibidos() throws Exception {
        Resource.sendMessage("jms/Cola", "jms/QCF", "trama de texto");
        assertEquals("trama de texto", ((TextMessage) Resource.receiveMessage("jms/Cola", "jms/QCF")).getText());

        Resource.sendByteMessage("jms/Cola", "jms/QCF", new byte[] {1, 2, 3});
        BytesMessage bytes = (BytesMessage) Resource.receiveMessage("jms/Cola", "jms/QCF");
        // The bytes message carries the correlation id "PRUEBA", which is set by sendByteMessage,
        // since the test supplies none.
        assertEquals("PRUEBA", bytes.getJMSCorrelationID());
        byte[] leidos = new byte[3];
        assertEquals(3, bytes.readBytes(leidos));
        assertArrayEquals(new byte[] {1, 2, 3}, leidos);

        // With the queue now empty, receiveMessage returns null only after blocking for about five
        // seconds (at least 4900 ms here).
        long inicio = System.currentTimeMillis();
        assertNull(Resource.receiveMessage("jms/Cola", "jms/QCF"));
        assertTrue(System.currentTimeMillis() - inicio >= 4900);
    }

    @Test
    public void recursosGuardadosYNoEncontrados() throws Exception {
        // Rebinding the name to another queue does not change what getQueue returns, which shows
        // the first lookup is cached.
        Object cola = ResourceHelper.getQueue("jms/Cola");
        Entorno.bind("jms/Cola", new ActiveMQQueue("OTRA"));
        assertSame(cola, ResourceHelper.getQueue("jms/Cola"));
        // Restores the original queue under jms/Cola so that the JNDI binding matches the cached
        // object again.
        Entorno.bind("jms/Cola", cola);
        ArrayList nombres = new ArrayList();
        // After the lookup above, the returned names include jms/Cola.
        for (Iterator it = ResourceHelper.getRegisteredJndiNames(); it.hasNext();)
            nombres.add(it.next());
        assertTrue(nombres.toString(), nombres.contains("jms/Cola"));

        try {
            ResourceHelper.getSession("mail/NoExiste");
            fail();
        } catch (ResourceNotFoundException e) {
            // For an unknown name, getSession throws ResourceNotFoundException with this exact
            // text.
            assertEquals("Resource not found. JNDI name=mail/NoExiste", e.getMessage());
        }
        try {
            Resource.sendMessage("jms/NoExiste", "jms/QCF", "x");
            fail();
        } catch (ResourceException e) {
            // A failed lookup inside sendMessage surfaces as a ResourceException whose message
            // includes the JNDI name.
            assertTrue(e.getMessage().contains("jms/NoExiste"));
        }
    }
}
