/*
 * A Runnable that, when run, removes the stored callback through the runtime's statics object,
 * which is looked up only at run time rather than when the task is built.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

final class CallbackRemoveTask implements Runnable {
    private final ValueCallback callback;

    CallbackRemoveTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ValueCallback cb = callback;
        WebRuntime.getInstance().getStatics().removeCallback(cb);
    }
}
