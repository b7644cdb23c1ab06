/*
 * Verifies ProgressResponseBody, which wraps an OkHttp ResponseBody and reports read progress for
 * a URL to a listener. wrap builds a body from the given string, with a listener that appends "url
 * read/length" strings to reports. The tests read through source(), then idle the main looper so
 * that posted reports run before they are checked.
 */
package com.uc.platform.framework.glide.widget.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/** A body read through ProgressResponseBody yields the wrapped bytes and reports the running total,
 *  with the wrapped body's length, to its listener on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressResponseBodyTest {

    /**
     * Listener output in arrival order. Only the last entry is checked, because how many
     * intermediate reports appear depends on how the reads are chunked.
     */
    private final List<String> reports = new ArrayList<>();

    private ProgressResponseBody wrap(String content) {
        ResponseBody body = ResponseBody.create(MediaType.parse("image/png"), content);
        return new ProgressResponseBody("http://img/a.png", (url, bytesRead, contentLength) ->
                reports.add(url + " " + bytesRead + "/" + contentLength), body);
    }

    @Test
    public void readingTheBodyReportsProgress() throws Exception {
        ProgressResponseBody body = wrap("0123456789");

        assertEquals("0123456789", body.source().readUtf8());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://img/a.png 10/10", reports.get(reports.size() - 1));
        assertEquals(10, body.contentLength());
    }

    @Test
    public void readsInPartsShareOneSourceAndOneTotal() throws Exception {
        ProgressResponseBody body = wrap("0123456789");

        BufferedSource first = body.source();
        assertEquals("0123", first.readUtf8(4));
        // The same source comes back on each call, so the second read continues after "0123". The
        // total goes from 4 to 10 and is reported as 10/10.
        assertEquals(first, body.source());
        assertEquals("456789", body.source().readUtf8());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://img/a.png 10/10", reports.get(reports.size() - 1));
    }
}
