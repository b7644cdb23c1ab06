/*
 * Gets a bitmap from the source through l() and posts a PngEncodeTask with no delay to encode it
 * into the pipe. Without a bitmap it closes the pipe at once, so the reader gets an empty stream.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;

import java.io.PipedOutputStream;

import org.chromium.base.task.PostTask;

final class PosterBitmapFetcher implements Runnable {
    @Override
    public final void run() {
        ah source = this.source;
        PipedOutputStream pipe = this.pipe;
        Bitmap bitmap = source.l();
        if (bitmap == null) {
            VideoPosterInterceptor.closeQuietly(pipe);
        } else {
            PngEncodeTask task = new PngEncodeTask(bitmap, pipe);
            PostTask.a(org.chromium.base.task.v.b, task, 0L);
        }

    }

    private final ah source;
    private final PipedOutputStream pipe;

    PosterBitmapFetcher(ah source, PipedOutputStream pipe) {
        this.source = source;
        this.pipe = pipe;
    }
}
