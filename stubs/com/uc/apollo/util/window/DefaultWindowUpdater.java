// Stand-in for the Apollo SDK's com.uc.apollo.util.window.DefaultWindowUpdater (Apollo media SDK, not served): updates
// an added window through its WindowManager; a window not (or no longer) added is left alone.
package com.uc.apollo.util.window;

import android.view.View;
import android.view.WindowManager;

public class DefaultWindowUpdater implements WindowUpdater {
    @Override
    public void update(WindowManager windowManager, View view, WindowManager.LayoutParams params, int windowType) {
        params.type = windowType;
        try {
            windowManager.updateViewLayout(view, params);
        } catch (IllegalArgumentException e) {
            // the window was removed meanwhile
        }
    }
}
