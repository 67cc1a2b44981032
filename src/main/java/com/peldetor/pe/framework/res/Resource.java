/*
 * Sends email through a JavaMail session and sends or receives JMS queue messages, fetching both
 * kinds of resource by JNDI name through ResourceHelper, which caches them. The four sendMail
 * overloads follow one path: resolve the session from the configured mail JNDI name, build a
 * MimeMessage with sender and recipients, set either an HTML body or a multipart of plain text
 * plus file attachments, then pass it to Transport.send. The queue methods open a fresh connection
 * and session on each call and close them in finally blocks. Each failure is rethrown as
 * ResourceException carrying only the original exception's text, and the mail methods also log it.
 */
package com.peldetor.pe.framework.res;

import com.peldetor.pe.framework.collections.ArrayListBean;
import com.peldetor.pe.framework.common.InitParameter;
import com.peldetor.pe.framework.common.Log;
import com.peldetor.pe.framework.to.FileTO;

import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.jms.BytesMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Resource {

	/**
	 * Sends an HTML body to the TO addresses in para, from de with an empty display name; any
	 * exception from configuration, lookup, parsing or sending is logged and rethrown.
	 */
	public static void sendMail(String de, String[] para, String asunto,
			String mensaje) throws ResourceException {
		try {
			String jndimail = InitParameter.getInstance().getMailJNDI();
			// A null configured name falls back to mail/Mail, so mail works without that setting.
			if (jndimail == null)
				jndimail = "mail/Mail";

			// The Session is looked up once per JNDI name and then served from ResourceHelper's
			// cache.
			Session sesion = ResourceHelper.getSession(jndimail);

			MimeMessage mensaje_ = new MimeMessage(sesion);
			mensaje_.setFrom(new InternetAddress(de, ""));

			InternetAddress[] recipientes = new InternetAddress[para.length];
			for (int i = 0; i < para.length; i++) {
				// Each address is parsed strictly, so one malformed entry aborts the whole send
				// before anything is delivered; a null para ends in the catch block through a
				// NullPointerException.
				recipientes[i] = new InternetAddress(para[i]);
			}
			mensaje_.addRecipients(MimeMessage.RecipientType.TO, recipientes);
			mensaje_.setSubject(asunto);
			mensaje_.setSentDate(new Date());
			// The body goes out as UTF-8 HTML, so text that must not be read as markup has to be
			// escaped by the caller.
			mensaje_.setContent(mensaje, "text/html; charset=UTF-8");
			Log.trace(Resource.class, "sendMail", "Enviando mail");
			Transport.send(mensaje_);
			Log.trace(Resource.class, "sendMail", "Email enviado");
		} catch (Exception e) {
			Log.error(Resource.class, "sendMail", "Error al enviar email = ", e);
			// Only e.toString() survives here; the stack trace is kept only in the log written
			// above.
			throw new ResourceException(e.toString());
		}
	}

	/**
	 * Like the first overload, but the body is plain text and each FileTO in archivos becomes an
	 * attachment.
	 */
	public static void sendMail(String de, String[] para, String asunto,
			String mensaje, ArrayListBean archivos) throws ResourceException {
		try {
			String jndimail = InitParameter.getInstance().getMailJNDI();
			if (jndimail == null)
				jndimail = "mail/Mail";

			Session sesion = ResourceHelper.getSession(jndimail);

			Message mensaje_ = new MimeMessage(sesion);
			mensaje_.setFrom(new InternetAddress(de, ""));

			InternetAddress[] recipientes = new InternetAddress[para.length];
			for (int i = 0; i < para.length; i++) {
				recipientes[i] = new InternetAddress(para[i]);
			}
			mensaje_.addRecipients(MimeMessage.RecipientType.TO, recipientes);

			mensaje_.setSubject(asunto);
			mensaje_.setSentDate(new Date());

			// A multipart carries the text and the attachments together; the text part goes in
			// first so mail readers show it as the body.
			Multipart Contenido = new MimeMultipart();

			MimeBodyPart mensaje_parte = new MimeBodyPart();
			// setText makes a text/plain part, so HTML in mensaje appears as raw markup here,
			// unlike in the HTML overloads.
			mensaje_parte.setText(mensaje);
			Contenido.addBodyPart(mensaje_parte);

			// With a null list only the text part is sent.
			if (archivos != null) {
				for (int j = 0; j < archivos.getTamanio(); j++) {
					MimeBodyPart Adjunto = new MimeBodyPart();

					// Each element must be a FileTO or the cast fails and the send aborts;
					// FileDataSource reads the file only when the message is written out, so a
					// missing path surfaces as an error from Transport.send.
					FileDataSource fds = new FileDataSource(
							((FileTO) archivos.getElementoLista(j)).getPath());

					Adjunto.setDataHandler(new DataHandler(fds));
					// The attachment's shown name comes from getName and need not match the file
					// name on disk.
					Adjunto.setFileName(((FileTO) archivos.getElementoLista(j))
							.getName());

					Contenido.addBodyPart(Adjunto);
				}
			}

			mensaje_.setContent(Contenido);
			Log.trace(Resource.class, "sendMail", "Enviando mail");
			Transport.send(mensaje_);
			Log.trace(Resource.class, "sendMail", "Email enviado");
		} catch (Exception e) {
			Log.error(Resource.class, "sendMail", "Error al enviar email = ", e);
			throw new ResourceException(e.toString());
		}
	}

	public static void sendMail(String de, String nombre, String[] para,
			String asunto, String mensaje, ArrayListBean archivos)
			throws ResourceException {
		try {
			String jndimail = InitParameter.getInstance().getMailJNDI();
			if (jndimail == null)
				jndimail = "mail/Mail";

			Session sesion = ResourceHelper.getSession(jndimail);

			Message mensaje_ = new MimeMessage(sesion);
			// This constructor encodes nombre for the header and can throw
			// UnsupportedEncodingException, which the catch wraps like any other failure.
			mensaje_.setFrom(new InternetAddress(de, nombre));

			InternetAddress[] recipientes = new InternetAddress[para.length];
			for (int i = 0; i < para.length; i++) {
				recipientes[i] = new InternetAddress(para[i]);
			}
			mensaje_.addRecipients(MimeMessage.RecipientType.TO, recipientes);

			mensaje_.setSubject(asunto);
			mensaje_.setSentDate(new Date());

			Multipart Contenido = new MimeMultipart();

			MimeBodyPart mensaje_parte = new MimeBodyPart();
			mensaje_parte.setText(mensaje);
			Contenido.addBodyPart(mensaje_parte);

			if (archivos != null) {
				for (int j = 0; j < archivos.getTamanio(); j++) {
					MimeBodyPart Adjunto = new MimeBodyPart();

					FileDataSource fds = new FileDataSource(
							((FileTO) archivos.getElementoLista(j)).getPath());

					Adjunto.setDataHandler(new DataHandler(fds));
					Adjunto.setFileName(((FileTO) archivos.getElementoLista(j))
							.getName());

					Contenido.addBodyPart(Adjunto);
				}
			}

			mensaje_.setContent(Contenido);
			Log.trace(Resource.class, "sendMail", "Enviando mail");
			Transport.send(mensaje_);
			Log.trace(Resource.class, "sendMail", "Email enviado");
		} catch (Exception e) {
			Log.error(Resource.class, "sendMail", "Error al enviar email = ", e);
			throw new ResourceException(e.toString());
		}
	}

	/**
	 * HTML mail with TO and CC recipients and a named sender; a null cc fails with a
	 * NullPointerException that is wrapped in ResourceException.
	 */
	public static void sendMail(String de, String nombre, String[] para,
			String[] cc, String asunto, String mensaje)
			throws ResourceException {
		try {
			String jndimail = InitParameter.getInstance().getMailJNDI();
			if (jndimail == null)
				jndimail = "mail/Mail";
			Session sesion = ResourceHelper.getSession(jndimail);
			MimeMessage mensaje_ = new MimeMessage(sesion);
			mensaje_.setFrom(new InternetAddress(de, nombre));

			InternetAddress[] recipientes = new InternetAddress[para.length];
			for (int i = 0; i < para.length; i++) {
				recipientes[i] = new InternetAddress(para[i]);
			}
			mensaje_.addRecipients(MimeMessage.RecipientType.TO, recipientes);

			InternetAddress[] recipientesCC = new InternetAddress[cc.length];
			for (int i = 0; i < cc.length; i++)
				recipientesCC[i] = new InternetAddress(cc[i]);
			mensaje_.addRecipients(MimeMessage.RecipientType.CC, recipientesCC);

			mensaje_.setSubject(asunto);
			mensaje_.setSentDate(new Date());
			mensaje_.setContent(mensaje, "text/html; charset=UTF-8");
			Log.trace(Resource.class, "sendMail", "Enviando mail");
			Transport.send(mensaje_);
			Log.trace(Resource.class, "sendMail", "Email enviado");
		} catch (Exception e) {
			Log.error(Resource.class, "sendMail", "Error al enviar email = ", e);
			throw new ResourceException(e.toString());
		}
	}

	public static void sendMessage(String jndiqueue, String jndiqueuefactory,
			String mensaje) throws ResourceException {
		QueueConnection conect = null;
		QueueSender sender = null;
		try {
			QueueConnectionFactory con = ResourceHelper
					.getQueueConnectionFactory(jndiqueuefactory);
			// The connection is never started, because starting is needed only to receive, not to
			// send.
			conect = con.createQueueConnection();
			// A non-transacted session makes the send take effect at once, with no commit step.
			QueueSession sesion = conect.createQueueSession(false,
					QueueSession.AUTO_ACKNOWLEDGE);
			Queue cola = ResourceHelper.getQueue(jndiqueue);
			sender = sesion.createSender(cola);
			sender.send(sesion.createTextMessage(mensaje));
		} catch (Exception e) {
			throw new ResourceException(e.toString());
		} finally {
			// Sender and connection are closed separately so a failure closing one cannot skip the
			// other; closing the connection also closes its session, and close errors never
			// replace the outcome of the try block.
			try {
				if (sender != null)
					sender.close();
			} catch (Exception e2) {
			}
			try {
				if (conect != null)
					conect.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Like sendMessage, but writes the raw bytes into a BytesMessage.
	 */
	public static void sendByteMessage(String jndiqueue,
			String jndiqueuefactory, byte[] mensaje) throws ResourceException {
		QueueConnection conect = null;
		QueueSender sender = null;
		try {
			QueueConnectionFactory con = ResourceHelper
					.getQueueConnectionFactory(jndiqueuefactory);
			conect = con.createQueueConnection();
			QueueSession sesion = conect.createQueueSession(false,
					QueueSession.AUTO_ACKNOWLEDGE);
			Queue cola = ResourceHelper.getQueue(jndiqueue);
			sender = sesion.createSender(cola);
			BytesMessage mensaje_ = sesion.createBytesMessage();
			mensaje_.writeBytes(mensaje);
			// Every byte message gets this same fixed correlation ID.
			mensaje_.setJMSCorrelationID("PRUEBA");
			sender.send(mensaje_);
		} catch (Exception e) {
			throw new ResourceException(e.toString());
		} finally {
			try {
				if (sender != null)
					sender.close();
			} catch (Exception e2) {
			}
			try {
				if (conect != null)
					conect.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Returns the received javax.jms.Message typed as Object, so callers must check its type
	 * before reading it.
	 */
	public static Object receiveMessage(String jndiqueue,
			String jndiqueuefactory) throws ResourceException {
		QueueConnection conect = null;
		try {
			QueueConnectionFactory con = ResourceHelper
					.getQueueConnectionFactory(jndiqueuefactory);
			conect = con.createQueueConnection();
			// With automatic acknowledgement the message leaves the queue as soon as receive
			// returns it, even if the caller then fails to process it.
			QueueSession sesion = conect.createQueueSession(false,
					QueueSession.AUTO_ACKNOWLEDGE);
			Queue cola = ResourceHelper.getQueue(jndiqueue);
			QueueReceiver receiver = sesion.createReceiver(cola);
			// Without start the receiver would get no messages and receive would always time out.
			conect.start();
			// waits up to 5 seconds; null if no message arrived
			return receiver.receive(5000);
		} catch (Exception e) {
			throw new ResourceException(e.toString());
		} finally {
			try {
				if (conect != null) {
					// Delivery is stopped before closing; errors here are ignored so they cannot
					// replace the returned message or the thrown exception.
					conect.stop();
					conect.close();
				}
			} catch (Exception e2) {
			}
		}
	}
}
