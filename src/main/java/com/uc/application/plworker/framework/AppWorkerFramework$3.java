/*
 * Adapts a WebView ValueCallback to a ResultCallback by casting the value to String and passing it
 * on. An exception thrown by the callback is printed, not propagated.
 */
package com.uc.application.plworker.framework;

import android.webkit.ValueCallback;

import com.uc.application.plworker.base.ResultCallback;

/**
 * AppWorkerFramework中的内部类
 * 匿名的实现了ValueCallback的内部类
 */
public final class AppWorkerFramework$3 implements ValueCallback {
    final AppWorkerFramework framework;
    final ResultCallback callback;

    public AppWorkerFramework$3(AppWorkerFramework framework, ResultCallback callback) {
        this.framework = framework;
        this.callback = callback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // A non-String value makes this cast throw before the try, so that exception reaches the
        // caller.
        String str = (String) obj;
        try {
            this.callback.onResult(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
