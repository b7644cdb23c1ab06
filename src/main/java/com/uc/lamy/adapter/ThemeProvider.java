package com.uc.lamy.adapter;

import android.graphics.drawable.Drawable;

/**
 * To provide theme-related resources for the lamy module.
 */
public interface ThemeProvider {

    /**
     * Gets the color defined by the specified {@code resourceName}.
     *
     * @param resourceName the resource name of the specified color.
     */
    int getColor(String resourceName);

    /**
     * Gets the drawable defined by the specified {@code resourceName}.
     *
     * @param resourceName the resource name of the specified drawable.
     */
    Drawable getDrawable(String resourceName);

}
