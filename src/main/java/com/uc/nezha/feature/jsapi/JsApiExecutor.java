/*
 * Routes jsapi work to the main thread or a background thread through ThreadUtils, and exposes one
 * lazily created shared instance.
 */
package com.uc.nezha.feature.jsapi;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.jssdk.IJsApiExecute;

public final class JsApiExecutor implements IJsApiExecute {

    private JsApiExecutor() {}

    public static JsApiExecutor getInstance() {
        return ExecutorHolder.instance;
    }

    @Override
    public final void executeInMainThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    @Override
    public final void executeInWorkThread(Runnable runnable) {
        ThreadUtils.executeOnBackground(runnable);
    }

    @Override
    public final void executeInWorkThreadDelayed(final Runnable runnable, long delay) {
        // The delay is timed on the main looper, and only when it fires is the runnable handed to
        // the background executor, so the work itself never runs on the main thread here.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.executeOnBackground(runnable);
            }
        }, delay);
    }

    static final class ExecutorHolder {
        private static final JsApiExecutor instance = new JsApiExecutor();
    }

}
