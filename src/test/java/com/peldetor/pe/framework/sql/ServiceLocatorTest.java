/*
 * Checks ServiceLocator's lookups of EJB homes, JMS queues and connection factories, and JDBC data
 * sources. The names are bound once, before the tests, through Entorno.bind. Each test compares
 * the locator's result with the bound object or uses it. Each test also checks that failures come
 * out as ServiceLocatorException, with a message prefix telling the kind of failure.
 */
package com.peldetor.pe.framework.sql;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.QueueConnection;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceLocatorTest {

    /**
     * Taken once when the class loads, so every test works with the same instance.
     */
    private static final ServiceLocator locator = ServiceLocator.getInstance();

    /** Lo que el contenedor de EJB registraria: un objeto que implementa la interfaz home */
    private static Object home(Class interfaz) {
        // Every method of the returned object answers null; the tests only compare it by identity
        // and by the interface it implements.
        return Proxy.newProxyInstance(interfaz.getClassLoader(), new Class[] {interfaz}, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                return null;
            }
        });
    }

    @BeforeClass
    public static void servidor() throws Exception {
        Entorno.bind("jdbc/LocatorDS", Entorno.dataSource());
        Entorno.bind("ejb/ClienteHome", home(EJBHome.class));
        Entorno.bind("ejb/ClienteLocalHome", home(EJBLocalHome.class));
        // An in-process ActiveMQ broker, not persistent and without JMX, so creating a queue
        // connection needs no running server.
        Entorno.bind("jms/LocatorQCF", new ActiveMQConnectionFactory("vm://locator?broker.persistent=false&broker.useJmx=false"));
        Entorno.bind("jms/LocatorCola", new ActiveMQQueue("FW.LOCATOR"));
    }

    @Test
    public void homesDeEjb() throws Exception {
        Object remoto = new javax.naming.InitialContext().lookup("ejb/ClienteHome");
        // assertSame shows the locator returns the very object bound under the name.
        assertSame(remoto, locator.getEJBHome("ejb/ClienteHome", EJBHome.class));
        // The form with a provider URL and a factory class name must reach the same binding.
        assertSame(remoto, locator.getEJBHome("memoria", "org.osjava.sj.MemoryContextFactory", "ejb/ClienteHome",
                EJBHome.class));
        assertSame(new javax.naming.InitialContext().lookup("ejb/ClienteLocalHome"),
                locator.getEJBLocalHome("ejb/ClienteLocalHome"));
        try {
            locator.getEJBHome("ejb/NoExiste", EJBHome.class);
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("Naming exception error in ServiceLocator.getEJBHome()"));
        }
        try {
            // This name holds an object implementing EJBHome, not EJBLocalHome, so the name
            // resolves but the call still fails, with the general-exception prefix rather than the
            // naming one.
            locator.getEJBLocalHome("ejb/ClienteHome");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("General exception in ServiceLocator.getEJBLocalHome"));
        }
    }

    @Test
    public void colaJmsYSuConexion() throws Exception {
        locator.setInitialContext("memoria", "org.osjava.sj.MemoryContextFactory");
        QueueConnection qc = locator.getJMSQueueConn("jms/LocatorQCF");
        // Closed at once; the test only checks that a connection could be created from the bound
        // factory.
        qc.close();
        assertEquals("FW.LOCATOR", locator.getJMSQueue("jms/LocatorCola").getQueueName());
        // una fabrica que no existe deja el contexto por defecto
        locator.setInitialContext("memoria", "no.existe.Factory");
        assertEquals("FW.LOCATOR", locator.getJMSQueue("jms/LocatorCola").getQueueName());
        try {
            locator.getJMSQueue("jms/NoExiste");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("A JNDI Naming exception"));
        }
        try {
            // The name exists but holds a queue, not a connection factory, so this fails with the
            // general prefix instead of the naming one.
            locator.getJMSQueueConn("jms/LocatorCola");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("An exception has occurred"));
        }
    }

    @Test
    public void conexionesDelDataSource() throws Exception {
        Connection c = locator.getDBConn("jdbc/LocatorDS");
        // isValid waits up to two seconds for the connection to answer.
        assertTrue(c.isValid(2));
        c.close();
        // Connects as root with an empty password; CURRENT_USER() returns root@ followed by a
        // host, hence startsWith.
        c = locator.getDBConn("jdbc/LocatorDS", "root", "");
        ResultSet rs = c.createStatement().executeQuery("SELECT CURRENT_USER()");
        rs.next();
        assertTrue(rs.getString(1).startsWith("root@"));
        c.close();
        try {
            // The name is bound, so a wrong password surfaces as a SQL error rather than a naming
            // one.
            locator.getDBConn("jdbc/LocatorDS", "root", "mala");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("A SQL error has occurred"));
        }
    }

    @Test
    public void nombreNoRegistrado() {
        try {
            // An unbound data source name fails at the lookup, with the naming prefix.
            locator.getDBConn("jdbc/NoExiste");
            fail();
        } catch (ServiceLocatorException e) {
            assertTrue(e.getMessage().startsWith("A JNDI Naming exception"));
        }
    }
}
