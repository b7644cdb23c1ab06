/*
 * When run, passes the stored string array and callback to requestValue on the runtime's statics;
 * the array is held by reference, so changes made to it before the task runs are seen.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

final class StringArrayCallbackTask implements Runnable {
    private final String[] urls;
    private final ValueCallback callback;

    StringArrayCallbackTask(String[] urls, ValueCallback callback) {
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String[] hosts = urls;
        ValueCallback cb = callback;
        WebRuntime.getInstance().getStatics().requestValue(hosts, cb);
    }
}
