// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): the type the core glue (com/uc/sdk_glue) implements or calls; no U4 core.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebResourceResponse;

/** Answers the core's requests for offline resources. */
public interface IOfflineResourceClient {
    WebResourceResponse getResource(int type, String url);
}
