// Stand-in for the Apollo SDK's hex helper com.uc.apollo.util.HexUtil (Apollo media SDK, not served):
// lower-case hex of a byte array, for log lines.
package com.uc.apollo.util;

public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }
}
