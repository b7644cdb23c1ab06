/*
 * Stand-in for the SecurityGuard SDK (not served): the local crypto its components use here, with no
 * server and no key file: keys derived (SHA-256) from one fixed local secret and the names the caller
 * gives, HMAC-SHA256 signatures, AES-128/GCM with a random IV (a wrong key or
 * altered data fails to decrypt).
 */
package com.alibaba.wireless.security.open;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LocalSecurity {

    static final int ERROR_CONTEXT_NULL = 101;
    static final int ERROR_NOT_INITIALIZED = 102;
    static final int ERROR_INVALID_PARAM = 601;
    static final int ERROR_CRYPTO = 602;
    static final int ERROR_NO_SUCH_INTERFACE = 603;

    private static final byte[] LOCAL_SECRET =
            "securityguard-standin:local-secret:v1".getBytes(StandardCharsets.UTF_8);
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private LocalSecurity() {
    }

    /** SHA-256 over the local secret, the purpose and each part (a null part counts as ""). */
    static byte[] deriveKey(String purpose, String... parts) throws SecException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(LOCAL_SECRET);
            digest.update((byte) 0);
            digest.update(purpose.getBytes(StandardCharsets.UTF_8));
            for (String part : parts) {
                digest.update((byte) 0);
                digest.update((part == null ? "" : part).getBytes(StandardCharsets.UTF_8));
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new SecException(e.toString(), ERROR_CRYPTO);
        }
    }

    static String hmacHex(byte[] key, byte[] data, int offset, int length) throws SecException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(data, offset, length);
            return toHex(mac.doFinal());
        } catch (GeneralSecurityException e) {
            throw new SecException(e.toString(), ERROR_CRYPTO);
        }
    }

    static String hmacHex(byte[] key, String data) throws SecException {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        return hmacHex(key, bytes, 0, bytes.length);
    }

    /** The result is IV (12 bytes) followed by the ciphertext and its 16-byte tag. */
    static byte[] aesEncrypt(byte[] key, byte[] data) throws SecException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new SecException(e.toString(), ERROR_CRYPTO);
        }
    }

    static byte[] aesDecrypt(byte[] key, byte[] data) throws SecException {
        if (data.length < IV_LENGTH + TAG_BITS / 8) {
            throw new SecException("ciphertext too short", ERROR_INVALID_PARAM);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"),
                    new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new SecException(e.toString(), ERROR_CRYPTO);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
