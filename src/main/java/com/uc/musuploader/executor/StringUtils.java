/*
 * Null-safe emptiness checks for any CharSequence, where null and zero length both count as empty.
 */
package com.uc.musuploader.executor;

public final class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
