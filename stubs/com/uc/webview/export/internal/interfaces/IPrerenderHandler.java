package com.uc.webview.export.internal.interfaces;

/** Stands in for the UC WebView SDK's IPrerenderHandler (U4 core, not served): a web view's prerender handler; the calls are declared on IBrowserWebView. */
public interface IPrerenderHandler {
}
