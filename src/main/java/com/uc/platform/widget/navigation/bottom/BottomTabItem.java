/*
 * Holds one bottom tab's title and its icon resources for the normal and selected states.
 */
package com.uc.platform.widget.navigation.bottom;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

public final class BottomTabItem {
    public String title;
    @IdRes
    int iconResId;
    @IdRes
    int selectedIconResId;
    /**
     * The constructor does not set this, so it stays 0 unless package code assigns it.
     */
    @ColorInt
    int color;


    public BottomTabItem(String title, int iconResId, int selectedIconResId) {
        this.title = title;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
    }
}
