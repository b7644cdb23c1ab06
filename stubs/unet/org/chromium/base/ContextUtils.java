// Stand-in for the UNet native library's bundled Chromium base (unet.org.chromium.*, not served): keeps the application context.
package unet.org.chromium.base;

import android.content.Context;

public class ContextUtils {
    private static Context sApplicationContext;

    public static void initApplicationContext(Context appContext) {
        sApplicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
