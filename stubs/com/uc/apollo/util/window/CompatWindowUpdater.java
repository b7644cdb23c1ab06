// Stand-in for the Apollo SDK's com.uc.apollo.util.window.CompatWindowUpdater (Apollo media SDK, not served): updates a
// window added the compat way (WindowCompat): its type was set when it was added and stays as it is.
package com.uc.apollo.util.window;

import android.view.View;
import android.view.WindowManager;

public class CompatWindowUpdater implements WindowUpdater {
    @Override
    public void update(WindowManager windowManager, View view, WindowManager.LayoutParams params, int windowType) {
        try {
            windowManager.updateViewLayout(view, params);
        } catch (IllegalArgumentException e) {
            // the window was removed meanwhile
        }
    }
}
