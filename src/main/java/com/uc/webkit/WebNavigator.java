/*
 * Navigation and history entry points keyed by a string; in this class every method does nothing,
 * and restoreState returns false.
 */
package com.uc.webkit;

import android.os.Bundle;

import com.uc.aosp.android.webkit.MessageInfo;

public class WebNavigator {
    public void removeHistory(String str) {
    }

    public boolean restoreState(String str, Bundle bundle) {
        return false;
    }

    public void saveHistory(String str) {
    }

    public void navigate(String str) {
    }

    public void navigateWithOptions(String str, MessageInfo messageInfo) {
    }
}
