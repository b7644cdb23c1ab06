// Stand-in for the UC WebView SDK's BrowserClient (com.uc.webview.browser.interfaces, the U4 core's browser callbacks, not served): the JS bridge passes it through; the defaults answer as a core with nothing to add (the system web view calls none of these).
package com.uc.webview.browser.interfaces;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.uc.webview.browser.NotificationPermissions;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;
import java.util.Map;

public class BrowserClient extends UCClient {
    public void onPageStartedEx(WebView webView, String url) {
    }

    public void didOverscroll(int deltaX, int deltaY) {
    }

    public IEmbedView getEmbedView(EmbedViewConfig config, IEmbedViewContainer container) {
        return null;
    }

    public int getTitlebarHeight() {
        return 0;
    }

    public void onFirstWebkitDraw() {
    }

    public String onJsCommand(String scheme, String url, String[] args) {
        return null;
    }

    public void onLoadFromCachedPage(WebView webView) {
    }

    public void onLoadMainResourceFrom(ResourceLocation location, ResourceType type) {
    }

    public void onNotificationPermissionsShowPrompt(String origin, NotificationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
    }

    public void onPageCustomInfo(WebView webView, String key, String value) {
    }

    public void onPageUIControlParamsChanged(HashMap params) {
    }

    public boolean onPwaWebappShowAddToHomeScreenRequest(String url, String title, String iconUrl, Bitmap icon, Bundle extra, boolean standalone, ValueCallback callback) {
        return false;
    }

    public void onRemoteInspectorAttached(int port) {
    }

    public boolean openColorChooser(int color, boolean alpha, ValueCallback callback) {
        return false;
    }

    public boolean requestListBox(WebView webView, String[] items, int[] enabled, int selected, ValueCallback callback) {
        return false;
    }

    public boolean requestListBox(WebView webView, String[] items, int[] enabled, int[] selected, ValueCallback callback) {
        return false;
    }

    public void showToastMessage(String message) {
    }

    public void onContentSizeChanged(WebView webView, int width, int height, int oldWidth, int oldHeight) {
    }
}
