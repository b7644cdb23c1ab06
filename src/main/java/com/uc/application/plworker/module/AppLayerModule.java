/*
 * Exposes two JSI calls from a worker to the app layer. showAppLayer first looks up the calling
 * worker through WebViewManager by the inherited workerId and passes its bundle name and release
 * along; both calls then hand their work to onMainThread and return its result.
 */
package com.uc.application.plworker.module;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.applayer.AppLayer;
import com.uc.application.plworker.base.WorkerInfo;
import com.uc.application.plworker.bridge.WorkerModule;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The worker's app layers: showAppLayer shows a layer (AppLayer.showAppLayer) for this worker and
 * answers its layer id ("-1" when refused), removeAppLayer removes one by its identifier. Layers are
 * only touched on the main thread, so both calls run there while the worker waits.
 */
public class AppLayerModule extends WorkerModule {

    @JSIInterface
    public String showAppLayer(final String url, final JSONObject config) {
        AppLayer appLayer = AppLayer.getInstance();
        // With no layer host, the worker gets the refusal id at once and nothing is queued on the
        // main thread.
        if (appLayer == null) {
            return "-1";
        }
        ViewInfo worker = WebViewManager.getInstance().findWorker(workerId);
        final WorkerInfo workerInfo = new WorkerInfo();
        // An unknown workerId still shows the layer, with a WorkerInfo whose name and version are
        // left unset.
        if (worker != null) {
            workerInfo.workerName = worker.bundleName;
            workerInfo.workerVersion = worker.getBundleRel();
        }
        return onMainThread(() -> appLayer.showAppLayer(workerId, url, config, workerInfo));
    }

    @JSIInterface
    public boolean removeAppLayer(final String identifier, final String reason) {
        return onMainThread(() -> AppLayer.removeAppLayer(identifier, reason));
    }

    /**
     * On the main looper the task runs inline, because posting it and then blocking in get would
     * wait on the thread that must run it. A failure inside the call, or an interrupted wait,
     * comes back as a RuntimeException.
     */
    private static <T> T onMainThread(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        try {
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
