/*
 * Holds one bottom-tab position index that cannot be changed.
 */
package com.uc.platform.widget.navigation.bottom;

public final class BottomTabIndex {
    public final int index;

    public BottomTabIndex(int index) {
        this.index = index;
    }
}
