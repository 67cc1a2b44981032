package com.peldetor.pe.framework.sql;

/**
 * Custom Exception en caso de que el objeto no pueda ser ubicado.
 */

public class ServiceLocatorException extends Exception {

	/**
	 * Checked exception carrying only a message; callers must catch or declare it.
	 */
	public ServiceLocatorException(String pExceptionMsg){
		super(pExceptionMsg);
	}

}  // FINALIZA CLASE
