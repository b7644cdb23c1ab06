// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

import java.util.Map;

/** The app's client of the core's extension calls; the defaults answer as an app with nothing to add. */
public class UCClient {
    public enum MediaMessageType {
        MEDIA_PLAYER_CREATE, MEDIA_PLAYER_PLAY, MEDIA_PLAYER_PAUSE, MEDIA_PLAYER_DESTROY;

        /** The type the core names by its number, or null for a number it has none for. */
        public static MediaMessageType convert(int type) {
            MediaMessageType[] types = values();
            return type >= 0 && type < types.length ? types[type] : null;
        }
    }

    /** The app's view for an embed element of the page (none by default). */
    public IEmbedView getEmbedView(EmbedViewConfig config, IEmbedViewContainer container) {
        return null;
    }

    public String getCachedFilePath(String url) {
        return null;
    }

    public void onFirstLayoutFinished(boolean firstScreen, String url) {
    }

    public void onFirstVisuallyNonEmptyDraw() {
    }

    public void onGeneralPermissionsShowPrompt(Map permissions, ValueCallback callback) {
        callback.onReceiveValue(null);
    }

    public void onSaveFormDataPrompt(int id, ValueCallback callback) {
    }

    public void onWebViewEvent(WebView webView, int type, Object data) {
    }

    public String populateErrorPage(WebView webView, String url, int errorCode, String description) {
        return null;
    }

    public Object onMediaMessage(WebView webView, UCClient.MediaMessageType type, Object data, ValueCallback<Object> callback) {
        return null;
    }

    public void onDidBlockNavigation(String url, String reason, int flags) {
    }
}
