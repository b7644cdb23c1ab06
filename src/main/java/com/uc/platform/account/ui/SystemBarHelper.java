package com.uc.platform.account.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * The system bars of a full-screen page: the page draws under a transparent status bar whose text
 * is dark, so it reads on the page's light top.
 */
public final class SystemBarHelper {

    private SystemBarHelper() {
    }

    /** Lays the page out under the status bar; a page so laid out keeps its top views below it itself. */
    public static void setupWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        // The flags are or-ed in so that flags other code has set on the decor view stay set.
        // Assigning them would clear those flags.
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** A transparent status bar with dark text and icons. */
    public static void setupStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // This draws the bar's text and icons dark. It is or-ed in so the layout flags from
        // setupWindow stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
