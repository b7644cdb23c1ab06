// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView; the system web view needs no core, so setup has nothing to unpack or load.
package com.uc.webview.export.business;

import com.uc.webview.export.utility.SetupTask;

/** The SDK's business setup entry: each call begins a setup task with its first option. */
public class BusinessWrapper {
    public static SetupTask setup(String key, Object value) {
        return new SetupTask().setup(key, value);
    }
}
