/*
 * When run, forwards the stored int id and callback to requestValue on the runtime's statics, so
 * the request is made on whichever thread executes the task.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

final class IntCallbackTask implements Runnable {
    private final int tabId;
    private final ValueCallback callback;

    IntCallbackTask(int tabId, ValueCallback callback) {
        this.tabId = tabId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int id = tabId;
        ValueCallback cb = callback;
        WebRuntime.getInstance().getStatics().requestValue(id, cb);
    }
}
