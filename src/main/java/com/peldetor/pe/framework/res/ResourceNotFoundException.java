/*
 * Checked exception whose message names the JNDI name that could not be looked up, when one is
 * given.
 */
package com.peldetor.pe.framework.res;

public class ResourceNotFoundException extends Exception {
	public ResourceNotFoundException(String jndiName) {
		super((new StringBuffer()).append("Resource not found. JNDI name=")
				.append(jndiName).toString());
	}

	public ResourceNotFoundException() {
		super("Resource not found.");
	}
}
