// Stand-in for the Apollo SDK's com.uc.apollo.media.base.WindowCompat (Apollo media SDK, not served): the SDK's other
// way of adding the little window, for systems whose WindowManager refuses the overlay; it is for device builds the
// SDK knows of, none here, so it is off.
package com.uc.apollo.media.base;

import android.view.View;
import android.view.WindowManager;

public final class WindowCompat {
    public static boolean enabled = false;

    private WindowCompat() {
    }

    public static boolean addView(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        windowManager.addView(view, params);
        return true;
    }
}
