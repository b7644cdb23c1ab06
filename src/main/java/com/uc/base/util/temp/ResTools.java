/*
 * Adjusts colors for night mode by scaling each ARGB channel against Color.GRAY. Outside night
 * mode the color is returned unchanged.
 */
package com.uc.base.util.temp;

import android.graphics.Color;

public class ResTools extends com.uc.framework.resources.ResTools {

    @Deprecated
    public static int transformColor(int i) {
        if (isNightMode()) {
            int ic = Color.GRAY;
            int aa = Color.alpha(ic);
            int ac = Color.alpha(i);
            // Each channel is multiplied by GRAY's channel and divided by 256, so opaque white
            // 0xFFFFFFFF becomes alpha 254 (255*255/256) and red, green and blue 135
            // (136*255/256).
            i = Color.argb(aa * ac / 256,
                    Color.red(ic) * Color.red(i) / 256,
                    Color.green(ic) * Color.green(i) / 256,
                    Color.blue(ic) * Color.blue(i) / 256);
        }
        return i;
    }
}
