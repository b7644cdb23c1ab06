/*
 * Adds a given WebView to a parent ViewGroup at a chosen child index with the given layout params.
 * configure stores the three values in the inherited parameter map, and execute reads them back,
 * doing nothing unless both parent and params are set.
 */
package com.uc.nezha.adapter.impl.action;

import android.view.ViewGroup;

import com.uc.webview.export.WebView;

public final class AddViewAction extends WebViewAction{

    public final AddViewAction configure(ViewGroup viewGroup, int index, ViewGroup.LayoutParams params)
    {
        putParam("ViewGroup", viewGroup);
        putParam("index", index);
        putParam("LayoutParams", params);
        return this;
    }
    @Override
    public final void execute(WebView webView) {
        ViewGroup viewGroup = get("ViewGroup");
        ViewGroup.LayoutParams layoutParams = get("LayoutParams");
        int index = get("index");
        if (viewGroup != null && layoutParams != null) {
            viewGroup.addView(webView, index, layoutParams);
        }
    }
}
