/*
 * Encrypts a string with the platform encrypt call and returns the result as single-line Base64.
 * It returns an empty string when the input is empty or encryption fails.
 */
package com.uc.sdk.cms.utils;

import android.util.Base64;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.sdk.cms.track.StatDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据加密工具
 * 使用加固 SDK 的加密方法
 */
public final class Encryptor {

    public static String encrypt(final String data) {
        if (StringUtils.isEmpty(data)) {
            Logger.d("encrypt -> input data is empty");
            return "";
        }
        String encryptDataStr = "";
        byte[] encryptData = null;
        try {
            // getBytes encodes the text with the platform default charset.
            encryptData = PlatformInnerAPI.encrypt(data.getBytes());
        } catch (Throwable e) {
            Logger.e("check securityGuardService init");
            Logger.w(e);
            // Besides the log lines, the failure is reported as an ev_error stat event carrying
            // the exception message.
            Map<String, String> dimMap = new HashMap<>(8);
            dimMap.put("msg", "securityGuard:" + e.getMessage());
            StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "encrypt", dimMap);
        }
        // NO_WRAP keeps the output on one line. A null result leaves the empty string in place.
        if (encryptData != null) {
            encryptDataStr = Base64.encodeToString(encryptData, Base64.NO_WRAP);
            Logger.d("encryptStr=" + encryptDataStr);
        }
        return encryptDataStr;
    }
}
