package com.uc.base.net.util;

/**
 * Small helpers of the net layer.
 */
public class Util {

    /**
     * Parses a decimal long; null, empty or unparsable text gives 0, so an absent counter counts
     * from zero.
     */
    public static long StringToLong(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed. A value beyond the long range also gives 0.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
