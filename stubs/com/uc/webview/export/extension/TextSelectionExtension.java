// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.extension;

import android.graphics.Point;
import android.graphics.Rect;

/** The SDK's text selection extension: the app's client for the selection menu. */
public class TextSelectionExtension {
    public interface TextSelectionClient {
        boolean shouldShowSearchItem();

        boolean shouldShowShareItem();

        boolean onSearchClicked(String text);

        boolean onShareClicked(String text);

        boolean needCustomMenu();

        void showSelectionMenu(boolean show);

        void onUpdateMenuPosition(Point start, Point end, Rect bound, Rect contentBound);
    }
}
