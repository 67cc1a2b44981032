/*
 * Builds and sends one email through JavaMail. When an instance is created, it reads its host,
 * debug flag, user, password and protocol from the InitParameter singleton. Setters can override
 * those values and set the addresses, subject, body and an optional file attachment. send reads
 * the fields at call time and turns them into Session properties, with or without authentication.
 * It then builds a plain, HTML or multipart message, hands it to Transport.send, and wraps any
 * failure in MailException.
 */
package com.peldetor.pe.framework.mail;

import com.peldetor.pe.framework.common.InitParameter;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mail {

	/**
	 * Field initializers run once for each new Mail, so it keeps the configuration values current
	 * at construction time.
	 */
	private String host = InitParameter.getInstance().getMailHost();
	private String port;
	private boolean debug = InitParameter.getInstance().isDebugMail();

	private String from = null;
	private String to = null;
	private String cc = null;
	private String bcc = null;
	private String subject = null;

	private String text = null;
	private boolean html = false;
	private String htmlfontface = "Arial, Helvetica";
	/**
	 * The font face and size are used only when html is true, as attributes of the FONT tag
	 * wrapped around the text.
	 */
	private String htmlfontsize = "2";

	/**
	 * The flag alone does not trigger an attachment; attachmentfile must also be non-null for send
	 * to build a multipart message.
	 */
	private boolean attachment = false;

	private String attachmentfile = null;

	private String authuser = InitParameter.getInstance().getMailUser();
	private String authpassword = InitParameter.getInstance().getMailPassword();
	private String protocol = InitParameter.getInstance().getMailProtocol();
	/**
	 * Authentication is on by default, so send uses MailAuthenticator with authuser and
	 * authpassword unless setAuth(false) is called.
	 */
	private boolean auth = true;

	public Mail() {

	}

	public String getHost() {
		return host;
	}

	public void setHost(String str) {
		host = str;
	}

	public boolean getDebug() {
		return debug;
	}

	public void setDebug(boolean val) {
		debug = val;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String str) {
		from = str;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String str) {
		to = str;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String str) {
		cc = str;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String str) {
		bcc = str;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String str) {
		subject = str;
	}

	public String getText() {
		return text;
	}

	public void setText(String str) {
		text = str;
	}

	public boolean getHtml() {
		return html;
	}

	public void setHtml(boolean val) {
		html = val;
	}

	public String getHtmlfontface() {
		return htmlfontface;
	}

	public void setHtmlfontface(String str) {
		htmlfontface = str;
	}

	public String getHtmlfontsize() {
		return htmlfontsize;
	}

	public void setHtmlfontsize(String str) {
		htmlfontsize = str;
	}

	public boolean getAttachment() {
		return attachment;
	}

	public void setAttachment(boolean val) {
		attachment = val;
	}

	public String getAttachmentfile() {
		return attachmentfile;
	}

	public void setAttachmentfile(String str) {
		attachmentfile = str;
	}

	public void send() throws MailException {
		try {
			// System properties serve as defaults, so any mail.* settings made there apply unless
			// the puts below replace them. The puts go into this new object only.
			Properties props = new Properties(System.getProperties());

			// This MessagingException, like those for a missing To or From, is caught below and
			// rethrown as MailException.
			if (getHost() == null) {
				throw new MessagingException("No \"Host\" mail server specified");
			}

			props.put("mail.transport.protocol", getProtocol());
			props.put("mail.smtp.host", getHost());
			// A null port leaves mail.smtp.port unset, so the protocol's default port applies.
			if (getPort() != null)
				props.put("mail.smtp.port", getPort());

			Session session = null;
			if (isAuth()) {
				props.put("mail.smtp.auth", "true");
				session =
						Session.getInstance(props, new MailAuthenticator(getAuthuser(),
								getAuthpassword()));
			} else {
				props.put("mail.smtp.auth", "false");
				session = Session.getInstance(props, null);
			}

			session.setDebug(getDebug());

			Message msg = new MimeMessage(session);

			InternetAddress[] toAddrs = null;
			InternetAddress[] ccAddrs = null;
			InternetAddress[] bccAddrs = null;

			if (getTo() == null)
				throw new MessagingException("No \"To\" address specified");

			// The list is parsed leniently and may be comma-separated; "a@x, b@y" gives two TO
			// recipients.
			toAddrs = InternetAddress.parse(getTo(), false);
			msg.setRecipients(Message.RecipientType.TO, toAddrs);

			if (getCc() != null) {
				ccAddrs = InternetAddress.parse(getCc(), false);
				msg.setRecipients(Message.RecipientType.CC, ccAddrs);
			}

			if (getBcc() != null) {
				bccAddrs = InternetAddress.parse(getBcc(), false);
				msg.setRecipients(Message.RecipientType.BCC, bccAddrs);
			}

			if (getSubject() != null)
				msg.setSubject(getSubject());

			// An error is raised only when both from and authuser are null. Without from, the
			// sender becomes authuser@host, so user "u" and host "h" give "u@h".
			if (getFrom() == null && getAuthuser() == null)
				throw new MessagingException("No \"From\" address specified");

			if (getFrom() == null)
				msg.setFrom(new InternetAddress(getAuthuser() + "@" + getHost()));
			else
				msg.setFrom(new InternetAddress(getFrom()));

			Multipart multipart = null;
			BodyPart bodypart = null;
			// The text part comes first, if there is one, followed by the file part, which is
			// named after the data source's file name. With no text, the message holds only the
			// file.
			if (getAttachment() && getAttachmentfile() != null) {
				multipart = new MimeMultipart();

				if (getText() != null) {
					bodypart = new MimeBodyPart();

					if (getHtml()) {
						// The text is placed inside the HTML, BODY and FONT tags without escaping
						// and is declared as UTF-8.
						String text =
								"<HTML><BODY><FONT SIZE=\"" + getHtmlfontsize() + "\" FACE=\"" + getHtmlfontface() + "\">" +
								getText() + "</FONT></BODY></HTML>";
						bodypart.setContent(text, "text/html; charset=UTF-8");
					} else
						bodypart.setText(getText());

					multipart.addBodyPart(bodypart);
				}

				bodypart = new MimeBodyPart();
				DataSource datasource = new FileDataSource(getAttachmentfile());
				bodypart.setDataHandler(new DataHandler(datasource));
				bodypart.setFileName(datasource.getName());
				multipart.addBodyPart(bodypart);

				msg.setContent(multipart);
			} else if (getText() != null) {
				if (getHtml()) {
					String text =
							"<HTML><BODY><FONT SIZE=\"" + getHtmlfontsize() + "\" FACE=\"" + getHtmlfontface() + "\">" +
							getText() + "</FONT></BODY></HTML>";
					msg.setContent(text, "text/html; charset=UTF-8");
				} else
					msg.setText(getText());
			}

			msg.setSentDate(new Date());

			Transport.send(msg);
		} catch (Exception e) {
			// The MailException message carries a fixed prefix plus the cause's toString; the
			// cause object itself is not attached.
			throw new MailException("[ERROR]Mail.send:"+e.toString());
		}
	}

	public boolean isAttachment() {
		return attachment;
	}

	public String getAuthpassword() {
		return authpassword;
	}

	public String getAuthuser() {
		return authuser;
	}

	public boolean isDebug() {
		return debug;
	}

	public boolean isHtml() {
		return html;
	}

	public void setAuthpassword(String authpassword) {
		this.authpassword = authpassword;
	}

	public void setAuthuser(String authuser) {
		this.authuser = authuser;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
