/*
 * Process-wide display fields held as public statics for other code to fill and read; here only
 * orientation is set, to 0, and both final DisplayMetrics objects created.
 */
package org.chromium.base.utils;

import android.app.ActivityManager;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * @Description:  Used for getting display information of phone.
 */
public final class DisplayInfo {
    public static Display display;
    public static int orientation;
    public static float density;
    public static float refreshRate;
    public static int screenLayout;
    public static final DisplayMetrics metrics;
    public static final DisplayMetrics realMetrics;
    public static ActivityManager activityManager;

    static {
        orientation = 0;
        metrics = new DisplayMetrics();
        realMetrics = new DisplayMetrics();
    }
}
