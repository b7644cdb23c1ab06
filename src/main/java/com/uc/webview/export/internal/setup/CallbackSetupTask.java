/*
 * Setup task that, when run, installs itself as the preload manager's callback, so each value
 * later delivered to it is cast to a Pair and passed to callbackStat.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.PreloadManagerProvider;

public final class CallbackSetupTask extends UCSubSetupTask<CallbackSetupTask, CallbackSetupTask> implements ValueCallback {

    @Override
    public final void onReceiveValue(Object obj) {
        callbackStat((Pair) obj);
    }

    @Override
    public final void run() {
        PreloadManagerProvider.callback = CallbackSetupTask.this;
    }

}
