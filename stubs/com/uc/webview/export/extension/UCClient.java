// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

public class UCClient {
    public enum MediaMessageType {
        MEDIA_PLAYER_CREATE, MEDIA_PLAYER_PLAY, MEDIA_PLAYER_PAUSE, MEDIA_PLAYER_DESTROY
    }

    /** The app's view for an embed element of the page (none by default). */
    public IEmbedView getEmbedView(EmbedViewConfig config, IEmbedViewContainer container) {
        return null;
    }
}
