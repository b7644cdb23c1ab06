/*
 * Builds the JavaScript that passes a base64 payload to PLWorker.onMessage. When the option is
 * enabled, a guard is prefixed so the call runs only if that function exists.
 */
package com.uc.application.plworker.util;

import com.uc.application.plworker.PlWorkerEnv;

/**
 * 构造向worker投递message的js脚本
 */
public final class MessageCodec {

    /**
     * 构造调用PLWorker.onMessage的脚本
     */
    public static String buildOnMessageScript(String b64Code) {
        final String jsCode = String.format("PLWorker.onMessage('%s');", b64Code);
        return PlWorkerEnv.isOnMessageOptEnabled() ? "if ('undefined' !== typeof PLWorker && 'function' === typeof PLWorker.onMessage)" + jsCode : jsCode;
    }
}
