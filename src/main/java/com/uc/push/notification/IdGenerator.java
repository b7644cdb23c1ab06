/*
 * Hands out increasing notification ids from 20001, restarting in each process.
 */
package com.uc.push.notification;

public final class IdGenerator {

    private static int idCounter = 20001;

    public static int nextId() {
        return idCounter++;
    }
}
