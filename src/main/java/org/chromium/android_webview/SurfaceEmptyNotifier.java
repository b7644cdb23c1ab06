/*
 * Reports an empty embedded surface. run sends a "surface_content_empty" stat through
 * EmbedViewMonitor.reportStats with the page URL, surface name, error URL, container key, empty
 * type and the last value, which SurfaceEmptyChecker fills with the copy id. When
 * KLogImpl.shouldLog(3, 3) holds, it also logs the error URL and empty type as parameters.
 */
package org.chromium.android_webview;

import java.util.HashMap;

import org.chromium.base.KLogImpl;

final class SurfaceEmptyNotifier implements Runnable {
    @Override
    public final void run() {
        String errorUrl = this.errorUrl;
        String pageUrl = this.pageUrl;
        String surfaceName = this.surfaceName;
        String containerKey = this.containerKey;
        int emptyResult = this.emptyResult;
        int tabId = this.tabId;

        // emptyResult is 1 for transparent and 2 for white content, as SurfaceEmptyChecker sets
        // it; both numbers go out as decimal strings.
        EmbedViewMonitor.reportStats(pageUrl, surfaceName, errorUrl, "surface_content_empty", containerKey, String.valueOf(emptyResult), String.valueOf(tabId));
        if (KLogImpl.shouldLog(3, 3)) {
            HashMap<String, String> extra = new HashMap<String, String>();
            extra.put("errorUrl", errorUrl);
            extra.put("emptyResult", String.valueOf(emptyResult));
            KLogImpl.setParams(3, extra);
            org.chromium.base.KLog.log(3, 6, "notifySurfaceContentIsEmpty");
        }

    }

    private final EmbedViewMonitor monitor;
    private final String errorUrl;
    private final String pageUrl;
    private final String surfaceName;
    private final String containerKey;
    private final int emptyResult;
    private final int tabId;

    SurfaceEmptyNotifier(EmbedViewMonitor monitor, String errorUrl, String pageUrl, String surfaceName, String containerKey, int emptyResult, int tabId) {
        this.monitor = monitor;
        this.errorUrl = errorUrl;
        this.pageUrl = pageUrl;
        this.surfaceName = surfaceName;
        this.containerKey = containerKey;
        this.emptyResult = emptyResult;
        this.tabId = tabId;
    }

}
