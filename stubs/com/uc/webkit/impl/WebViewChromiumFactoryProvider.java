/*
 * Stand-in for the UC web core's factory provider (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): only its UI-thread hop, which the permission adapters use (ThreadUtils' UI thread).
 */
package com.uc.webkit.impl;

import org.chromium.base.ThreadUtils;

public class WebViewChromiumFactoryProvider {
    public void runOnUiThread(Runnable task) {
        ThreadUtils.postOnUiThread(task);
    }
}
