/*
 * When run, passes the stored string and completion runnable to runRequest on the runtime's
 * statics, which are looked up at run time rather than at construction.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebRuntime;

final class StringRunnableTask implements Runnable {
    private final String url;
    private final Runnable callback;

    StringRunnableTask(String url, Runnable callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String u = url;
        Runnable completion = callback;
        WebRuntime.getInstance().getStatics().runRequest(u, completion);
    }
}
