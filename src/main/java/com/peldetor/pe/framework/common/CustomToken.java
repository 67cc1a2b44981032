/*
 * Wraps an HTTP session to read the Struts transaction token kept under its session key, and gives
 * the field name that HTML forms use for that token.
 */
package com.peldetor.pe.framework.common;

import javax.servlet.http.HttpSession;

/**
 * Contenedor de la llave(token) que maneja struts
 */
public class CustomToken {
    private String generatedToken = null;
    private String htmlHiddenTokenName = "org.apache.struts.taglib.html.TOKEN";
    private static String sessionTokenName = "org.apache.struts.action.TOKEN";
    HttpSession session = null;

    public CustomToken(HttpSession s) {
        this.session = s;
    }

    public String getGeneratedToken() {
        // Read again on every call, so a token replaced in the session is seen; null when none is
        // stored.
        generatedToken = (String) session.getAttribute(sessionTokenName);
        return generatedToken;
    }

    public String getHtmlHiddenTokenName() {
        return htmlHiddenTokenName;
    }
}
