/*
 * Presents a core HistoryList as an export WebBackForwardList, wrapping each returned entry in a
 * new WebHistoryItemAdapter on every call. A missing list and an empty list can be told apart only
 * through getSize().
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.HistoryList;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;

public final class WebBackForwardListAdapter extends WebBackForwardList {

    private HistoryList delegate = null;

    public WebBackForwardListAdapter(HistoryList historyList) {
        this.delegate = historyList;
    }

    @Override
    public final WebHistoryItem getCurrentItem() {
        // A null delegate, or an empty core list, yields null here.
        if (this.delegate != null && this.delegate.getSize() > 0) {
            return new WebHistoryItemAdapter(this.delegate.getCurrentItem());
        }
        return null;
    }

    @Override
    public final WebHistoryItem getItemAtIndex(int index) {
        // The index is not range-checked here; once the list is non-empty, any index goes straight
        // to the core list.
        if (this.delegate != null && this.delegate.getSize() > 0) {
            return new WebHistoryItemAdapter(this.delegate.getItemAt(index));
        }
        return null;
    }

    @Override
    public final int getCurrentIndex() {
        if (this.delegate != null && this.delegate.getSize() > 0) {
            return this.delegate.getCurrentIndex();
        }
        // -1 marks "no current entry" for both a null list and an empty one.
        return -1;
    }

    @Override
    public final int getSize() {
        if (this.delegate != null) {
            return this.delegate.getSize();
        }
        // -1 only for a null delegate. An empty list reports 0 here, while getCurrentIndex reports
        // -1 for it.
        return -1;
    }
}
