package com.uc.webview.export.extension;

import com.uc.webview.export.WebHistoryItem;

/** Stands in for the UC WebView SDK's IBackForwardListListener (U4 core, not served): hears new history items and index changes. */
public interface IBackForwardListListener {
    void onNewHistoryItem(WebHistoryItem item);

    void onIndexChanged(WebHistoryItem item, int index);
}
