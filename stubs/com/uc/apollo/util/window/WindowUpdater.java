// Stand-in for the Apollo SDK's com.uc.apollo.util.window.WindowUpdater (Apollo media SDK, not served): applies the
// little window's layout parameters (with its window type) to its window.
package com.uc.apollo.util.window;

import android.view.View;
import android.view.WindowManager;

public interface WindowUpdater {
    void update(WindowManager windowManager, View view, WindowManager.LayoutParams params, int windowType);
}
