/*
 * Null-tolerant emptiness checks on strings.
 */
package com.uc.account.sdk.file;

/**
 * String checks used by the account file and data code.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, empty, or only whitespace.
     */
    public static boolean isBlank(String str) {
        // trim drops only characters at or below U+0020, so a string made of other Unicode spaces
        // is not blank.
        return str == null || str.trim().length() == 0;
    }
}
