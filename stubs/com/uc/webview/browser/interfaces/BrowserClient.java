// Stand-in for the UC WebView SDK's BrowserClient (com.uc.webview.browser.interfaces, the U4 core's browser callbacks, not served): the JS bridge only passes it through.
package com.uc.webview.browser.interfaces;

public class BrowserClient {
}
