/*
 * Handles the result of loading an app worker's bundle for createInstance. On success it creates a
 * worker_app instance from the script, stores it in the framework's workers map and flushes the
 * shared event dispatcher's buffer. It then replies to the caller with status 1 and the
 * instanceId. A null instance or a failed load goes through failWithError instead.
 */
package com.uc.application.plworker.framework;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.framework.event.EventDispatcher;
import com.uc.application.plworker.framework.event.EventManager;
import com.uc.application.plworker.util.StringUtil;

/**
 * AppWorkerFramework内部类
 * 匿名的实现StringUtil.LoadCallback的内部类
 */
public final class AppWorkerFramework$2 implements StringUtil.LoadCallback {
    final long startTime;
    final String workerName;
    final ResultCallback callback;
    final AppWorkerFramework framework;

    public AppWorkerFramework$2(AppWorkerFramework framework, String workerName, ResultCallback callback, long startTime) {
        this.framework = framework;
        this.workerName = workerName;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override // com.uc.application.plworker.util.StringUtil.LoadCallback
    public final void onSuccess(String str) {
        AppWorkerFramework appWorkerFramework = this.framework;
        // The worker name serves as both bundle name and instance name, and no module registrar is
        // passed, unlike the framework worker.
        ViewInfo instance = WebViewManager.getInstance().createInstance("worker_app", this.workerName, str, null, appWorkerFramework.new WebContext("AppWorker"), this.workerName);
        if (instance != null) {
            // 添加到工作线程集合中
            appWorkerFramework.workers.put(instance.bizId, instance);
            // The worker's script was queued when it started, so the events buffered until then reach it once
            // the script has run and set PLWorker.onMessage.
            EventDispatcher dispatcher = EventManager.getInstance().dispatcher;
            // dispatching is set before the drain, and buffered events are delivered from the
            // front of the buffer until it is empty.
            dispatcher.dispatching = true;
            while (!dispatcher.pendingEvents.isEmpty()) {
                dispatcher.notifyListeners(dispatcher.pendingEvents.removeFirst());
            }
        }
        if (instance != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("status", 1);

                JSONObject data = new JSONObject();
                data.put("instanceId", instance.bizId);

                result.put("data", data);

                // The callback runs before the listener. If it throws, the listener is skipped,
                // but bundleLoadStart below is still set.
                this.callback.onResult(result);

                if (this.framework.listener != null) {
                    this.framework.listener.onWorkerCreateSuccess(this.workerName, str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance.getContext().bundleLoadStart = this.startTime;
        } else {
            // For example, a loaded script whose instance comes back null gives status 0 with code
            // 100000 and msg "create exception". A failed load gives 100002 and "bundle res is
            // null".
            appWorkerFramework.failWithError(this.workerName, str, this.callback, "create exception", 100000);
        }
        new StringBuilder("createInstance: ").append(instance != null ? instance.bizId : null);
    }

    @Override // com.uc.application.plworker.util.StringUtil.LoadCallback
    public final void onFail(String str) {
        this.framework.failWithError(this.workerName, str, this.callback, "bundle res is null", 100002);
    }
}
