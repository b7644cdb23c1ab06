/*
 * Compresses a bitmap to PNG into a pipe and then closes the pipe in all cases, so the reader on
 * the other end sees end of stream whether encoding succeeded or failed.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.PipedOutputStream;

final class PngEncodeTask implements Runnable {
    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        PipedOutputStream pipe = this.pipe;

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pipe);
            pipe.flush();
        } catch (IOException e) {
        } finally {
            VideoPosterInterceptor.closeQuietly(pipe);
        }
    }

    private final Bitmap bitmap;
    private final PipedOutputStream pipe;

    PngEncodeTask(Bitmap bitmap, PipedOutputStream pipe) {
        this.bitmap = bitmap;
        this.pipe = pipe;
    }
}
