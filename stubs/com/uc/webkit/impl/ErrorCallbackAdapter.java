/*
 * Stand-in for the UC web core's resource error adapter (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): the browser layer's error (code, description) as the core's ResourceErrorInfo.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.ResourceErrorInfo;

import org.chromium.android_webview.ah;

public final class ErrorCallbackAdapter extends ResourceErrorInfo {
    public ErrorCallbackAdapter(ah.a_2 error) {
        super(error.a, error.b);
    }
}
