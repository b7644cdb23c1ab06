/*
 * Handles the result of loading the framework bundle script. On success it builds the framework
 * worker from the script text, marks the shared pending task queue ready and runs its backlog. It
 * then registers the framework's config listener with the host config center and stamps the load
 * start time. Both outcomes are reported to the framework's InstanceListener when one is set.
 */
package com.uc.application.plworker.framework;

import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.config.ConfigChangeListener;
import com.uc.application.plworker.framework.queue.ConfigManager;
import com.uc.application.plworker.framework.queue.PendingQueue;
import com.uc.application.plworker.framework.queue.PendingTask;
import com.uc.application.plworker.host.HostManager;
import com.uc.application.plworker.util.StringUtil;

/**
 * AppWorkerFramework内部类
 * 匿名的StringUtil.LoadCallback内部类
 */
public final class AppWorkerFramework$1 implements StringUtil.LoadCallback {
    /**
     * These are captured in AppWorkerFramework.init: the owning framework, the time loading
     * started, and the name reported to the listener.
     */
    final AppWorkerFramework framework;
    final long startTime;
    final String workerName;

    public AppWorkerFramework$1(AppWorkerFramework framework, long startTime, String workerName) {
        this.framework = framework;
        this.startTime = startTime;
        this.workerName = workerName;
    }

    @Override // com.uc.application.plworker.util.StringUtil.LoadCallback
    public final void onSuccess(String str) {
        AppWorkerFramework appWorkerFramework = this.framework;
        // The new worker goes into the framework's worker field, which configListener reads. That
        // field is filled before the listener is registered below.
        appWorkerFramework.worker = WebViewManager.getInstance().createInstance("worker_framework", AppWorkerFramework.getBundleName(), str, new FrameworkModuleRegistrar(), appWorkerFramework.new WebContext("AppWorkerFramework"), AppWorkerFramework.getWorkerName());
        // The queue is released and the config listener registered only if the worker was created.
        // The listener is told of a failure when creation returns null.
        if (appWorkerFramework.worker != null) {
            PendingQueue taskQueue = ConfigManager.getInstance().taskQueue;
            taskQueue.ready = true;
            // 执行框架就绪前积压的任务
            for (PendingTask task : taskQueue.pendingTasks) {
                taskQueue.execute(task);
            }
            // Clearing after the loop leaves the backlog empty once every task has been handed to
            // execute.
            taskQueue.pendingTasks.clear();
            HostManager hostManager = HostManager.getInstance();
            ConfigChangeListener configChangeListener = appWorkerFramework.configListener;
            // Without a config center the worker still starts, but config changes are not
            // forwarded to it.
            if (hostManager.configCenter != null) {
                hostManager.configCenter.addListener(configChangeListener);
            }
            appWorkerFramework.worker.getContext().bundleLoadStart = this.startTime;
        }
        new StringBuilder("onSucc: ").append(str);
        if (appWorkerFramework.listener != null) {
            if (appWorkerFramework.worker != null) {
                appWorkerFramework.listener.onWorkerCreateSuccess(this.workerName, str);
            } else {
                appWorkerFramework.listener.onWorkerCreateFail(this.workerName, str, -1, "");
            }
        }
    }

    @Override // com.uc.application.plworker.util.StringUtil.LoadCallback
    public final void onFail(String str) {
        new StringBuilder("onFail: ").append(str);
        if (this.framework.listener != null) {
            this.framework.listener.onWorkerCreateFail(this.workerName, str, -1, "");
        }
    }
}
