package com.peldetor.pe.framework.common;

/**
 * BusinessObject : Interface de objetos de conocimiento y negocio 
 */
public abstract class BusinessObject {

    /**
     * Abstract with no abstract members: it cannot be instantiated directly and serves only as a
     * common base type.
     */
    public BusinessObject() {
        super(); 
    }

}
