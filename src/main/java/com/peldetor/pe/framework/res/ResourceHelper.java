/*
 * Looks up JMS queues, queue connection factories and mail sessions by JNDI name and caches each
 * successful result in one static map for later calls. All public methods synchronize on the
 * class, so the map is touched only under that lock, and a slow first lookup blocks every other
 * caller until it finishes.
 */
package com.peldetor.pe.framework.res;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.mail.Session;
import javax.naming.InitialContext;

public class ResourceHelper {
	/**
	 * One map holds every kind of resource, so a JNDI name must always be requested as the same
	 * type or the getter's cast fails.
	 */
	private static HashMap sources;

	static {
		sources = new HashMap();
	}

	public static synchronized Queue getQueue(String jndiName)
			throws ResourceNotFoundException {
		Queue q = null;
		// A failed lookup throws before put, so nothing is cached and the next call tries again.
		if (sources.get(jndiName) == null) {
			q = (Queue) lookup(jndiName);
			sources.put(jndiName, q);
		} else {
			q = (Queue) sources.get(jndiName);
		}
		return q;
	}

	public static synchronized QueueConnectionFactory getQueueConnectionFactory(
			String jndiName) throws ResourceNotFoundException {
		QueueConnectionFactory qcf = null;
		if (sources.get(jndiName) == null) {
			qcf = (QueueConnectionFactory) lookup(jndiName);
			sources.put(jndiName, qcf);
		} else {
			qcf = (QueueConnectionFactory) sources.get(jndiName);
		}
		return qcf;
	}

	public static synchronized Session getSession(String jndiName)
			throws ResourceNotFoundException {
		Session ses = null;
		if (sources.get(jndiName) == null) {
			ses = (Session) lookup(jndiName);
			sources.put(jndiName, ses);
		} else {
			ses = (Session) sources.get(jndiName);
		}
		return ses;
	}

	private static Object lookup(String jndiName)
			throws ResourceNotFoundException {
		Object recurso = null;
		InitialContext initContext = null;
		try {
			initContext = new InitialContext();
			recurso = initContext.lookup(jndiName);
			if (recurso != null)
				return recurso;
			throw new ResourceNotFoundException(jndiName);
		} catch (Exception e) {
			// Both a null result and any naming error end here, so the caller learns only the JNDI
			// name and not the cause.
			throw new ResourceNotFoundException(jndiName);
		} finally {
			try {
				if (initContext != null)
					initContext.close();
			} catch (Exception e) {
			}
		}
	}

	public static synchronized Iterator getRegisteredJndiNames() {
		// copia de los nombres: se puede recorrer mientras se registran otros
		return new ArrayList(sources.keySet()).iterator();
	}
}
