/*
 * getProviderName defers to WebRuntime.getProviderName. createWrapper calls view.prepare() first
 * and then returns a new ClientAdapter around a new DefaultClient, so each call yields a fresh
 * wrapper and view is not passed into it.
 */
package com.uc.webkit.impl;

import android.annotation.TargetApi;

import com.uc.aosp.android.webkit.ProviderBase;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.aosp.android.webkit.WebRuntime;

import org.chromium.base.annotations.DoNotInline;

@DoNotInline
@TargetApi(28)
public final class Api28Compat {
    private Api28Compat() {
    }

    private static String getProviderName() {
        return WebRuntime.getProviderName();
    }

    private static ProviderBase createWrapper(WebViewHost view) {
        view.prepare();
        return new ClientAdapter(new DefaultClient());
    }
}
