/*
 * Feeds core text-selection events to an export TextSelectionClient by implementing the core
 * TouchEventListener, with each core method answered by one client method. With no client, the
 * boolean queries fall back to fixed defaults and the notifications are dropped.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Point;
import android.graphics.Rect;

import com.uc.aosp.android.webkit.TouchEventListener;
import com.uc.webview.export.extension.TextSelectionExtension;

public final class TextSelectionClientAdapter implements TouchEventListener {

    private TextSelectionExtension.TextSelectionClient client = null;

    /**
     * A null client is allowed and turns the adapter into a fixed set of defaults.
     */
    public TextSelectionClientAdapter(TextSelectionExtension.TextSelectionClient textSelectionClient) {
        this.client = textSelectionClient;
    }

    @Override
    public final boolean isScrollEnabled() {
        // Without a client, isScrollEnabled and isLongPressEnabled default to true.
        // shouldHandleUrl, shouldInterceptUrl and isZoomEnabled default to false.
        if (this.client != null) {
            return this.client.shouldShowSearchItem();
        }
        return true;
    }

    @Override
    public final boolean isLongPressEnabled() {
        if (this.client != null) {
            return this.client.shouldShowShareItem();
        }
        return true;
    }

    @Override
    public final boolean shouldHandleUrl(String url) {
        if (this.client != null) {
            // The client's boolean return goes back to the core unchanged, with the URL passed as
            // received.
            return this.client.onSearchClicked(url);
        }
        return false;
    }

    @Override
    public final boolean shouldInterceptUrl(String url) {
        if (this.client != null) {
            return this.client.onShareClicked(url);
        }
        return false;
    }

    @Override
    public final boolean isZoomEnabled() {
        if (this.client != null) {
            return this.client.needCustomMenu();
        }
        return false;
    }

    @Override
    public final void onFocusStateChanged(boolean multiline_selected) {
        if (this.client != null) {
            // The flag received from the core is handed on as-is.
            this.client.showSelectionMenu(multiline_selected);
        }
    }

    @Override
    public final void onScrollBounds(Point downloadRect, Point actualScreenSize, Rect bound, Rect contentBound) {
        if (this.client != null) {
            // The two points and two rects are forwarded in the same order, unchanged.
            this.client.onUpdateMenuPosition(downloadRect, actualScreenSize, bound, contentBound);
        }
    }
}
