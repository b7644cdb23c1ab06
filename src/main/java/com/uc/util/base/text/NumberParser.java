package com.uc.util.base.text;

/**
 * String checks and comparisons used with parsed values.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal; a null never equals a non-null string.
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Two nulls are equal; a null never equals a non-null string.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * "true" or "false" in any case, else defValue.
     */
    public static boolean parseBoolean(String str, boolean defValue) {
        // A null str gives defValue, and so do "yes" and "1".
        if ("true".equalsIgnoreCase(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str)) {
            return false;
        }
        return defValue;
    }

    /**
     * Nulls follow the same rule as equals. Otherwise the case is ignored.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" > "1.9.3"; a missing part
     * counts as 0, and a part that is not a number compares as text. Returns a negative number,
     * 0 or a positive number as v1 is older than, equal to or newer than v2; null or empty sorts
     * first.
     */
    public static int compareVersion(String v1, String v2) {
        if (isEmpty(v1) || isEmpty(v2)) {
            // Both empty gives 0. Only v1 empty gives -1, and only v2 empty gives 1.
            return (isEmpty(v1) ? 0 : 1) - (isEmpty(v2) ? 0 : 1);
        }
        // split drops trailing empty parts, so "1.2." has the parts "1" and "2" and equals
        // "1.2.0".
        String[] parts1 = v1.trim().split("\\.");
        String[] parts2 = v2.trim().split("\\.");
        int count = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < count; i++) {
            String p1 = i < parts1.length ? parts1[i].trim() : "0";
            String p2 = i < parts2.length ? parts2[i].trim() : "0";
            int result;
            try {
                // Numeric parts ignore leading zeros, so "01" equals "1". If either part is not a
                // number, both compare as text: "10" against "9a" is negative, because '1' sorts
                // before '9'.
                result = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                result = p1.compareTo(p2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * The number in str (surrounding blanks ignored), or defaultValue when str is null, empty or
     * not a number.
     */
    public static int parseInt(String str, int defaultValue) {
        try {
            // Blanks around the number are trimmed first, so " 42 " gives 42. A value outside the
            // int range, such as "3000000000", gives defaultValue.
            return isEmpty(str) ? defaultValue : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Like parseInt, for long values.
     */
    public static long parseLong(String str, long defaultValue) {
        try {
            return isEmpty(str) ? defaultValue : Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Like parseInt, for double values.
     */
    public static double parseDouble(String str, double defaultValue) {
        try {
            // Besides plain decimals this accepts forms such as "1e3", which gives 1000.0, as well
            // as "NaN" and "Infinity".
            return isEmpty(str) ? defaultValue : Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
