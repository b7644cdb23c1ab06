/*
 * Carries a static debug flag and a checked exception type for read timeouts.
 */
package com.uc.apollo.media.transform;

public final class MediaFileReader {
    private static boolean sDebug;

    public static class ReadTimeoutException extends Exception {
        public ReadTimeoutException(String str) {
            super(str);
        }
    }
}
