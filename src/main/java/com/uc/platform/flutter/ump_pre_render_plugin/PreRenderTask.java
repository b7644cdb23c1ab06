/*
 * Task that pre-renders one Flutter page. On start it arms BaseTask's timeout, then on the main
 * thread prepares the renderer at the host's screen size and opens the given route with the
 * caller's arguments plus an isPreRender flag. The executor stays blocked until the page reports
 * it has finished or the timeout fires.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.util.HashMap;
import java.util.Map;

public final class PreRenderTask extends BaseTask {
    private final String router;

    private final Map<String, Object> mParams;

    private final String uniqueId;

    public PreRenderTask(String router, String uniqueId, Map<String, Object> args) {
        this.router = router;
        mParams = args;
        this.uniqueId = uniqueId;
    }

    @Override
    public void start() {
        super.start();
        // Posted to the main looper because start itself runs on the executor's handler thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the post runs, so a pause between queueing and running skips
                // rendering; the timeout still signals later.
                boolean isRunning = TaskScheduler.SchedulerHolder.getInstance().executor.isRunning;

                if (isRunning) {
                    // A copy leaves the caller's map unchanged, and a null map yields only the
                    // flag.
                    final Map<String, Object> fixedParams = new HashMap<>();
                    if (mParams != null) {
                        fixedParams.putAll(mParams);
                    }
                    fixedParams.put("isPreRender", true);

                    FlutterRenderer.ViewportMetrics metrics = new FlutterRenderer.ViewportMetrics();
                    // Requires mDisplayMetrics and context to be set on the host beforehand.
                    metrics.width = FlutterPluginHost.PreRenderManager.getInstance().mDisplayMetrics.widthPixels;
                    metrics.height = FlutterPluginHost.PreRenderManager.getInstance().mDisplayMetrics.heightPixels;

                    com.idlefish.flutterboost.a_2.Dr().Dt().startPreRendering(FlutterPluginHost.PreRenderManager.getInstance().context, metrics);

                    com.idlefish.flutterboost.a_2.Dr().Ds().a(uniqueId, router, fixedParams, null);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String toString() {
        return "PreRenderTask{" +
                "mRouter='" + router + '\'' +
                ", mParams=" + mParams +
                ", mUniqueId='" + uniqueId + '\'' +
                ", taskQueue=" + taskQueue +
                ", duration=" + duration +
                '}';
    }
}
