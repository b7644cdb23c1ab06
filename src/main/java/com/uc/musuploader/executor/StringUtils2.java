package com.uc.musuploader.executor;

public final class StringUtils2 {

    /**
     * Null counts as empty. A string of only spaces does not.
     */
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
