package com.uc.webview.browser.internal.interfaces;

/** Stands in for the UC WebView SDK's IBrowserExtension (U4 core, not served): a web view's browser extension; the calls are declared on IBrowserWebView. */
public interface IBrowserExtension {
}
