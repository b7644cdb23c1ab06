/*
 * Builds diagnostic text for a URL and a thread. It first sets log parameters from the URL's
 * scheme, host and path, plus the caller name taken from the thread's stack. It then returns the
 * truncated URL, the thread's name, id and state, and the formatted stack, each section ending in
 * a newline.
 */
package org.chromium.android_webview;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.chromium.base.KLogImpl;

final class UrlThreadInfoCallable implements Callable {
    @Override
    public final Object call() {
        Uri uri = this.uri;
        Thread thread = this.thread;
        StackTraceElement[] elements = org.chromium.base.StackTraceUtils.getThreadStackTrace(thread);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();

        HashMap map = new HashMap();
        map.put("errorUrl", scheme + "://" + host + path);
        map.put("host", uri.getHost());
        map.put("wk_KLogStackFunc", org.chromium.base.StackTraceUtils.getCallerName(elements));
        KLogImpl.setParams(3, map);

        String threadInfo = null;
        String stackText = org.chromium.base.StackTraceUtils.formatStackTrace(elements);
        String urlText = org.chromium.base.StackTraceUtils.truncateForLog(uri.toString());
        // A null thread leaves threadInfo null, which the builder appends as the text "null".
        if (thread != null) {
            threadInfo = "name=" + thread.getName() + ", id=" + thread.getId() + ", state=" + thread.getState();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("url: ");
        builder.append(urlText);
        builder.append(", thread: ");
        builder.append(threadInfo);
        builder.append("\n");
        builder.append(stackText);
        builder.append("\n");
        return builder.toString();
    }

    private final Uri uri;
    private final Thread thread;

    UrlThreadInfoCallable(Uri uri, Thread thread) {
        this.uri = uri;
        this.thread = thread;
    }
}
