/*
 * Serves a generated poster image for one randomly named URL. interceptRequest answers only that
 * URL and returns a PNG response whose body is a pipe, which a posted PosterBitmapFetcher fills.
 * Any other URL, or a failure to create the pipe, returns null.
 */
package org.chromium.android_webview;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Random;

import org.chromium.base.task.PostTask;

public final class VideoPosterInterceptor {
    String posterUrl;
    private ah source;

    /**
     * Close errors are ignored so that callers can close the pipe in finally blocks without
     * handling exceptions.
     */
    static void closeQuietly(OutputStream o) {
        try {
            o.close();
        } catch (IOException e) {
        }
    }

    public VideoPosterInterceptor(ah source) {
        // A random number makes the URL differ between instances.
        this.posterUrl = "android-webview-video-poster:default_video_poster/"
                + String.valueOf(String.valueOf(new Random().nextLong()));
        this.source = source;
    }

    public final AwWebResourceResponse interceptRequest(String url) {
        if (!this.posterUrl.equals(url)) {
            return null;
        } else {
            PipedInputStream stream;
            // The stream is returned before any data is written, and reads from it block until the
            // posted tasks write to or close the pipe.
            if ((stream = this.fetchPoster()) != null) {
                return new AwWebResourceResponse("image/png", null, stream);
            }
        }

        return null;
    }

    private PipedInputStream fetchPoster() {
        try {
            PipedInputStream stream = new PipedInputStream();
            PosterBitmapFetcher fetcher = new PosterBitmapFetcher(this.source, new PipedOutputStream(stream));
            PostTask.a(org.chromium.content_public.browser.v.a, fetcher);
            return stream;
        } catch (IOException e) {
        }
        return null;
    }
}
