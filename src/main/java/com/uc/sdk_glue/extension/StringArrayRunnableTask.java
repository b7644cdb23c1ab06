/*
 * When run, passes the stored string array and completion runnable to runRequest on the runtime's
 * statics, which are looked up at run time.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebRuntime;

final class StringArrayRunnableTask implements Runnable {
    private final String[] urls;
    private final Runnable callback;

    StringArrayRunnableTask(String[] urls, Runnable callback) {
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String[] hosts = urls;
        Runnable completion = callback;
        WebRuntime.getInstance().getStatics().runRequest(hosts, completion);
    }
}
