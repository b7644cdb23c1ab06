/*
 * Stand-in for the UC web core's slow-getView report (org.chromium.android_webview, native web core's Java, a host that
 * is not here): an app view that took long to make is reported as a monitor stats record (EmbedViewMonitor.reportStats).
 */
package org.chromium.android_webview;

final class SlowGetViewReport implements Runnable {
    private final EmbedViewMonitor monitor;
    private final long duration;
    private final String url;
    private final String monitorKey;
    private final String webviewId;
    private final String viewType;

    SlowGetViewReport(EmbedViewMonitor monitor, long duration, String url, String monitorKey, String webviewId,
            String viewType) {
        this.monitor = monitor;
        this.duration = duration;
        this.url = url;
        this.monitorKey = monitorKey;
        this.webviewId = webviewId;
        this.viewType = viewType;
    }

    @Override
    public void run() {
        EmbedViewMonitor.reportStats(monitorKey, webviewId, url, "get_view_slow", viewType, String.valueOf(duration), "");
    }
}
