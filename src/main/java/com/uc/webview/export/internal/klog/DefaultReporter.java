/*
 * Builds an exception report from an error's extra map and two accumulated klog buffers, then
 * passes it by reflection to a crash SDK bridge when one is available. The report starts with the
 * action type, a "name(Code:code)" string and its uppercase MD5 hex. Every map entry follows as a
 * key:value line, then one section for each buffer. Both buffers are cleared once they are copied,
 * so each call uses up only what has built up since the previous call.
 */
package com.uc.webview.export.internal.klog;

import com.uc.webview.export.cyclone.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class DefaultReporter implements KLog.LogReporter {
    DefaultReporter() {
    }

    /**
     * Appends each digest byte as hex with no zero padding, so byte 0x0A becomes "a" rather than
     * "0a" and the result can be shorter than 32 characters. It returns "" when MD5 is
     * unavailable.
     */
    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte digestByte : digest) {
                // Masking with 255 maps the signed byte into 0..255, so byte -1 gives "ff" instead
                // of "ffffffff".
                sb.append(Integer.toHexString(digestByte & 255));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    @Override
    public final void report(Map<String, String> extraMap, StringBuilder klogPersistence, StringBuilder klogLog, String actionType) {
        // Missing keys are concatenated as the text "null", giving for example "null(Code:null)".
        String stackFunc = extraMap.get("wk_errorName") + "(Code:" + extraMap.get("wk_errorCode") + ")";
        String stackHash = md5Hex(stackFunc);
        // An empty hash only comes from a missing MD5 algorithm, and then the uppercased stackFunc
        // is used in its place.
        if (stackHash == null || stackHash.length() <= 0) {
            stackHash = stackFunc.toUpperCase();
        } else {
            stackHash = stackHash.toUpperCase();
        }
        StringBuffer logContent = new StringBuffer();
        logContent.append("k_ct:exception\n");
        logContent.append("k_ac:");
        logContent.append(actionType);
        logContent.append("\n");
        logContent.append("stackFunc:");
        logContent.append(stackFunc);
        logContent.append("\n");
        logContent.append("stackHash:");
        logContent.append(stackHash);
        logContent.append("\n");
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            logContent.append(entry.getKey());
            logContent.append(":");
            logContent.append(entry.getValue());
            logContent.append("\n");
        }
        logContent.append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
        logContent.append("klog persistence info\n");
        logContent.append(klogPersistence.toString());
        // The buffer is cleared after its text is copied, so the next report starts from empty.
        klogPersistence.setLength(0);
        logContent.append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
        logContent.append("klog log info\n");
        logContent.append(klogLog.toString());
        klogLog.setLength(0);
        try {
            // The bridge is reached reflectively, and any failure, including the bridge being
            // absent, is logged rather than thrown to the caller.
            Object sdkUtils = org.chromium.base.CrashSdkBridge.isAvailable() ? org.chromium.base.CrashSdkBridge.crashApi : null;
            if (sdkUtils != null) {
                Method method = org.chromium.base.CrashSdkBridge.generateCustomLogMethod;
                if (method != null) {
                    method.invoke(sdkUtils, new Object[]{logContent, "exception", null});
                    Log.d("CrashSdkUtils", "generateCustomLog size:" + logContent.length());
                }
            }
        } catch (Throwable e) {
            Log.e("CrashSdkUtils", "generateCustomLog failed", e);
        }
        // The report text is discarded whether or not it was delivered.
        logContent.setLength(0);
    }
}
