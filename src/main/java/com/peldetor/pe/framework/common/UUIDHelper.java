/*
 * Returns fresh unique identifier strings from the com.eaio.uuid UUID class; main prints one.
 */
package com.peldetor.pe.framework.common;

import com.eaio.uuid.UUID;

public class UUIDHelper {

    public UUIDHelper() {
    }

    public static String GUID() {
        UUID uuid = new UUID();
        return uuid.toString();
    }

    public static void main(String[] args) {
        UUID uuid = new UUID();
        System.out.println(uuid.toString());
    }
}
