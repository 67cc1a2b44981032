/*
 * Checks that CustomToken reads the token Struts keeps in the HTTP session and reports the hidden
 * field name used in forms.
 */
package com.peldetor.pe.framework.common;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import org.junit.Test;

public class CustomTokenTest {

    /** La sesion HTTP que el contenedor de servlets le da a la aplicacion */
    private static HttpSession sesion(final HashMap atributos) {
        // The proxy answers getAttribute from the map and throws for any other method, so the test
        // also fails if CustomToken calls anything else on the session.
        return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
                new Class[] {HttpSession.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getAttribute"))
                            return atributos.get(args[0]);
                        throw new UnsupportedOperationException(m.getName());
                    }
                });
    }

    @Test
    public void tokenDeStrutsDesdeLaSesion() {
        HashMap atributos = new HashMap();
        CustomToken token = new CustomToken(sesion(atributos));
        // The token is read from the session on each call: null before the attribute exists, the
        // stored value right after it is put.
        assertNull(token.getGeneratedToken());
        atributos.put("org.apache.struts.action.TOKEN", "a1b2c3");
        assertEquals("a1b2c3", token.getGeneratedToken());
        assertEquals("org.apache.struts.taglib.html.TOKEN", token.getHtmlHiddenTokenName());
    }
}
