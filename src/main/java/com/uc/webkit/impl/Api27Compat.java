/*
 * invokeWithCallback wraps the Chromium callback in a CompletionCallback and runs its execute() at
 * once; the only constructor is private, so the class is used statically.
 */
package com.uc.webkit.impl;

import android.annotation.TargetApi;

import org.chromium.base.Callback;
import org.chromium.base.annotations.DoNotInline;

@DoNotInline
@TargetApi(27)
public final class Api27Compat {
    private Api27Compat() {
    }

    private static void invokeWithCallback(org.chromium.android_webview.ah.b_2 request,
            Callback<org.chromium.android_webview.cc> callback) {
        new RequestAdapter2(request);
        new CompletionCallback(callback).execute();
    }
}
