/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes and renders them as 32 lower-case
 * hex characters. Any exception, such as a null text or an unreadable file, yields an empty
 * string.
 */
package com.uc.aloha.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text or a file, as lower-case hex; "" when it cannot be computed.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String fileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading in 8 KB chunks keeps memory flat whatever the file size.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives two digits, with negatives shown as unsigned: -1 becomes "ff" and 10
            // becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
