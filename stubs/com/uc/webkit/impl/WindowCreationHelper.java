/*
 * Stand-in for the UC web core's window creation step (com.uc.webkit.impl, native web core's Java, a host that is not
 * here; Chromium's WebViewChromium.completeWindowCreation): once the app has handed a fresh web view for a popup, the
 * parent's contents take the popup's contents (none when the app gave no view or a view has no core provider).
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.WebViewHost;

import org.chromium.android_webview.AwContents;

final class WindowCreationHelper {
    private WindowCreationHelper() {
    }

    static void completeWindowCreation(WebViewHost parent, WebViewHost child) {
        AwContents parentContents = contentsOf(parent);
        if (parentContents == null) {
            return;
        }
        parentContents.supplyContentsForPopup(contentsOf(child));
    }

    private static AwContents contentsOf(WebViewHost view) {
        if (view == null || !(view.provider instanceof ChromiumWebViewAdapter)) {
            return null;
        }
        return ((ChromiumWebViewAdapter) view.provider).contents;
    }
}
