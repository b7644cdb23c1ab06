// Stand-in for UC's SVG drawable library (com.uc.svg, not served): init keeps the application
// context; no SVG is parsed.
package com.uc.svg;

import android.content.Context;

public final class SvgManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    private SvgManager() {
    }
}
