package com.peldetor.pe.framework.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Entrega el usuario y la clave al servidor de correo que pide autenticacion
 */
public class MailAuthenticator extends Authenticator {

	private String user;
	private String password;

	public MailAuthenticator(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/**
	 * JavaMail calls this when the server asks for credentials. It returns the same user and
	 * password every time.
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}
}
