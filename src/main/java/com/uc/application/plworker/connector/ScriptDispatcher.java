/*
 * Sends a message to a worker's JavaScript function. With no event name it calls the function with
 * the message and returns the result. Otherwise it calls the function through the worker's
 * ViewInfo with the message and the event name, and returns null. It also returns null when no
 * worker is set.
 */
package com.uc.application.plworker.connector;

import android.text.TextUtils;

import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.bridge.JsFunctionRef;

/**
 * Connector 事件分发
 */

public final class ScriptDispatcher {

    private JsFunctionRef worker;

    private String eventName;

    public ScriptDispatcher(String eventName, JsFunctionRef worker) {
        this.worker = worker;
        this.eventName = eventName;
    }

    public final w dispatch(Object message) {
        if (worker != null) {
            if (TextUtils.isEmpty(eventName)) {
                return worker.callFunction(message);
            } else {
                // 带上 eventName 一起回调给 worker
                Object[] args = {message, eventName};
                ViewInfo instance = worker.getWorker();
                if (instance == null) {
                    return null;
                }
                instance.callFunction(worker.function, args);
                return null;
            }
        }
        return null;
    }
}
