/*
 * Checked exception that DataTable lookups raise for an unknown column name; its four constructors
 * only forward message and cause to Exception.
 */
package com.peldetor.pe.framework.collections.exception;

public class ColumnNotFoundException extends Exception {

	public ColumnNotFoundException() {
		super();
	}

	public ColumnNotFoundException(String message) {
		super(message);
	}

	public ColumnNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public ColumnNotFoundException(Throwable cause) {
		super(cause);
	}

}
