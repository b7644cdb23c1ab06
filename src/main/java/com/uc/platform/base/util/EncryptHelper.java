/*
 * Wraps PlatformInnerAPI's encrypt, decrypt and sign calls with input checks and error handling,
 * so callers get null or an empty string instead of an exception. The string helpers turn text
 * into UTF-8 bytes, encrypt them and render the result as single-line Base64, optionally
 * URL-encoded for query strings, while decrpytBase64 runs the reverse path. Exceptions thrown
 * inside the try blocks are logged under TAG and swallowed.
 */
package com.uc.platform.base.util;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.log.PlatformLog;

import java.net.URLEncoder;
import java.nio.charset.Charset;

public class EncryptHelper {

    private static final String TAG = "EncryptHelper";

    /**
     * Returns null for null or empty input and also when encryption throws, so callers must
     * null-check the result.
     */
    public static byte[] encrypt(byte[] bArr) {
        byte[] result = null;
        if (bArr != null && bArr.length != 0) {
            try {
                result = PlatformInnerAPI.encrypt(bArr);
            } catch (Exception e) {
                PlatformLog.printErrStackTrace(TAG, e, "encrypt failed!");
            }
        }
        return result;
    }

    /**
     * Same contract as the one-argument form; eval is forwarded unchecked and only bArr is tested
     * for emptiness.
     */
    public static byte[] encrypt(String eval, byte[] bArr) {
        byte[] result = null;
        if (bArr != null && bArr.length != 0) {
            try {
                result = PlatformInnerAPI.encrypt(eval, bArr);
            } catch (Exception e) {
                PlatformLog.printErrStackTrace(TAG, e, "encrypt failed!");
            }
        }
        return result;
    }

    /**
     * Returns null for null or empty input or when decryption throws.
     */
    public static byte[] decrypt(byte[] bArr) {
        byte[] result = null;
        if (bArr != null && bArr.length != 0) {
            try {
                result = PlatformInnerAPI.decrypt(bArr);
            } catch (Exception e) {
                PlatformLog.printErrStackTrace(TAG, e, "decrypt failed!");
            }
        }
        return result;
    }

    /**
     * The steps are UTF-8 bytes, encrypt, Base64 with NO_WRAP so no line breaks appear, then
     * URL-encoding so characters such as '+', '/' and '=' survive in a query string; e.g. a Base64
     * '+' becomes '%2B'. Empty input and any failure both yield an empty string.
     */
    public static String encryptAndUrlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // If encrypt returns null, Base64.encodeToString throws and the catch turns that into
            // an empty string.
            return URLEncoder.encode(Base64.encodeToString(PlatformInnerAPI.encrypt(str.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            PlatformLog.printErrStackTrace(TAG, e, "encryptAndUrlEncode failed");
            return "";
        }
    }

    /**
     * Only text is checked for emptiness; request is passed through as given.
     */
    public static String encryptAndUrlEncode(String request, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(Base64.encodeToString(PlatformInnerAPI.encrypt(request, text.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            PlatformLog.printErrStackTrace(TAG, e, "encryptAndUrlEncode failed");
            return "";
        }
    }

    /**
     * Same steps as encryptAndUrlEncode but stops after single-line Base64.
     */
    public static String encryptAndBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return Base64.encodeToString(PlatformInnerAPI.encrypt(str.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
        } catch (Exception e) {
            PlatformLog.printErrStackTrace(TAG, e, "encryptAndBase64 failed");
            return "";
        }
    }

    public static String encryptAndBase64(String request, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return Base64.encodeToString(PlatformInnerAPI.encrypt(request, text.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
        } catch (Exception e) {
            PlatformLog.printErrStackTrace(TAG, e, "encryptAndBase64 failed");
            return "";
        }
    }

    /**
     * Base64.DEFAULT decoding accepts the NO_WRAP text produced by encryptAndBase64, and the
     * decrypted bytes become a String with the platform default charset.
     */
    public static String decrpytBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] encrypted = Base64.decode(str, Base64.DEFAULT);
        byte[] decrypted = null;
        try {
            decrypted = PlatformInnerAPI.decrypt(encrypted);
        } catch (Exception e) {
            PlatformLog.printErrStackTrace(TAG, e, "decrpytBase64 failed");
        }
        // Covers both a thrown exception and a null return from decrypt.
        if (decrypted == null) {
            return "";
        }
        return new String(decrypted);
    }

    /**
     * Returns an empty string for empty input but null if sign throws, so callers see two
     * different failure values.
     */
    public static String securitySign(String request) {
        if (TextUtils.isEmpty(request)) {
            return "";
        }
        String signature = null;
        try {
            signature = PlatformInnerAPI.sign(request);
        } catch (Exception e) {
            PlatformLog.printErrStackTrace(TAG, e, "securitySign failed");
        }
        return signature;
    }
}
