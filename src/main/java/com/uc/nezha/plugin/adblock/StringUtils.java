/*
 * Wraps String.split and substring so that odd or truncated rule text yields empty results instead
 * of exceptions.
 */
package com.uc.nezha.plugin.adblock;

/**
 * String helpers of the ad block rule parsers. All are null-safe and clamp their ranges: a null
 * string gives "" or an empty array, and a range past either end is cut to the string.
 */
final class StringUtils {

    private StringUtils() {
    }

    /**
     * Splits on a regular expression (e.g. "\\$\\$", "\\."); trailing empty pieces are dropped, as in
     * String.split.
     */
    static String[] split(String str, String regex) {
        // An empty string gives an empty array here, whereas String.split would return one empty
        // piece.
        if (str == null || str.isEmpty()) {
            return new String[0];
        }
        return str.split(regex);
    }

    /**
     * Splits on the separator taken literally (e.g. "." or "$"); trailing empty pieces are dropped.
     */
    static String[] splitLiteral(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return new String[0];
        }
        // Pattern.quote makes regex characters in the separator literal, so "." splits at dots
        // instead of matching every character.
        return str.split(java.util.regex.Pattern.quote(separator));
    }

    /**
     * Like splitLiteral, but keeps every piece, empty ones at the end included ("a<<<<" gives
     * "a", "", "").
     */
    static String[] splitAll(String str, String separator) {
        if (str == null) {
            return new String[0];
        }
        // The limit of -1 keeps trailing empty pieces. This method has no empty check, so "" gives
        // one empty piece rather than an empty array.
        return str.split(java.util.regex.Pattern.quote(separator), -1);
    }

    /**
     * The part of str from start on, at most length characters long.
     */
    static String substr(String str, int start, int length) {
        if (str == null) {
            return "";
        }
        // Example: substr("abcdef", 4, 5) gives begin 4 and end min(6, 9) = 6, so the result is
        // "ef". A start of -2 becomes 0, and a negative length gives "".
        int begin = Math.max(0, Math.min(start, str.length()));
        int end = Math.max(begin, Math.min(str.length(), begin + Math.max(0, length)));
        return str.substring(begin, end);
    }

    /**
     * Same as substr: count characters from start.
     */
    static String substringByLength(String str, int start, int count) {
        return substr(str, start, count);
    }

    /**
     * The part of str between the begin and end indices.
     */
    static String substring(String str, int begin, int end) {
        if (str == null) {
            return "";
        }
        int from = Math.max(0, Math.min(begin, str.length()));
        // When end falls below begin, to is raised to from. So substring("abcdef", 4, 1) gives ""
        // and substring("abcdef", 2, 10) gives "cdef".
        int to = Math.max(from, Math.min(end, str.length()));
        return str.substring(from, to);
    }
}
