/*
 * Checked exception that Mail.send throws to report any sending failure.
 */
package com.peldetor.pe.framework.mail;

public class MailException extends java.lang.Exception {
  public MailException() {
    super();
  }

  public MailException(String s) {
    super(s);
  }
}
