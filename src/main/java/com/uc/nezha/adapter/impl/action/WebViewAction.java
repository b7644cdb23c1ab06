/*
 * Base class for deferred WebView operations: arguments go into a string-keyed map through the
 * chainable putParam, and each subclass's execute reads them back through the unchecked generic
 * get.
 */
package com.uc.nezha.adapter.impl.action;

import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public abstract class WebViewAction {

    protected Map<String, Object> params = new HashMap<>();

    public final WebViewAction putParam(String key, Object value) {
           params.put(key, value);
           return this;
    }

    public final <T> T get(String key) {
        return (T)params.get(key);
    }

    public abstract void execute(WebView webView);
}
