// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): backed by android.webkit.WebView through the tree's own adapters; no U4 core.
package com.uc.webview.browser;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;
import java.util.Map;

/** The SDK's core entry: network delegates are kept by mode; the system web view's traffic does not pass through them. */
public class BrowserCore {
    private static final Map<Integer, INetworkDelegate> sNetworkDelegates = new HashMap<>();

    public static synchronized void setNetworkDelegate(int mode, INetworkDelegate delegate) {
        sNetworkDelegates.put(mode, delegate);
    }

    public static synchronized INetworkDelegate getNetworkDelegate(int mode) {
        return sNetworkDelegates.get(mode);
    }

    /** The file name of the packed U4 core in the app's native library directory. */
    public static String get7zCoreFileName() {
        return "libwebcore_7z.so";
    }
}
