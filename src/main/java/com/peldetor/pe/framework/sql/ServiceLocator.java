/*
 * Resolves JNDI names into EJB homes, JDBC connections and JMS queue objects through one
 * process-wide instance. Lookups share a single naming context, which setInitialContext can point
 * at a given provider URL and context factory. If that context was never set, or its creation
 * failed, the first lookup builds a default InitialContext and keeps it. Only the four-argument
 * getEJBHome uses its own short-lived context. Naming, casting and resource failures reach the
 * caller as a ServiceLocatorException carrying the original exception's text.
 */
package com.peldetor.pe.framework.sql;

import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * Admite búsquedas al JNDI y devuelve el connection tipo JDBC.
 **/

public class ServiceLocator {

	/**
	 * Naming context shared by every lookup except the four-argument getEJBHome; while it is null,
	 * the next lookup creates a default InitialContext.
	 */
	private Context ctx;
	/**
	 * Single instance, created lazily by getInstance.
	 */
	private static ServiceLocator serviceLocatorRef = null;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ServiceLocator()
	{
		// a simple constructor
	}

	/**
	 * Synchronized so that concurrent first calls cannot each create an instance; every later call
	 * returns the same object.
	 */
	public static synchronized ServiceLocator getInstance()
	{
		if (serviceLocatorRef == null)
			serviceLocatorRef = new ServiceLocator();
		return serviceLocatorRef;
	}

	public void clearCache() {
	}

	/**
	* Permite establecer el contexto inicial con la URL del proveedor de nombres
	* y la fábrica de contextos.
	*
	**/
	public void setInitialContext(String purl, String cfactory)
	{
		try {
			Properties prop = null;
			// Starting from a copy of the system properties keeps any JNDI settings given there,
			// while the two puts below override the URL and the factory; if copying throws, an
			// empty set is used instead.
			try{ prop = (Properties)System.getProperties().clone(); }
			catch(Throwable th){ prop = new Properties(); }
			prop.put(Context.PROVIDER_URL, purl);
			prop.put(Context.INITIAL_CONTEXT_FACTORY, cfactory);
			ctx = new InitialContext(prop);
		} catch (Exception e) {
			// The failure is swallowed and ctx stays null, so the next lookup falls back to a
			// default InitialContext instead of the requested provider.
			ctx = null;
		}
	}

	/**
	 * Builds a new context from url and factory for one lookup and closes it in the finally block,
	 * leaving the shared ctx untouched.
	 */
	public EJBHome getEJBHome(String url, String factory, String serviceName, Class className) throws ServiceLocatorException {
		EJBHome ejbHome = null;
		Context remotectx = null;
		try {
			Properties prop = new Properties();
			prop.put(Context.PROVIDER_URL, url);
			prop.put(Context.INITIAL_CONTEXT_FACTORY, factory);
			remotectx=new InitialContext(prop);
			Object jndiRef = remotectx.lookup(serviceName);
			// A remote home obtained over RMI-IIOP must be narrowed before the cast; if the result
			// is not an EJBHome, the cast fails and is reported as a general exception.
			Object portableObj = PortableRemoteObject.narrow(jndiRef, className);

			ejbHome = (EJBHome) portableObj;

		} catch (NamingException e) {
			throw new ServiceLocatorException("Naming exception error in ServiceLocator.getEJBHome()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("General exception in ServiceLocator.getEJBHome" + e);
		} finally {
			// A failure while closing is ignored, so it cannot replace the result or an exception
			// already being thrown.
			try {
				if (remotectx != null)
					remotectx.close();
			} catch (NamingException e) {
			}
		}
		return ejbHome;
	}

	/**
	* Busca un bean de EJB en el JNDI y devuelve un EJBHome.
	*
	**/
	public EJBHome getEJBHome(String serviceName, Class className) throws ServiceLocatorException {
		EJBHome ejbHome = null;
		try {
			// The default context is built once here and then kept in ctx for the other lookups.
			if (ctx == null){
				ctx = new InitialContext();
			}
			Object jndiRef = ctx.lookup(serviceName);
			Object portableObj = PortableRemoteObject.narrow(jndiRef, className);

			ejbHome = (EJBHome) portableObj;

		} catch (NamingException e) {
			throw new ServiceLocatorException("Naming exception error in ServiceLocator.getEJBHome()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("General exception in ServiceLocator.getEJBHome" + e);
		}
		return ejbHome;
	}

	  /**
	  * Busca un bean de EJB en el JNDI y devuelve un EJBLocalHome.
	  *
	  **/

	public EJBLocalHome getEJBLocalHome(String serviceName) throws ServiceLocatorException {
		EJBLocalHome ejbLocalHome = null;
		try {
			if (ctx == null){
				ctx = new InitialContext();
			}
			Object jndiRef = ctx.lookup(serviceName);
			
			// Local homes are cast directly, with no narrow, because they do not come through
			// RMI-IIOP.
			ejbLocalHome = (EJBLocalHome) jndiRef;
		} catch (NamingException e) {
			throw new ServiceLocatorException("Naming exception error in ServiceLocator.getEJBLocalHome()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("General exception in ServiceLocator.getEJBLocalHome" + e);
		}
		return ejbLocalHome;
	}


	/**
	* Busca el objeto provisto a través del nombre JNDI y devuelve un Connection
	* que es usado para acceso JDBC.
	**/
	
	public java.sql.Connection getDBConn(String serviceName, String user, String password) throws ServiceLocatorException {
		java.sql.Connection conn = null;
		try {
			if (ctx == null){
				ctx = new InitialContext();
			}
			javax.sql.DataSource newDataSource = (DataSource) ctx.lookup(serviceName);
			// The connection is not closed here; the caller owns it and must close it.
			conn =  newDataSource.getConnection(user, password);
		} catch (java.sql.SQLException e) {
			throw new ServiceLocatorException("A SQL error has occurred in ServiceLocator.getDBConn()" + e);
		} catch (NamingException e) {
			throw new ServiceLocatorException("A JNDI Naming exception has occurred in ServiceLocator.getDBConn()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("An exception has occurred in ServiceLocator.getDBConn()" + e);
		}
		return conn;
	}
	
	public java.sql.Connection getDBConn(String serviceName) throws ServiceLocatorException {
		java.sql.Connection conn = null;
		try {
			if (ctx == null){
				ctx = new InitialContext();
			}
			javax.sql.DataSource newDataSource = (DataSource) ctx.lookup(serviceName);
			// Uses the credentials configured on the data source itself, unlike the overload that
			// takes a user and a password.
			conn =  newDataSource.getConnection();
		} catch (java.sql.SQLException e) {
			throw new ServiceLocatorException("A SQL error has occurred in ServiceLocator.getDBConn()" + e);
		} catch (NamingException e) {
			throw new ServiceLocatorException("A JNDI Naming exception has occurred in ServiceLocator.getDBConn()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("An exception has occurred in ServiceLocator.getDBConn()" + e);
		}
		return conn;
	}
  

  /**
  * Busca el objeto provisto a través del nombre JNDI y devuelve un QueueConn
  * usado para los mensajes JMS.
  **/
	public QueueConnection getJMSQueueConn(String serviceName) throws ServiceLocatorException {
		QueueConnection qc = null;
		try {
			if (ctx == null){
				ctx = new InitialContext();
			}
			QueueConnectionFactory qcf = (QueueConnectionFactory) ctx.lookup(serviceName);
			// The queue connection is returned open but not started; the caller must start it
			// before receiving messages and close it afterwards.
			qc = qcf.createQueueConnection();
		} catch (JMSException e) {
			throw new ServiceLocatorException("A JMS exception has occurred in ServiceLocator.getJMSQueueConn()" + e);
		} catch (NamingException e) {
			throw new ServiceLocatorException("A JNDI Naming exception has occurred in ServiceLocator.getJMSQueueConn()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("An exception has occurred in ServiceLocator.getJMSQueueConn()" + e);
		}
		return qc;
	}

  /**
  * Busca el objeto provisto a través del nombre JNDI y devuelve una Queue
  * usada para los mensajes JMS.
  **/
	public Queue getJMSQueue(String serviceName) throws ServiceLocatorException {
		Queue newQ = null;
		try {
			if (ctx == null){
				ctx = new InitialContext();
			}
			// Only a lookup and a cast are done here; if the bound object is not a Queue, the
			// ClassCastException is wrapped as a general exception.
			newQ = (Queue) ctx.lookup(serviceName);
		} catch (NamingException e) {
			throw new ServiceLocatorException("A JNDI Naming exception has occurred in ServiceLocator.getJMSQueue()" + e);
		} catch (Exception e) {
			throw new ServiceLocatorException("An exception has occurred in ServiceLocator.getJMSQueue()" + e);
		}
		return newQ;
	}
} // FINALIZA CLASE
