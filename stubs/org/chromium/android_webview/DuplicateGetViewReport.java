/*
 * Stand-in for the UC web core's duplicate-getView report (org.chromium.android_webview, native web core's Java, a host
 * that is not here): an app view handed out while already in the view tree is reported as a monitor stats record.
 */
package org.chromium.android_webview;

final class DuplicateGetViewReport implements Runnable {
    private final EmbedViewMonitor monitor;
    private final String url;
    private final String monitorKey;
    private final String webviewId;
    private final String viewType;

    DuplicateGetViewReport(EmbedViewMonitor monitor, String url, String monitorKey, String webviewId, String viewType) {
        this.monitor = monitor;
        this.url = url;
        this.monitorKey = monitorKey;
        this.webviewId = webviewId;
        this.viewType = viewType;
    }

    @Override
    public void run() {
        EmbedViewMonitor.reportStats(monitorKey, webviewId, url, "get_view_duplicate", viewType, "", "");
    }
}
