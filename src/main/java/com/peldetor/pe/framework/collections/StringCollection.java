/*
 * Wraps an ArrayList to offer a list of strings, and most methods pass straight through to it.
 * get, remove(int) and set return their element through Convert.toString, and toArray returns a
 * typed String array. The addAll methods take any Collection, so elements are not limited to
 * String by the method signatures.
 */
package com.peldetor.pe.framework.collections;

import com.peldetor.pe.framework.common.Convert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class StringCollection implements Serializable{
    ArrayList array;

    public StringCollection() {
        super();
        array = new ArrayList();
    }
    public void add(int index, String element) {
        array.add(index,element);
    }
    public boolean add(String o) {
        return array.add(o);
    }
    public boolean addAll(int index, Collection c) {
        return array.addAll(index,c);
    }
    public boolean addAll(Collection c) {
        return array.addAll(c);
    }
    public void clear() {
        array.clear();
    }
    public boolean contains(String o) {
        return array.contains(o);
    }
    public boolean containsAll(Collection c) {
        return array.containsAll(c);
    }
    public void ensureCapacity(int minCapacity) {
        array.ensureCapacity(minCapacity);
    }
    /**
     * Equal only to another StringCollection holding equal elements in the same order, as
     * ArrayList.equals decides; hashCode uses the same list, so equal collections share a hash.
     */
    public boolean equals(Object obj) {
        return obj instanceof StringCollection && array.equals(((StringCollection) obj).array);
    }
    /**
     * Passes the stored element through Convert.toString instead of casting it to String.
     */
    public String get(int index) {
        return Convert.toString(array.get(index));
    }
    public int hashCode() {
        return array.hashCode();
    }
    public int indexOf(String o) {
        return array.indexOf(o);
    }
    public boolean isEmpty() {
        return array.isEmpty();
    }
    public Iterator iterator() {
        return array.iterator();
    }
    public int lastIndexOf(String o) {
        return array.lastIndexOf(o);
    }
    public ListIterator listIterator() {
        return array.listIterator();
    }
    public ListIterator listIterator(int index) {
        return array.listIterator(index);
    }
    public String remove(int index) {
        return Convert.toString(array.remove(index));
    }
    public boolean remove(String o) {
        return array.remove(o);
    }
    public boolean removeAll(Collection c) {
        return array.removeAll(c);
    }
    public boolean retainAll(Collection c) {
        return array.retainAll(c);
    }
    public String set(int index, String element) {
        return Convert.toString(array.set(index,element));
    }
    /**
     * Trims the backing capacity to the current size on every call before returning the count; the
     * count itself does not change.
     */
    public int size() {
        array.trimToSize();
        return array.size();
    }
    public List subList(int fromIndex, int toIndex) {
        return array.subList(fromIndex, toIndex);
    }
    /**
     * Passing a zero-length String array makes ArrayList allocate a new String array of the exact
     * size, which is why the cast to String[] holds.
     */
    public String[] toArray() {
        return (String[])array.toArray(new String[0]);
    }
    public String[] toArray(String[] a) {
        return (String[])array.toArray(a);
    }
    public String toString() {
        return array.toString();
    }
    public void trimToSize() {
        array.trimToSize();
    }

}
