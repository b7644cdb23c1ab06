/*
 * Reads the application's display metrics to report screen width and convert between dp and px.
 */
package com.uc.platform.home.util;

import com.uc.platform.framework.base.app.AppContext;

public final class ScreenUtil {

    public static int getScreenWidth() {
        return AppContext.getInstance().mApplication.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dpValue) {
        final float scale = AppContext.getInstance().mApplication
                .getApplicationContext()
                .getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Truncates instead of rounding, e.g. 10px at density 3 gives 3.33, which becomes 3.
     */
    public static int pxToDp(float pxValue) {
        final float scale = AppContext.getInstance().mApplication
                .getApplicationContext()
                .getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }
}
