/*
 * When run, hands the stored map and callback to requestValue on the runtime's statics; the map is
 * held by reference, so changes its owner makes before the task runs are seen.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

import java.util.Map;

final class MapCallbackTask implements Runnable {
    private final Map values;
    private final ValueCallback callback;

    MapCallbackTask(Map values, ValueCallback callback) {
        this.values = values;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Map m = values;
        ValueCallback cb = callback;
        WebRuntime.getInstance().getStatics().requestValue(m, cb);
    }
}
