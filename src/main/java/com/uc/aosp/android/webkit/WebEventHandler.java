/*
 * Handler subclass whose defaults do nothing: isReady reports false, and flush and dispatchEvent
 * are empty.
 */
package com.uc.aosp.android.webkit;

import android.os.Handler;

public class WebEventHandler extends Handler {
    public boolean isReady() {
        return false;
    }

    public void flush() {
    }

    public void dispatchEvent(String url, String msg) {
    }
}
