/*
 * Stand-in for Chromium's DisplayAndroid of the native web core's Java (not served; the core's renamed build calls it
 * ui.display.a_2, its wide-colour-gamut check b()): the display a page is drawn on.
 */
package org.chromium.ui.display;

import android.content.res.Configuration;
import android.os.Build;

public class a_2 {
    private final Configuration configuration;

    public a_2(Configuration configuration) {
        this.configuration = configuration;
    }

    public boolean b() {
        return Build.VERSION.SDK_INT >= 26 && configuration != null && configuration.isScreenWideColorGamut();
    }
}
