// Stand-in for the WPK data-flow SDK (UC, not served): logs are kept in memory; nothing is uploaded.
package com.uc.wpk;

import android.util.Log;

/** The SDK's debug logger, over android.util.Log. */
final class WpkLogger {
    private WpkLogger() {
    }

    static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
