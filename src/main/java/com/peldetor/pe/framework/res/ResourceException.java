/*
 * Checked exception that carries only a message text, with no cause.
 */
package com.peldetor.pe.framework.res;

public class ResourceException extends Exception {

	public ResourceException() {
		super();
	}

	public ResourceException(String s) {
		super(s);
	}
}
