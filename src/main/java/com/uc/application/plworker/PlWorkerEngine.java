/*
 * Owns one JS engine per engineId, running on its own HandlerThread, together with the worker
 * instances created on it. The constructor starts that thread and posts initEngine through a
 * MessageExecutor. The executor runs tasks inline when already on the thread and posts them
 * otherwise. The same executor is given to every ViewInfo, so engine setup and instance work share
 * one thread. createInstance registers and starts a ViewInfo and reports a pvuv stat.
 * removeInstance unregisters an instance and, when both the engine and the instance have a JS
 * context, passes the instance's context to the engine's context.
 */
package com.uc.application.plworker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.jsi.standard.d;
import com.alibaba.jsi.standard.e;
import com.alibaba.jsi.standard.js.Bridge;
import com.uc.application.plworker.bridge.ErrorReporter;
import com.uc.base.module.service.Services;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 每个引擎在独立的 HandlerThread 上运行，并管理其下创建的 worker 实例
 */
final class PlWorkerEngine {

    /**
     * Shared by every engine, so numeric ids keep rising across engines instead of restarting at 0
     * for each one.
     */
    private static int nextInstanceId = 0;

    /**
     * Keyed by the id that createInstance generates; removeInstance looks instances up by the same
     * key.
     */
    Map<String, ViewInfo> instances = new ConcurrentHashMap<>();

    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Stays null until initEngine has run on the worker thread, which is why removeInstance checks
     * it.
     */
    d jsContext;
    private MessageExecutor taskExecutor;
    private final String engineId;

    private static int nextId() {
        return nextInstanceId++;
    }

    public PlWorkerEngine(final Context context, String engineId) {
        this.engineId = engineId;
        // In a new object workerHandler is always null here, so each engine creates exactly one
        // thread.
        if (workerHandler == null) {
            workerThread = new HandlerThread("PLWorker:" + this.engineId);
            workerThread.start();
            workerHandler = new com.uc.sdk.cms.utils.NamedHandler("PLWorker:" + this.engineId, workerThread.getLooper());
        }
        this.taskExecutor = new MessageExecutor() {
            @Override
            public final void post(Runnable runnable) {
                // Running inline when already on the worker thread keeps a nested post from being
                // queued behind other pending tasks.
                if (Looper.myLooper() == workerHandler.getLooper()) {
                    runnable.run();
                } else {
                    workerHandler.post(runnable);
                }
            }
        };

        // Initialization is asynchronous, so the constructor returns before jsContext is set.
        taskExecutor.post(() -> initEngine(context));
    }

    private void initEngine(Context context) {
        // 初始化jsContext，已存在时直接复用。
        jsContext = d.bK(engineId);
        if (jsContext != null) {
            return;
        }

        // Creates the context under the name engineId with version "1.0".
        Bundle bundle = new Bundle();
        bundle.putString("name", engineId);
        bundle.putString("version", "1.0");
        long start = System.currentTimeMillis();
        jsContext = d.f(context, bundle);
        new StringBuilder("init() called with: context = [").append(context).append("] ").append(System.currentTimeMillis() - start);

        // This setup runs only when ConfigService reports debug mode.
        if (PlWorkerEnv.isDebug()) {
            d jsCtx = jsContext;
            if (!jsCtx.k && !jsCtx.isDisposed()) {
                e.a(true);
                jsCtx.k = true;
            }
            Bridge.engineCmd(jsCtx, 5, 1L);
        }
    }

    public final boolean removeInstance(String instanceId) {
        if (!instances.containsKey(instanceId)) {
            return false;
        }

        ViewInfo viewInfo = instances.remove(instanceId);
        if (jsContext != null && viewInfo.getJsContext() != null) {
            new StringBuilder("Before remove instanceId ").append(instanceId).append(": JSContext.count ").append(jsContext.nH());
            jsContext.a(viewInfo.getJsContext());
            new StringBuilder("After remove instanceId ").append(instanceId).append(": JSContext.count ").append(jsContext.nH());
        }
        return true;
    }

    /**
     * 根据bundleName 创建一个plWorker实例
     */
    public final ViewInfo createInstance(String bundleName, String workerJS, EventSource eventSource,
                                         BaseContext baseContext, String refer) {

        final String instanceId;
        // The parameter defaults to "1", so the descriptive form is used unless config turns it
        // off. For example, bundle "news", refer "home" and counter 7 give "news-home-7"; the
        // other branch gives just "7".
        if ("1".equals(Services.get(ConfigService.class).getParam("appworker_enable_opt_appworker_name", "1"))) {
            instanceId = bundleName + "-" + refer + "-" + PlWorkerEngine.nextId();
        } else {
            instanceId = String.valueOf(PlWorkerEngine.nextId());
        }
        ViewInfo viewInfo = new ViewInfo(taskExecutor, this, bundleName, instanceId, workerJS, eventSource,
                baseContext, refer);
        // The instance is registered before start(), so it is already in the map while it starts.
        instances.put(instanceId, viewInfo);
        viewInfo.start();

        // baseContext.bundleInfo must be non-null because rel is read outside the try.
        String rel = baseContext.bundleInfo.rel;
        // A stat failure is caught and printed, so reporting can't fail instance creation after
        // the instance has already started.
        try {
            HashMap<String, String> pvParams = new HashMap<>();
            ErrorReporter.fillCommonParams(bundleName, pvParams, refer, rel);
            Services.get(ConfigService.class).stat("pvuv", pvParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewInfo;
    }
}
