package com.uc.platform.home.publisher.base;

import com.uc.platform.framework.base.StatFragment;

/**
 * Base of the publisher's fragments: a page-stat fragment (page appear/disappear with its
 * UtStatPageInfo) that also hears the device orientation from its page.
 */
public class JsonSerializableBase extends StatFragment {

    /**
     * The last device orientation handed to this fragment (0, 90, 180, 270).
     */
    protected int orientation;

    /**
     * Called when the device orientation changes.
     */
    public void onTypeSet(int orientation) {
        // Only stores the value. An override that skips super leaves orientation stale.
        this.orientation = orientation;
    }
}
