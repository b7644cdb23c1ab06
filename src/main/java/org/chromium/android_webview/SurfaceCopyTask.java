/*
 * Starts an asynchronous pixel copy of an embedded surface into a new ARGB bitmap the size of the
 * container's base layout. The copy only starts while the container is shown, its surface has an
 * output surface and the device runs API 26 or later. The surface's current frameCount goes to the
 * result listener as the copy id, together with the monitor, container and bitmap.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;

import org.chromium.content.browser.EmbedSurface;

final class SurfaceCopyTask implements Runnable {
    @Override
    public final void run() {
        EmbedViewMonitor monitor = this.monitor;
        EmbedViewContainer container = this.container;
        EmbedSurface surface = this.surface;

        if (container.mIsShown && surface.outputSurface != null) {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 26) {
                int width = container.mBaseLayout.getWidth();
                int height = container.mBaseLayout.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                int copyId;
                copyId = surface.frameCount;
                EmbedViewMonitor$1 listener = new EmbedViewMonitor$1(monitor, container, bitmap, copyId);
                // new Handler() binds to the calling thread's looper, so the copy result arrives
                // on that thread; run must therefore be called on a thread that has a looper.
                Handler handler = new Handler();
                PixelCopy.request(surface.outputSurface, bitmap, listener, handler);
            }
        }
    }

    private final EmbedViewMonitor monitor;
    private final EmbedViewContainer container;
    private final EmbedSurface surface;

    SurfaceCopyTask(EmbedViewMonitor monitor, EmbedViewContainer container, EmbedSurface surface) {
        this.monitor = monitor;
        this.container = container;
        this.surface = surface;
    }
}
