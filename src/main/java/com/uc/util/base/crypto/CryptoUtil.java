/*
 * Turns a string into the hex text of its MD5 hash; nothing is kept between calls.
 */
package com.uc.util.base.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of request data for signing.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits; null gives "".
     */
    public static String digest(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte gives two digits, high nibble first, so the 16-byte hash always yields
                // 32 characters; byte 0x0a gives "0a", keeping its leading zero.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown unchecked, so callers need not catch a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
