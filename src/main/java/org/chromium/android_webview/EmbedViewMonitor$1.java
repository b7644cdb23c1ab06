/*
 * Handles the result of a pixel copy from an embedded view's surface. On success, the copied
 * bitmap goes to a SurfaceEmptyChecker on the shared AsyncTask thread pool. On failure, it logs
 * when debugging and, if native code allows a report for this view's monitor key, queues a
 * SurfaceCopyFailNotifier with the page URL, WebView id and view type. The constructor captures
 * everything the callback needs, since the copy finishes after the request that started it.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import org.chromium.base.UcLog;
import org.chromium.base.task.AsyncTask;

final class EmbedViewMonitor$1 implements PixelCopy.OnPixelCopyFinishedListener {
    final EmbedViewMonitor capturedMonitor;
    final EmbedViewContainer capturedContainer;
    final Bitmap capturedBitmap;
    final int capturedIndex;

    EmbedViewMonitor$1(EmbedViewMonitor monitor, EmbedViewContainer container, Bitmap bitmap, int index) {
        this.capturedMonitor = monitor;
        this.capturedContainer = container;
        this.capturedBitmap = bitmap;
        this.capturedIndex = index;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // 0 is PixelCopy.SUCCESS. The bitmap check runs on a worker thread rather than on the
        // thread that receives this callback.
        if (copyResult == 0) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new SurfaceEmptyChecker(this, this.capturedContainer, this.capturedBitmap, this.capturedIndex));
        } else if (copyResult != 5) {
            EmbedViewMonitor monitor = this.capturedMonitor;
            EmbedViewContainer container = this.capturedContainer;
            // The captured index goes into the failure report as its last argument.
            int validContent = this.capturedIndex;
            if (EmbedViewMonitor.debug) {
                UcLog.logWarning("EmbedViewMonitor", "Surface content is failure, id=" + container.mID + ", faildResult=" + copyResult);
            }

            AwContents ac = container.mAwContents;
            String monitorKey = ac.getMonitorKey();
            // Native code decides per monitor key whether this error is reported, so the URL and
            // ids are read only when a report will be sent.
            if (EmbedViewMonitor.nativeShouldReportSurfaceDetectError(monitorKey)) {
                String url = ac.getUrl();
                String webviewId = ac.getWebViewId();
                String viewType = container.mViewType;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new SurfaceCopyFailNotifier(monitor, url, monitorKey, webviewId, viewType, copyResult, validContent));
            }
        }
    }
}
