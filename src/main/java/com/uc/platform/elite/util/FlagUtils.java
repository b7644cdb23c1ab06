/*
 * Tests that every bit of the mask is set: src 0b0110 with mask 0b0010 gives true, with mask
 * 0b1010 false, and mask 0 is always true.
 */
package com.uc.platform.elite.util;

public final class FlagUtils {
    public static boolean hasFlag(int src, int mask) {
        return (src & mask) == mask;
    }
}
