package com.uc.nezha.adapter.impl.action;

import com.uc.webview.export.WebView;

import java.util.Map;

public final class LoadAction extends WebViewAction{

    @Override
    public final void execute(WebView webView) {
        // The "type" key selects the load form: 1 url, 2 url with headers, 3 data, 4 data with
        // base URL; any other value does nothing.
        Integer type = get("type");
        if (type != null && webView != null) {
            switch (type) {
                case 1:
                    webView.loadUrl(get("url"));
                    break;
                case 2:
                    webView.loadUrl(get("url"), (Map) get("heads"));
                    break;
                case 3:
                    webView.loadData(get("data"), get("mimeType"), get("encoding"));
                    break;
                case 4:
                    // The argument order follows loadDataWithBaseURL, so the base URL is passed
                    // first and "data" second, as in the underlying API.
                    webView.loadDataWithBaseURL(get("baseUrl"), get("data"), get("mimeType"), get("encoding"), get("historyUrl"));
                    break;
            }
        }
    }
}
