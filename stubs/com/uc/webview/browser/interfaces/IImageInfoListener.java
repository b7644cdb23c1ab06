package com.uc.webview.browser.interfaces;

/** Stands in for the UC WebView SDK's IImageInfoListener (U4 core, not served): hears the page's images come, change and go. */
public interface IImageInfoListener {
    void onImageAdded(String url, String previousUrl, int status, int width, int height);

    void onImageUpdated(String url, int status);

    void onFocusImageUpdated(String url);

    void onImageDeleted(String url);
}
