/*
 * Checks MQCommunicator against an in-memory queue manager named QM.PRUEBA. A Host thread plays
 * the remote system: it reads one request and replies with "OK:" plus the request text, setting
 * the reply's correlation id to the request's message id. The tests cover request and reply with a
 * reply-to queue, one-way sends that fill caller-supplied id arrays, one queue used for both
 * directions, EnviaData configured through system properties, and the fixed-width login frame.
 * Host starts itself in its constructor, so each test creates it before sending and joins it
 * before reading pedido or texto.
 */
package com.peldetor.pe.framework.mq;

import static org.junit.Assert.*;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;

import java.util.Arrays;

import org.junit.Test;

/** El gestor de colas es el sustituto en memoria de stubs/. */
public class MQCommunicatorTest {

    /**
     * The Host thread, poner and the communicator all open a queue manager under this one name, so
     * they see the same queues.
     */
    private static final String QM = "QM.PRUEBA";

    /** El sistema host: toma un pedido y responde en la cola dada, correlacionado con el pedido */
    private static class Host extends Thread {
        /**
         * pedidos is the queue the host reads from and respuestas is the queue it replies on.
         */
        private final String pedidos, respuestas;
        /**
         * After a successful get this holds the received request with its MQ header fields. Any
         * failure in run sets it to null, so a test reading host.pedido then gets a
         * NullPointerException.
         */
        MQMessage pedido = new MQMessage();
        /**
         * This is set only once the message body has been read, so it stays null if the get fails
         * or times out.
         */
        String texto;

        Host(String pedidos, String respuestas) {
            this.pedidos = pedidos;
            this.respuestas = respuestas;
            // Starting in the constructor puts the thread on the queue before the test sends.
            // Callers must join before reading pedido or texto, because the join is what makes
            // those writes visible to the test thread.
            start();
        }

        public void run() {
            try {
                MQGetMessageOptions gmo = new MQGetMessageOptions();
                // MQGMO_WAIT with a 5000 ms interval blocks for up to five seconds. If nothing
                // arrives, the get throws and the catch below clears pedido.
                gmo.options = MQC.MQGMO_WAIT;
                gmo.waitInterval = 5000;
                MQQueueManager qm = new MQQueueManager(QM);
                qm.accessQueue(pedidos, MQC.MQOO_INPUT_AS_Q_DEF, null, null, null).get(pedido, gmo);
                texto = pedido.readString(pedido.getMessageLength());
                // Using the request's messageId as the reply's correlation id is what pairs the
                // two messages.
                poner(respuestas, "OK:" + texto, pedido.messageId);
            } catch (Exception e) {
                pedido = null;
            }
        }
    }

    /**
     * Puts one text message with the given correlation id on a queue, opening a new queue manager
     * connection on every call.
     */
    private static void poner(String cola, String texto, byte[] correlacion) throws Exception {
        MQMessage m = new MQMessage();
        m.correlationId = correlacion;
        m.writeString(texto);
        new MQQueueManager(QM).accessQueue(cola, MQC.MQOO_OUTPUT, null, null, null).put(m, new MQPutMessageOptions());
    }

    @Test
    public void pedidoYRespuestaDelHost() throws Exception {
        Host host = new Host("PEDIDOS", "RESPUESTAS");
        // This seven-argument form passes port 1415 and a reply-to queue name. The assertions
        // after it show that the constructor copies the channel and port into the static
        // MQEnvironment.
        MQCommunicator mq = new MQCommunicator("127.0.0.1", "CANAL.CLIENTE", QM, "PEDIDOS", "RESPUESTAS", 1415,
                "RESPUESTAS.HOST");
        assertEquals("CANAL.CLIENTE", MQEnvironment.channel);
        assertEquals(1415, MQEnvironment.port);
        // SendConReply returns the message it put. Its messageId is compared with what the host
        // received, which shows the id is filled in by the put and is not left as MQMI_NONE.
        MQMessage enviado = mq.SendConReply("CONSULTA 001", null, null);
        assertEquals("OK:CONSULTA 001", mq.Receive(null, null));
        host.join();
        assertTrue(Arrays.equals(enviado.messageId, host.pedido.messageId));
        assertFalse(Arrays.equals(MQC.MQMI_NONE, enviado.messageId));
        // As the host received it, the request has message type MQMT_REPLY and the reply-to queue
        // given to the constructor.
        assertEquals(MQC.MQMT_REPLY, host.pedido.messageType);
        assertEquals("RESPUESTAS.HOST", host.pedido.replyToQueueName);
        // A second Close on the same communicator must not throw.
        mq.Close();
        mq.Close();
    }

    @Test
    public void enviosSinRespuestaYColaCerrada() throws Exception {
        Host host = new Host("AVISOS", "AVISOS.RESP");
        // The five-argument constructor takes no port, and the next assertion shows
        // MQEnvironment.port is 1414 in that case.
        MQCommunicator mq = new MQCommunicator("127.0.0.1", "CANAL", QM, "AVISOS", "AVISOS.RESP");
        assertEquals(1414, MQEnvironment.port);
        // These are 24-byte arrays for the ids. Send copies the put's message id into mensaje and
        // leaves correlacion equal to MQCI_NONE.
        byte[] correlacion = new byte[24];
        byte[] mensaje = new byte[24];
        mq.Send("AVISO", correlacion, mensaje);
        host.join();
        assertEquals("AVISO", host.texto);
        assertTrue(Arrays.equals(host.pedido.messageId, mensaje));
        assertTrue(Arrays.equals(MQC.MQCI_NONE, correlacion));
        // Each Host handles exactly one message and then ends, so a second send needs a fresh one.
        host = new Host("AVISOS", "AVISOS.RESP");
        mq.Send("OTRO", null, null);
        host.join();
        assertEquals("OTRO", host.texto);
        // After finalise, the communicator is expected to fail on Send with a message containing
        // "2019".
        mq.finalise();
        try {
            mq.Send("CERRADA", null, null);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("2019"));
        }
    }

    @Test
    public void unaColaParaPedidoYRespuesta() throws Exception {
        // Requests and replies share the queue UNICA, so whatever is put there comes back through
        // Receive in put order.
        MQCommunicator mq = new MQCommunicator("127.0.0.1", "CANAL", QM, "UNICA", "UNICA");
        poner("UNICA", "primero", MQC.MQCI_NONE);
        poner("UNICA", "segundo", MQC.MQCI_NONE);
        assertEquals("primero", mq.Receive(null, null));
        assertEquals("segundo", mq.Receive(null, null));
        byte[] mensaje = new byte[24];
        // With a single queue, Receive reads back the request itself ("ECO"). The mensaje array
        // comes back holding a non-empty message id.
        mq.SendConReply("ECO", null, mensaje);
        assertEquals("ECO", mq.Receive(null, null));
        assertFalse(Arrays.equals(MQC.MQMI_NONE, mensaje));
        mq.finalise();
    }

    @Test
    public void enviaDataConSuConfiguracion() throws Exception {
        try {
            // Before any mq.* property is set, EnviaData fails with NumberFormatException, before
            // it sends anything.
            MQCommunicator.EnviaData("", "", "TRAMA", "");
            fail();
        } catch (NumberFormatException e) {
        }
        // These keys supply the host, port, channel, queue manager and the local, remote and reply
        // queues that EnviaData reads.
        String[][] config = {{"mq.hostName", "127.0.0.1"}, {"mq.puerto", "1414"}, {"mq.canal", "CANAL"},
            {"mq.queueManager", QM}, {"mq.colaLocal", "LOCAL"}, {"mq.colaRemota", "REMOTA"},
            {"mq.colaReply", "REPLY"}};
        for (int i = 0; i < config.length; i++)
            System.setProperty(config[i][0], config[i][1]);
        try {
            // A stale reply with an unrelated correlation id waits first on LOCAL. The expected
            // "OK:TRAMA" shows that EnviaData passes over it and returns only the reply matching
            // its own request.
            poner("LOCAL", "RESPUESTA ATRASADA", new byte[] {1, 2, 3});
            Host host = new Host("REMOTA", "LOCAL");
            // The host takes the request from REMOTA and answers on LOCAL, while the request's
            // reply-to name is REPLY, taken from mq.colaReply.
            assertEquals("OK:TRAMA", MQCommunicator.EnviaData("DESA", "", "TRAMA", "HOST"));
            host.join();
            assertEquals("REPLY", host.pedido.replyToQueueName);
        } finally {
            // The properties are cleared in finally so that they do not leak into later tests in
            // the same JVM.
            for (int i = 0; i < config.length; i++)
                System.clearProperty(config[i][0]);
        }
    }

    @Test
    public void tramaDeLogin() {
        String trama = MQCommunicator.CrearTramaLoginPorTipo("ID", "10.0.0.1", "", "USUARIO", "CLAVE");
        // The expected frame is 25 zeros, then 105 spaces, then user and password joined with no
        // separator (142 characters). The ID, the IP and the empty argument do not appear in it.
        StringBuffer esperada = new StringBuffer("0000000000000000000000000");
        for (int i = 0; i < 105; i++)
            esperada.append(' ');
        assertEquals(esperada.append("USUARIOCLAVE").toString(), trama);
    }
}
