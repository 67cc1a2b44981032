package com.peldetor.pe.framework.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Controlador general de parametros y resultados.
 */
public class BParamResult implements Serializable{
    /**
     * Lista para almacenar valores.
     */
    ArrayList lstParam = new ArrayList();

    /**
     * Constructor con parametros en blanco
     */
    public BParamResult() {
    }

    /**
     * Verifica si la coleccion contiene un valor
     * @param o
     * @return
     */
    public boolean contains(Object o) {
        return lstParam.contains(o);
    }

    /**
     * Verifica si es igual un objeto
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        // Equal when both hold equal elements in the same order, and only when the argument is a
        // BParamResult or a subclass.
        return obj instanceof BParamResult && lstParam.equals(((BParamResult) obj).lstParam);
    }

    /**
     * Codigo hash de la coleccion, acorde con equals
     * @return
     */
    public int hashCode() {
        // Uses the list hash, so objects equal under equals also share a hash code.
        return lstParam.hashCode();
    }

    /**
     * Obtiene un valor en la posicion especificada
     * @param index
     * @return
     */
    public Object get(int index) {
        return lstParam.get(index);
    }

    /**
     * Obtiene un indice
     * @param o
     * @return
     */
    public int indexOf(Object o) {
        return lstParam.indexOf(o);
    }

    /**
     * Verifica si esta vacio
     * @return
     */
    public boolean isEmpty() {
        return lstParam.isEmpty();
    }

    /**
     * Obtiene un iterador
     * @return
     */
    public Iterator iterator() {
        return lstParam.iterator();
    }

    /**
     * Devuelve la ultima posicion
     * @param o
     * @return
     */
    public int lastIndexOf(Object o) {
        return lstParam.lastIndexOf(o);
    }

    /**
     * Elimina un objeto en una posicion
     * @param index
     * @return
     */
    public Object remove(int index) {
        // A call with an int literal picks this overload and removes by position; pass an Integer
        // object to remove by value.
        return lstParam.remove(index);
    }

    /**
     * Elimina un objeto
     * @param o
     * @return
     */
    public boolean remove(Object o) {
        // Removes only the first element equal to o and returns false if there is none.
        return lstParam.remove(o);
    }

    /**
     * Asigna un valor en la coleccion
     * @param index
     * @param element
     * @return
     */
    public Object set(int index, Object element) {
        return lstParam.set(index, element);
    }

    /**
     * Devuelve el tamaño de la coleccion
     * @return
     */
    public int size() {
        return lstParam.size();
    }

    /**
     * Devuelve un objeto[]
     * @return
     */
    public Object[] toArray() {
        return lstParam.toArray();
    }

    /**
     * Devuelve un objeto[]
     * @param a
     * @return
     */
    public Object[] toArray(Object[] a) {
        // If a is large enough it is filled and returned, otherwise a new array of the same
        // runtime type is returned.
        return lstParam.toArray(a);
    }

    /**
     * Agrega un valor en la posicion especificada
     * @param index
     * @param element
     */
    public void add(int index, Object element) {
        // index may equal size() to append; any larger index makes ArrayList throw
        // IndexOutOfBoundsException.
        lstParam.add(index, element);
    }

    /**
     * Agrega un objeto
     * @param o
     * @return
     */
    public boolean add(Object o) {
        return lstParam.add(o);
    }



    /**
     * Limpia la coleccion
     */
    public void clear() {
        lstParam.clear();
    }

    /**
     * Devuelve la representacion en texto de la coleccion
     * @return
     */
    public String toString() {
        return lstParam.toString();
    }

    /**
     * Ajusta el tamaño de la coleccion
     */
    public void trimToSize() {
        lstParam.trimToSize();
    }
}
