package com.uc.webview.export.internal.interfaces;

/** Stands in for the UC WebView SDK's IWebView (U4 core, not served): the core web view as the SDK holds it; the calls are declared on IBrowserWebView. */
public interface IWebView {
}
