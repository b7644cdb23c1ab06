package com.uc.nezha.feature.jsapi;

import com.uc.base.jssdk.IJsApiExecute;

/**
 * Singleton that routes JS API work to ThreadUtils2. Main-thread tasks run inline when the caller
 * is already on the main thread, and worker tasks share one serial background thread.
 */
public final class JsApiExecutor implements IJsApiExecute {

    private JsApiExecutor() {}

    public static JsApiExecutor getInstance() {
        return ExecutorHolder.instance;
    }

    @Override
    public final void executeInMainThread(Runnable runnable) {
        ThreadUtils2.runOnMainThread(runnable);
    }

    @Override
    public final void executeInWorkThread(Runnable runnable) {
        ThreadUtils2.executeOnBackground(runnable);
    }

    @Override
    public final void executeInWorkThreadDelayed(Runnable runnable, long delay) {
        ThreadUtils2.executeOnBackground(runnable);
    }

    static final class ExecutorHolder {
        private static final JsApiExecutor instance = new JsApiExecutor();
    }

}
