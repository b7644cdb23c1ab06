/*
 * Runnable that turns a serialize request into a string on a background thread and hands it to the
 * request's callback. Only requests with mode 0 are serialized; for any other mode the result
 * stays null, so the callback is not called.
 */
package org.chromium.base.timing;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import org.chromium.base.UcLog;

final class SerializeTask implements Runnable {
    private final StartupSerializer.SerializeRequest request;

    SerializeTask(StartupSerializer.SerializeRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        String result = null;
        StartupSerializer.SerializeRequest current = request;
        boolean needSerialize = true;
        if (current.mode != 0) {
            needSerialize = false;
        }
        if (needSerialize) {
            result = StartupSerializer.serialize(current);
        }
        UcLog.logInfo("ucstartup", "serialize reuslt=" + result);
        ValueCallback<String> callback = current.callback;
        // A null or empty result is not delivered, and an exception from the callback is logged
        // rather than escaping onto the executor thread.
        if (callback != null && !TextUtils.isEmpty(result)) {
            try {
                callback.onReceiveValue(result);
            } catch (Throwable t) {
                UcLog.logInfo("ucstartup", "doCallback failed", t);
            }
        }
    }
}
