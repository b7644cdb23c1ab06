package com.uc.aloha.view.base;

import android.content.Context;
import android.widget.ListView;

/**
 * The SDK's list base: a ListView (which takes header and footer views itself).
 */
public class HeaderFooterListView extends ListView {
    /**
     * Only the Context constructor exists, so this view cannot be inflated from XML.
     */
    public HeaderFooterListView(Context context) {
        super(context);
    }
}
