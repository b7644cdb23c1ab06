/*
 * Exposes the library's fixed version and build sequence strings through two static getters.
 */
package com.uc.aloha;

public class Aloha {
    private static final String version = "5.5.2.0";
    private static final String buildSeq = "190601152131";

    public static String getVersion() {
        return version;
    }

    public static String getBuildSeq() {
        return buildSeq;
    }
}
