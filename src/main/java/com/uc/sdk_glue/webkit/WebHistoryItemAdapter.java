/*
 * Wraps one core HistoryItem as an export WebHistoryItem. Each getter reads the core item on every
 * call and returns null when the wrapped item is null.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;

import com.uc.aosp.android.webkit.HistoryItem;
import com.uc.webview.export.WebHistoryItem;

public final class WebHistoryItemAdapter extends WebHistoryItem {

    /**
     * May be null, because WebBackForwardListAdapter passes on whatever the core list returns.
     */
    private HistoryItem delegate;

    public WebHistoryItemAdapter(HistoryItem item) {
        this.delegate = item;
    }

    @Override
    public final String getUrl() {
        return this.delegate != null ? this.delegate.getUrl() : null;
    }

    @Override
    public final String getOriginalUrl() {
        return this.delegate != null ? this.delegate.getOriginalUrl() : null;
    }

    @Override
    public final String getTitle() {
        return this.delegate != null ? this.delegate.getTitle() : null;
    }

    @Override
    public final Bitmap getFavicon() {
        if (this.delegate != null) {
            return this.delegate.getFavicon();
        }
        return null;
    }

}
