package com.uc.webview.export.internal.interfaces;

/** Stands in for the UC WebView SDK's ICommonExtension (U4 core, not served): a web view's common extension; the calls are declared on IBrowserWebView. */
public interface ICommonExtension {
}
