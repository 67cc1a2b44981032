package com.peldetor.pe.framework.to;

import java.io.Serializable;

/**
 * Implementación base de los Objetos de Transferencia, "framework.to.TransferObject" a implementar para obtener
 * las propiedades de los mismos. 
 */
public abstract class TransferObject implements Serializable
{
}
