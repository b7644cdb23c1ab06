/*
 * Base64-encodes outgoing worker messages so the text holds only Base64 characters; a null message
 * returns null, not an encoded string.
 */
package com.uc.application.plworker.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 开启消息编码时，发给 worker 的消息先转成 Base64（UTF-8，不换行），这样放进单引号的脚本字面量里也不会被引号打断
 */
public final class PlWorkerCodec {

    public static String encode(String message) {
        if (message == null) {
            return null;
        }
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
