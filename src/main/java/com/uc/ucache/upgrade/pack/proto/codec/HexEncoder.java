/*
 * Appends two lower-case hex digits per byte, high nibble first, to a shared StringBuffer; the 0xF
 * masks keep negative bytes in range.
 */
package com.uc.ucache.upgrade.pack.proto.codec;

/**
 * Lower-case hex text of bytes.
 */
public final class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static void encode(final byte[] src, final int start, final int length, final StringBuffer out) {
        for (int i = start; i < start + length; i++) {
            out.append(DIGITS[(src[i] >> 4) & 0xF]).append(DIGITS[src[i] & 0xF]);
        }
    }
}
