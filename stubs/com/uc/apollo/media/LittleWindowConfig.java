// Stand-in for the Apollo SDK's com.uc.apollo.media.LittleWindowConfig (Apollo media SDK, not served): the app's
// setup of the little window: a factory of its own toolbars by mode (none set: the built-in toolbar) and whether the
// window offers to go back to full screen (it does: maximize returns the video to the page's player).
package com.uc.apollo.media;

import android.content.Context;

public final class LittleWindowConfig {
    public interface LittleWindowToolbarFactory {
        LittleWindowToolbar create(Context context, LittleWindowController controller, String mode);
    }

    private static LittleWindowToolbarFactory sToolbarFactory;

    private LittleWindowConfig() {
    }

    public static void setLittleWindowToolbarFactory(LittleWindowToolbarFactory factory) {
        sToolbarFactory = factory;
    }

    public static LittleWindowToolbarFactory getLittleWindowToolbarFactory() {
        return sToolbarFactory;
    }

    public static boolean supportFullScreen() {
        return true;
    }
}
