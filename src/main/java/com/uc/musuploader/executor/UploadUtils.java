/*
 * Static helpers for the uploader's network traffic: they build a certificate URL with signing
 * query parameters, sign and encrypt JSON request data, read and decrypt Base64 response bodies,
 * hash files, parse JSON and forward results to an optional callback. Every crypto, token and URL
 * step reads from the MusUploader singleton, so its config and providers must be set before any
 * helper runs. A URL passes through buildSignedUrl, UrlUtils.appendQueryParam for each parameter,
 * signUrlParams, and last the singleton's param generator.
 */
package com.uc.musuploader.executor;

import android.util.Base64;

import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadUtils {

    /**
     * build a signed url
     *
     * @param uriPath path appended to the certificate url prefix
     */
    public static String buildSignedUrl(String uriPath) {
        // An empty configured serverUrl falls back to a built-in prefix, picked by the isTestEnv
        // flag.
        String prefix = MusUploader.getInstance().getConfig().serverUrl;
        if (StringUtils.isEmpty(prefix)) {
            if (MusUploader.getInstance().getConfig().isTestEnv) {
                prefix = "https://upload-test.example/certificate/";
            } else {
                prefix = "https://upload.example/certificate/";
            }
        }
        // No separator is inserted, so uriPath is joined directly to the prefix; the built-in
        // prefixes end with "/".
        String url = new StringBuilder(prefix).append(uriPath).toString();
        url = UrlUtils.appendQueryParam(url, "uc_param_str", "frpfvepcntnwprutsscp");
        url = signUrlParams(url);
        // The URL returned is whatever the generator makes of the signed URL.
        return MusUploader.getInstance().getUrlParamGenerator().generateParamFromUrl(url);
    }

    private static String signUrlParams(String url) {
        // The same millisecond timestamp is used to request the token and is appended as vcode, so
        // the two always match.
        String vcode = String.valueOf(System.currentTimeMillis());
        String urlToken = MusUploader.getInstance().getUploadInfoProvider().getUrlToken(vcode);
        String deviceId = MusUploader.getInstance().getUploadInfoProvider().getDeviceId();
        // Signing is all or nothing: both values must be non-empty, otherwise only vcode is added.
        if (StringUtils.isNotEmpty(urlToken) && StringUtils.isNotEmpty(deviceId)) {
            try {
                // appendQueryParam does no encoding, so the values are URL-encoded here first.
                urlToken = URLEncoder.encode(urlToken, "utf-8");
                deviceId = URLEncoder.encode(deviceId, "utf-8");
                url = UrlUtils.appendQueryParam(url, "sign_wg", urlToken);
                url = UrlUtils.appendQueryParam(url, "kps_wg", deviceId);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        // vcode is appended whether or not the sign parameters were added.
        url = UrlUtils.appendQueryParam(url, "vcode", vcode);
        return url;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", in params.keys() order, then appends
     * the timestamp with no separator and encrypts the result; for {"a":"1","b":"x"} and timestamp
     * 100 the text encrypted is "a=1&b=x100", and for an empty object it is just "100".
     */
    public static String signJsonParams(JSONObject params, long timestamp) {

        Iterator<String> iterator = params.keys();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = params.optString(key);
            if (index++ != 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(value);
        }

        String content = sb.toString() + timestamp;
        content = MusUploader.getInstance().getCryptoHelper().encryptText(content);

        return content;
    }

    public static byte[] encodeJsonBase64(JSONObject params) {
        // The JSON text becomes bytes in the platform default charset and is encrypted; the
        // ciphertext is then Base64-encoded with DEFAULT flags, which insert line breaks.
        byte[] json = MusUploader.getInstance().getCryptoHelper().encryptBytes(params.toString().getBytes());
        return Base64.encode(json, Base64.DEFAULT);
    }

    public static String readResponseDecrypted(InputStream resp) {
        if (resp == null) {
            return null;
        }
        byte[] bytes = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream; a failed read is caught below and leaves bytes
            // null, so a partly read body is discarded.
            while ((len = resp.read(buffer)) >= 0) {
                outStream.write(buffer, 0, len);
            }
            bytes = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or unreadable body yields null, not an empty string.
        if (null == bytes || bytes.length == 0) {
            return null;
        }

        return decryptBytes(bytes, bytes.length, true);
    }

    private static String decryptBytes(byte[] encrypted, int length, boolean hasCompressFlag) {
        byte[] resultBytes = null;
        try {
            // A longer array is cut down to length; a shorter one makes arraycopy throw, which is
            // caught and gives null.
            if (null != encrypted && encrypted.length != length) {
                byte[] newBytes = new byte[length];
                System.arraycopy(encrypted, 0, newBytes, 0, length);
                encrypted = newBytes;
            }
            if (null != encrypted && encrypted.length > 0) {
                Logger.debug("MusUploader", "response decrypt begin:" + new String(encrypted));
                // The input is treated as Base64 text: it is decoded first, then decrypted.
                encrypted = MusUploader.getInstance().getCryptoHelper().decrypt(Base64.decode(encrypted, Base64.DEFAULT));
                if (null != encrypted && encrypted.length > 0) {
                    Logger.debug("MusUploader", "response decrypt end:" + new String(encrypted));
                    resultBytes = encrypted;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception, or a null or empty decrypt result, ends as null.
        if (null == resultBytes) {
            return null;
        }

        return new String(resultBytes);
    }

    /**
     * Returns "" instead of throwing when hashing fails, for example when the file is missing.
     */
    public static String readFileMd5(String path) {
        File file = new File(path);
        String md5 = "";
        try {
            md5 = FileHashUtil.md5Base64(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Returns null for null, empty or malformed content, so callers never see JSONException.
     */
    public static JSONObject parseJsonOrNull(String content) {
        JSONObject obj = null;
        try {
            if (StringUtils.isNotEmpty(content)) {
                obj = new JSONObject(content);
            }
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * These notify helpers do nothing when callback is null.
     */
    public static void notifyUploadList(UploadCallback callback, List<MusUploadBean> datas) {
        if (null != callback) {
            callback.onSuccess(datas);
        }
    }

    public static void notifyUploadProgress(UploadCallback callback, int position, int total, long bytes, long currentBytes) {
        if (null != callback) {
            callback.onProgress(position, total, bytes, currentBytes);
        }
    }

    public static void notifyUploadError(UploadCallback callback, List<MusUploadBean> files, String code, String msg) {
        if (null != callback) {
            callback.onFailure(files, code, msg);
        }
    }

    /**
     * Both timeouts are in milliseconds, so 15000 means 15 seconds.
     */
    public static com.alibaba.sdk.android.oss.a.a.b_2 createOssClientConfig() {
        com.alibaba.sdk.android.oss.a.a.b_2 config = new com.alibaba.sdk.android.oss.a.a.a.b_2();
        config.setConnectionTimeout(15000);
        config.setSocketTimeout(15000);
        return config;
    }
}
