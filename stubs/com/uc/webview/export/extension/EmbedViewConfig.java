// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import java.util.HashMap;

public class EmbedViewConfig {
    public int mEmbedViewID;
    public String mType;
    public HashMap<String, String> mObjectParam;
    public int mWidth;
    public int mHeight;
    public boolean mIsCurrentPage;

    public EmbedViewConfig() {
    }

    /** An embed element of the page: its id, size, type and its parameters (names and values by index). */
    public EmbedViewConfig(int embedViewId, int width, int height, String type, String[] paramNames, String[] paramValues, boolean isCurrentPage) {
        mEmbedViewID = embedViewId;
        mWidth = width;
        mHeight = height;
        mType = type;
        mObjectParam = new HashMap<>();
        if (paramNames != null && paramValues != null) {
            for (int i = 0; i < paramNames.length && i < paramValues.length; i++) {
                mObjectParam.put(paramNames[i], paramValues[i]);
            }
        }
        mIsCurrentPage = isCurrentPage;
    }
}
