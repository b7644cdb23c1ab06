/*
 * When run, hands the stored callback to the one-argument requestValue on the runtime's statics,
 * which are looked up only at run time.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

final class ValueCallbackTask implements Runnable {
    private final ValueCallback callback;

    ValueCallbackTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ValueCallback cb = callback;
        WebRuntime.getInstance().getStatics().requestValue(cb);
    }
}
