/*
 * Carries the outcome of an operation as a mutable serializable bean: an int code, a message and
 * an arbitrary result object, each in a private field with a plain getter and setter and no
 * checks.
 */
package com.peldetor.pe.framework.collections;

import java.io.Serializable;

/**
 * Resultado de una operacion: codigo, mensaje y objeto devuelto.
 */
public class BResult implements Serializable {
    private int code;
    private String message;
    private Object object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
