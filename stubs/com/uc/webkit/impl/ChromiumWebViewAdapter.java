/*
 * Stand-in for the UC web core's Chromium web view provider (com.uc.webkit.impl, native web core's Java, a host that is
 * not here): the WebViewHost's provider that owns the shown contents. It keeps the contents set on it, the host view and
 * the page client (delegate); making contents gives AwContents over the client.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.aosp.android.webkit.WebViewProvider;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.ah;

public abstract class ChromiumWebViewAdapter implements WebViewProvider {
    public WebViewHost webView;
    public ah delegate;
    public AwContents contents;
    /** The background colour drawn behind a page whose contents are gone. */
    public int pendingWebIndex;

    /** Shows these contents; false when they already were. */
    public boolean setContents(AwContents next) {
        if (contents == next) {
            return false;
        }
        contents = next;
        return true;
    }

    public void reattachContents(AwContents next) {
    }

    public AwContents createContents(ah client, boolean cached) {
        return new AwContents(client);
    }
}
