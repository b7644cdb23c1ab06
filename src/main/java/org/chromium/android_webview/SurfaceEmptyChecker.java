/*
 * Examines a copied surface bitmap and treats it as empty when every pixel is fully transparent
 * (type 1) or every pixel is opaque white (type 2). For an empty bitmap it logs a warning in debug
 * mode. If the native check approves the page's monitor key, it then queues a SurfaceEmptyNotifier
 * on the shared thread-pool executor with the page details, the empty type and the copy id.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;

import org.chromium.base.UcLog;
import org.chromium.base.task.AsyncTask;

final class SurfaceEmptyChecker implements Runnable {
    @Override
    public final void run() {
        EmbedViewMonitor$1 listener = this.copyListener;
        EmbedViewContainer container = this.container;
        Bitmap bitmap = this.bitmap;
        int copyId = this.copyId;
        // The monitor comes from the copy listener, not from a field of this task.
        EmbedViewMonitor monitor = listener.capturedMonitor;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Reads the whole bitmap into one array of width times height ints; for example, 1080 by
        // 1920 needs 2,073,600 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Content counts as empty when every pixel is fully transparent or opaque white.
        boolean isTransparent = true;
        boolean isWhite = true;
        // Stops as soon as both flags are false, so an all-transparent or all-white bitmap is
        // scanned to the end. A zero-size bitmap leaves both flags true and counts as transparent.
        for (int pixel : pixels) {
            if (pixel != 0) {
                isTransparent = false;
            }

            if (pixel != -1) {
                isWhite = false;
            }

            if (!isTransparent && !isWhite) {
                break;
            }
        }

        if (isTransparent || isWhite) {
            int emptyType;
            // Transparent wins when both flags hold, which only happens for an empty pixel array.
            if (isTransparent) {
                emptyType = 1;
            } else {
                emptyType = 2;
            }

            if (EmbedViewMonitor.debug) {
                StringBuilder builder = new StringBuilder();
                builder.append("Surface content is empty, id=");
                builder.append(container.mID);
                builder.append(", transparent=");
                builder.append(emptyType == 1);
                builder.append(", white=");
                builder.append(emptyType == 2);
                UcLog.logWarning("EmbedViewMonitor", builder.toString());
            }

            AwContents contents = container.mAwContents;
            String url = contents.getMonitorKey();
            if (EmbedViewMonitor.nativeShouldReportSurfaceContentEmpty(url)) {
                String errorUrl = contents.l();
                String surfaceName = contents.getWebViewId();
                String viewType = container.mViewType;
                // The report runs off this thread, on the shared pool.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new SurfaceEmptyNotifier(monitor, errorUrl, url, surfaceName, viewType, emptyType, copyId));
            }
        }

    }

    private final EmbedViewMonitor$1 copyListener;
    private final EmbedViewContainer container;
    private final Bitmap bitmap;
    private final int copyId;

    SurfaceEmptyChecker(EmbedViewMonitor$1 copyListener, EmbedViewContainer container, Bitmap bitmap, int copyId) {
        this.copyListener = copyListener;
        this.container = container;
        this.bitmap = bitmap;
        this.copyId = copyId;
    }

}
