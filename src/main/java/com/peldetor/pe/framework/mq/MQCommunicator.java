/*
 * Wraps an IBM MQ client connection for request/reply exchanges. A constructor sets the
 * process-wide MQEnvironment host, channel and port, connects to a queue manager, and opens a
 * request queue for output and a reply queue for input, sharing one handle when both names match.
 * SendConReply or Send puts a text message on the request queue and records the ids the queue
 * manager assigned in storedMessage. Receive then waits on the reply queue for a message whose
 * correlation id equals the sent message id. Close or finalise must follow to release the
 * connection. EnviaData runs the whole sequence from system properties, and CrearTramaLoginPorTipo
 * builds a fixed-layout text frame to send.
 */
package com.peldetor.pe.framework.mq;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.peldetor.pe.framework.common.Convert;
import com.peldetor.pe.framework.common.HelperDate;
import com.peldetor.pe.framework.common.StringUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

public class MQCommunicator {
    private static Logger logger = Logger.getLogger(MQCommunicator.class);
    private String hostname;
    private String qManager;
    /**
     * Set by each full constructor and left null by the no-argument one, in which case Close does
     * nothing.
     */
    private MQQueueManager qMgr;
    private byte[] sentmessage;

    /**
     * Opened for output, and also for input when the request and reply names match; every put goes
     * here.
     */
    private MQQueue requestQueue;
    /**
     * Either the same object as requestQueue or a separate input handle; finalise relies on that
     * identity to close a shared handle only once.
     */
    private MQQueue replyQueue;

    public String replyQueueName;

    private int openOptions, getOptions;
    private String requestQueueName;
    private static String bufferFront = "               ";
    private static String bufferEnd = "                                                                                                                                                                                                                                                                                                                                                                                          ";
    /**
     * Replaced on each send and holds the ids of the last message put, so a caller can match its
     * reply.
     */
    private MQMessage storedMessage;
    private int iTimeExpire;
    /**
     * Reply-to name stamped on messages sent by SendConReply; only the seven-argument constructor
     * sets it.
     */
    private String aReplyToQueue;

    public MQCommunicator() {
         
    }

    /**
     * Connects on the default MQ listener port 1414 and otherwise does what the port-taking
     * constructor does.
     */
    public MQCommunicator(String hostname, String channel, String qManager,
                          String aRequestQueue, String aReplyQueue) throws Exception {
        try {
             
            requestQueueName = aRequestQueue;
            this.hostname = hostname;
            replyQueueName = aReplyQueue;
             
            // MQEnvironment fields are static, so these values apply to every MQQueueManager later
            // created in the same JVM, not only to this instance.
            MQEnvironment.hostname = hostname;
            MQEnvironment.channel = channel;
            MQEnvironment.port = 1414;
             
            try {
                // A connect failure is rethrown as a plain Exception, so it reaches the generic
                // catch below, which skips Close; no connection exists at that point.
                qMgr = new MQQueueManager(qManager);
            } catch (MQException e) {
                logger.error(e.getMessage(), e);
                throw new Exception(e.getMessage());
            }
             
            replyQueueName = aReplyQueue;
             
            // With equal names, for example "Q1" and "Q1", one handle opened for both output and
            // input serves both directions and accessQueue runs once.
            if (aRequestQueue.equals(aReplyQueue))
                openOptions = MQC.MQOO_OUTPUT | MQC.MQOO_INPUT_AS_Q_DEF;
            else
                openOptions = MQC.MQOO_OUTPUT;
             
            requestQueue = qMgr.accessQueue(aRequestQueue, openOptions, null,
                                            null, null);

            if (aRequestQueue.equals(aReplyQueue)) {
                replyQueue = requestQueue;
            } else {
                openOptions = MQC.MQOO_INPUT_AS_Q_DEF;
                replyQueue = qMgr.accessQueue(aReplyQueue, openOptions, null,
                                              null, null);
            }

        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            // An open failure after a successful connect disconnects here, so a half-built
            // instance does not hold the connection.
            Close();
            throw new Exception(ex.getMessage());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new Exception(e.getMessage());
        }

    }

    /**
     * Same steps as the five-argument constructor, with a caller-chosen listener port.
     */
    public MQCommunicator(String hostname, String channel, String qManager,
                          String aRequestQueue, String aReplyQueue,
                          int iPort) throws Exception {
        try {
             
            requestQueueName = aRequestQueue;
            this.hostname = hostname;
            replyQueueName = aReplyQueue;
             
            MQEnvironment.hostname = hostname;
            MQEnvironment.channel = channel;
            MQEnvironment.port = iPort;
             
            try {
                qMgr = new MQQueueManager(qManager);
            } catch (MQException e) {
                logger.error(e.getMessage(), e);
                throw new Exception(e.getMessage());
            }
             
            replyQueueName = aReplyQueue;
             
            if (aRequestQueue.equals(aReplyQueue))
                openOptions = MQC.MQOO_OUTPUT | MQC.MQOO_INPUT_AS_Q_DEF;
            else
                openOptions = MQC.MQOO_OUTPUT;
             
            requestQueue = qMgr.accessQueue(aRequestQueue, openOptions, null,
                                            null, null);
            if (aRequestQueue.equals(aReplyQueue)) {
                replyQueue = requestQueue;
            } else {
                openOptions = MQC.MQOO_INPUT_AS_Q_DEF;
                replyQueue = qMgr.accessQueue(aReplyQueue, openOptions, null,
                                              null, null);
            }

        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            Close();
            throw new Exception(ex.getMessage());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Also records the reply-to queue name that SendConReply writes into each outgoing message
     * header.
     */
    public MQCommunicator(String hostname, String channel, String qManager,
                          String aRequestQueue, String aReplyQueue,
                          int iPort, String aReplyToQueue) throws Exception {
        try {
             
            requestQueueName = aRequestQueue;
            this.hostname = hostname;
            replyQueueName = aReplyQueue;
             
            MQEnvironment.hostname = hostname;
            MQEnvironment.channel = channel;
            MQEnvironment.port = iPort;
            this.aReplyToQueue = aReplyToQueue;

            try {
                qMgr = new MQQueueManager(qManager);
            } catch (MQException e) {
                logger.error(e.getMessage(), e);
                throw new Exception(e.getMessage());
            }

            replyQueueName = aReplyQueue;
             
            if (aRequestQueue.equals(aReplyQueue))
                openOptions = MQC.MQOO_OUTPUT | MQC.MQOO_INPUT_AS_Q_DEF;
            else
                openOptions = MQC.MQOO_OUTPUT;
             
            requestQueue = qMgr.accessQueue(aRequestQueue, openOptions, null,
                                            null, null);
            if (aRequestQueue.equals(aReplyQueue)) {
                replyQueue = requestQueue;
            } else {
                openOptions = MQC.MQOO_INPUT_AS_Q_DEF;
                replyQueue = qMgr.accessQueue(aReplyQueue, openOptions, null,
                                              null, null);
            }

        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            Close();
            throw new Exception(ex.getMessage());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Closes the request queue, then the reply queue only if it is a separate handle, then
     * disconnects; it needs the queues opened by a full constructor.
     */
    public void finalise() throws Exception {
        try {
             
            requestQueue.close();
             
            if (requestQueue != replyQueue) {
                replyQueue.close();
            }
             
            qMgr.disconnect();
        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Puts customerNumber as a reply-type message carrying the configured reply-to name, and
     * returns a message holding only the ids assigned on put; the same ids are also copied into
     * the caller's arrays when they are given.
     */
    public MQMessage SendConReply(String customerNumber,
                                  byte[] CorrelationId, byte[] MessageId) throws Exception {

        try {

            MQMessage sendMessage = null;
            try {
                sendMessage = new MQMessage();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                throw e;
            }

            MQPutMessageOptions pmo = new MQPutMessageOptions();
            pmo.options = MQC.MQPMO_NONE;
            // With both ids at NONE and no put options, the queue manager assigns a fresh message
            // id on put and writes it back into sendMessage, which is where the copies below read
            // it.
            sendMessage.messageId = MQC.MQMI_NONE;
            sendMessage.correlationId = MQC.MQCI_NONE;
            sendMessage.clearMessage();
            sendMessage.format = "";
            sendMessage.messageType = MQC.MQMT_REPLY;
            sendMessage.replyToQueueName = aReplyToQueue;
            sendMessage.writeString(customerNumber);
            requestQueue.put(sendMessage, pmo);

            storedMessage = new MQMessage();
            storedMessage.correlationId = sendMessage.correlationId;
            storedMessage.messageId = sendMessage.messageId;

            // los ids vuelven en los arreglos del que llama
            if (CorrelationId != null)
                System.arraycopy(sendMessage.correlationId, 0, CorrelationId, 0, CorrelationId.length);
            // Each copy takes exactly the caller array's length, so an array longer than the
            // 24-byte MQ id throws and surfaces as a generic Exception, while a shorter one
            // receives only a prefix.
            if (MessageId != null)
                System.arraycopy(sendMessage.messageId, 0, MessageId, 0, MessageId.length);
             
        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        } catch (IOException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        }

        // EnviaData reads this object's messageId to build the reply filter for Receive.
        return storedMessage;
    }

    /**
     * Blocks for up to 15 seconds, since waitInterval is in milliseconds, waiting for a reply
     * correlated to MIaux. If nothing matches in time, get throws MQException, which is logged and
     * rethrown as a plain Exception with the same message.
     */
    public String Receive(byte[] CIaux, byte[] MIaux) throws Exception {

        String msgText = "";

        try {
            MQGetMessageOptions gmo = new MQGetMessageOptions();
            MQMessage replyMessage = new MQMessage();

            gmo.options = MQC.MQGMO_WAIT;
            gmo.waitInterval = 15000;

            // A responder copies the request's message id into the reply's correlation id, so this
            // filter picks only the reply to that request. The message id stays at NONE and
            // matches any value.
            replyMessage.correlationId = MIaux;

            replyQueue.get(replyMessage, gmo);

            // Reads the whole body as one string.
            int msglen = replyMessage.getMessageLength();
            msgText = replyMessage.readString(msglen);
        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        } catch (IOException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        }

        return msgText;
    }

    /**
     * Puts plain text with default put options and sets no message type or reply-to name.
     * storedMessage keeps the assigned message id in its correlationId field, which is the form a
     * reply will carry.
     */
    public void Send(String strMensajeEnviar, byte[] CorrelationId,
                     byte[] MessageId) throws Exception {
        try {

            MQMessage sendMessage = null;
            try {
                sendMessage = new MQMessage();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                throw new Exception(e.getMessage());
            }

            sendMessage.format = "";
            sendMessage.correlationId = MQC.MQCI_NONE;

            sendMessage.writeString(strMensajeEnviar);
            MQPutMessageOptions pmo = new MQPutMessageOptions();

            try {
                requestQueue.put(sendMessage, pmo);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                throw new Exception(e.getMessage());
            }

            storedMessage = new MQMessage();
            storedMessage.correlationId = sendMessage.messageId;
            if (CorrelationId != null)
                System.arraycopy(sendMessage.correlationId, 0, CorrelationId, 0, CorrelationId.length);
            if (MessageId != null)
                System.arraycopy(sendMessage.messageId, 0, MessageId, 0, MessageId.length);
        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        } catch (IOException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Acts only while connected, so repeated calls and calls after a failed connect do nothing.
     * Queue handles are left to finalise.
     */
    public void Close() throws Exception {
        try {
            if (qMgr != null) {
                if (qMgr.isConnected()) {
                    qMgr.disconnect();
                    qMgr.close();
                }
            }
        } catch (MQException ex) {
            logger.error(ex.getMessage(), ex);
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Runs one request/reply round trip using the system properties mq.hostName, mq.puerto,
     * mq.canal, mq.queueManager, mq.colaLocal, mq.colaRemota and mq.colaReply, each defaulting to
     * an empty string. colaRemota becomes the request queue, colaLocal the reply queue and
     * colaReply the reply-to name.
     */
    public static String EnviaData(String strAmbienteHOST, String strIp,
                                   String strCadenaEnviar,
                                   String strCodigoSistema) throws Exception {

        MQCommunicator oMq = null;
        String strMensaje = "";
        StringUtil.split(strAmbienteHOST, "");

        try {

            String hostName = System.getProperty("mq.hostName", "");
            String Puerto = System.getProperty("mq.puerto", "");
            String Canal = System.getProperty("mq.canal", "");
            String QueueManager = System.getProperty("mq.queueManager", "");
            String colaLocal = System.getProperty("mq.colaLocal", "");
            String colaRemota = System.getProperty("mq.colaRemota", "");
            String colaReply = System.getProperty("mq.colaReply", "");

            oMq =
                    new MQCommunicator(hostName, Canal,
                    QueueManager, colaRemota,
                    colaLocal, Convert.toInt32(Puerto),
                    colaReply);

            byte[] MessageId = null;
            byte[] CorrelationId = null;

            // Both arrays are null, so nothing is copied into them; the returned message is the
            // only route for the id assigned on put.
            MessageId = oMq.SendConReply(strCadenaEnviar, CorrelationId,
                             MessageId).messageId;
            // Receive uses that message id as the correlation filter, tying the reply to this
            // request.
            strMensaje = oMq.Receive(CorrelationId, MessageId);
        } catch (Exception ex) {
              
            throw ex;
        } finally {
            // Disconnects even when sending or receiving threw, and the caught exception is then
            // rethrown unchanged.
            if (oMq != null) {
                oMq.Close();
            }
             

        }
        return strMensaje;
    }

    /**
     * Builds a frame from the formatted current date-time, nine zeros, sixteen zeros, 105 spaces,
     * then the user and password.
     */
    public static String CrearTramaLoginPorTipo(String strIdLogin,
                                                String strIpCliente,
                                                String strSesion,
                                                String strUsuario,
                                                String strPassword) {

        String fechaformato;
        if (strSesion.equals("")) {
            strSesion = "00000";
        }
        if (strUsuario.equals("")) {
            strUsuario = "";
        }
        if (strPassword.equals("")) {
            strPassword = "";
        }
         
        fechaformato =
        HelperDate.formateaFechaHora(HelperDate.getFechaActual(),
                                                                       "");
        StringBuffer sblTrama = new StringBuffer();

        StringBuffer espacio = new StringBuffer();
        // sblTrama is still empty at this point, so the bound is 105 - 0 = 105 and the padding is
        // always 105 spaces, whatever is appended later.
        for (int i = 0; i < (105 - sblTrama.toString().length()); i++) {
            espacio.append(" ");
        }

        sblTrama.append("");
        sblTrama.append(fechaformato);
        sblTrama.append("000000000");
        sblTrama.append("");
        sblTrama.append("0000000000000000");
        sblTrama.append(espacio.toString());
        sblTrama.append("");
        sblTrama.append("" + strUsuario + "" +
                        strPassword + "");
        sblTrama.append("");
        sblTrama.append("");
        sblTrama.append("");
        sblTrama.append("");
        sblTrama.append("");
        sblTrama.append("");

        return sblTrama.toString();
    }

    /**
     * Sends one login frame built from empty inputs through EnviaData, so the connection settings
     * come only from the mq.* system properties. A failure prints just its message.
     */
    public static void main(String[] args) {
        String strCadenaReply = "";
        try {
            strCadenaReply =
                    EnviaData("",
                              "", CrearTramaLoginPorTipo("", "", "", "", ""),
                              "");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
