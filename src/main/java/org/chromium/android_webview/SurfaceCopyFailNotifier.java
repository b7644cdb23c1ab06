/*
 * Reports a failed pixel copy of an embedded surface. run sends a "surface_detect_error" stat
 * through EmbedViewMonitor.reportStats with the page URL, surface name, error URL, container key,
 * failure result and sample size. Then, when KLogImpl.shouldLog(3, 3) holds, it attaches the error
 * URL and result as log parameters and logs a message.
 */
package org.chromium.android_webview;

import java.util.HashMap;

import org.chromium.base.KLogImpl;

final class SurfaceCopyFailNotifier implements Runnable {
    @Override
    public final void run() {
        String errorUrl = this.errorUrl;
        String pageUrl = this.pageUrl;
        String surfaceName = this.surfaceName;
        String containerKey = this.containerKey;
        int failedResult = this.failedResult;
        int sampleSize = this.sampleSize;
        // Both numbers are passed as decimal strings, in the argument order that reportStats
        // receives.
        EmbedViewMonitor.reportStats(pageUrl, surfaceName, errorUrl, "surface_detect_error", containerKey, String.valueOf(failedResult), String.valueOf(sampleSize));
        if (KLogImpl.shouldLog(3, 3)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("errorUrl", errorUrl);
            // Keys are used exactly as spelled here, so any reader of these params must match them
            // letter for letter.
            extra.put("faildResult", String.valueOf(failedResult));
            // The params are set before the log call so that they go out with it.
            KLogImpl.setParams(3, extra);
            org.chromium.base.KLog.log(3, 6, "notifySurfacePixelCopyFailed");
        }
    }

    private final EmbedViewMonitor monitor;
    private final String errorUrl;
    private final String pageUrl;
    private final String surfaceName;
    private final String containerKey;
    private final int failedResult;
    private final int sampleSize;

    SurfaceCopyFailNotifier(EmbedViewMonitor monitor, String errorUrl, String pageUrl, String surfaceName, String containerKey, int failedResult, int sampleSize) {
        this.monitor = monitor;
        this.errorUrl = errorUrl;
        this.pageUrl = pageUrl;
        this.surfaceName = surfaceName;
        this.containerKey = containerKey;
        this.failedResult = failedResult;
        this.sampleSize = sampleSize;
    }

}
