// Stand-in for the UC WebView SDK's cyclone utilities (com.uc.webview.export.cyclone, not served): a stopwatch started when it is made.
package com.uc.webview.export.cyclone;

import android.os.SystemClock;

public class UCElapseTime {
    private final long start = SystemClock.elapsedRealtime();

    /** Milliseconds since this was made. */
    public long getMilis() {
        return SystemClock.elapsedRealtime() - start;
    }
}
