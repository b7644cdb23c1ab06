package com.uc.aloha.view.location;

import android.content.Context;

import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.view.base.ALHListView;

/**
 * The places list; asking for more (message 19) goes to the search view.
 */
public class LocationListView extends ALHListView {
    public LocationListView(Context context, MessageListener listener) {
        super(context, listener);
        // A divider height of zero removes the gaps between rows.
        setDividerHeight(0);
    }
}
