/*
 * Checked exception raised when a column is added under a name that the column collection already
 * holds.
 */
package com.peldetor.pe.framework.collections.exception;

public class ColumnDuplicatedException extends Exception {

	public ColumnDuplicatedException() {
		super();
	}

	public ColumnDuplicatedException(String message) {
		super(message);
	}

	public ColumnDuplicatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public ColumnDuplicatedException(Throwable cause) {
		super(cause);
	}

}
