/*
 * Static helpers for API 26: isFeatureAvailable defers to WebRuntime, and setFeatureCallback hands
 * client a StateHolder backed by feature and returns whatever client.handleState answers.
 */
package com.uc.webkit.impl;

import android.annotation.TargetApi;

import com.uc.aosp.android.webkit.StateHolder;
import com.uc.aosp.android.webkit.WebClientCallbacks;
import com.uc.aosp.android.webkit.WebRuntime;

import org.chromium.base.annotations.DoNotInline;

@DoNotInline
@TargetApi(26)
public final class Api26Compat {
    private Api26Compat() {
    }

    private static boolean isFeatureAvailable() {
        return WebRuntime.isFeatureAvailable();
    }

    private static boolean setFeatureCallback(WebClientCallbacks client, final org.chromium.android_webview.ca feature) {
        // isEnabled and getMode read feature.a and feature.b on each call, so later changes to
        // those fields show through the holder.
        return client.handleState(new StateHolder() {
            @Override
            public final boolean isEnabled() {
                return feature.a;
            }

            @Override
            public final int getMode() {
                return feature.b;
            }
        });
    }
}
