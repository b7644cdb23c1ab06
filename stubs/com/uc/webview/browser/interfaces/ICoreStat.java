// Stand-in for the UC WebView SDK's browser API (com.uc.webview.browser, not served): the core's stats as the
// browser holds them (the SDK calls none of its members here).
package com.uc.webview.browser.interfaces;

public interface ICoreStat {
}
