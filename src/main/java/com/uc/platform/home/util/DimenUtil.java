/*
 * Converts density-independent pixels to whole pixels using the application's screen density.
 */
package com.uc.platform.home.util;

import com.uc.platform.framework.base.app.AppContext;

public final class DimenUtil {
    public static int dpToPx(float dpValue) {
        final float scale = AppContext.getInstance().mApplication.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 10dp at density 2.625 gives
        // 26.25+0.5, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
