/*
 * Stand-in for the UC web core's unsupported-SurfaceView report (org.chromium.android_webview, native web core's Java, a
 * host that is not here): an app view holding a SurfaceView in surface mode is reported as a monitor stats record.
 */
package org.chromium.android_webview;

final class SurfaceViewReportTask implements Runnable {
    private final EmbedViewMonitor monitor;
    private final String url;
    private final String monitorKey;
    private final String webviewId;
    private final String viewType;
    private final String viewInfo;

    SurfaceViewReportTask(EmbedViewMonitor monitor, String url, String monitorKey, String webviewId, String viewType,
            String viewInfo) {
        this.monitor = monitor;
        this.url = url;
        this.monitorKey = monitorKey;
        this.webviewId = webviewId;
        this.viewType = viewType;
        this.viewInfo = viewInfo;
    }

    @Override
    public void run() {
        EmbedViewMonitor.reportStats(monitorKey, webviewId, url, "surface_view_unsupported", viewType, viewInfo, "");
    }
}
