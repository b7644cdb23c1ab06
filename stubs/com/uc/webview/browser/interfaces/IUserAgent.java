// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.browser.interfaces;

import java.util.Vector;

/** The SDK's user agent calls, which the core implements. */
public interface IUserAgent {
    void setUserAgent(String origin, String userAgent);

    void setUserAgentControlList(String origin, Vector<String> urlContainPairs);

    void setUserAgentHost(String origin, String host);

    String getUserAgent(String origin);

    String getHUCStringValue(String key);

    void setHUCList(String key, String value);
}
