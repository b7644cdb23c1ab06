/*
 * Singleton entry point for the host app to request or pause pre-rendering; each call does nothing
 * unless enablePreRender is set. preRender queues a PreRenderTask, and pausePreRender clears the
 * executor's running flag.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Map;

public final class FlutterPluginHost
{
    private FlutterPluginHost()
    {
    }

    /**
     * Read by PreRenderTask for the viewport size, so it must be set before a task starts.
     */
    public DisplayMetrics mDisplayMetrics;
    public Context context;
    public boolean enablePreRender;

    public final void preRender(String router, String uniqueId, final Map<String, Object> args)
    {
        if (enablePreRender)
        {
            PreRenderTask task = new PreRenderTask(router, uniqueId, args);
            task.enqueue();
        }
    }

    public final void pausePreRender(String router, String uniqueId)
    {
        if (enablePreRender)
        {
            // Only clears the flag, so the executor loop stops once its current take and wait
            // return; router and uniqueId are not used.
            TaskScheduler.SchedulerHolder.getInstance().executor.isRunning = false;
        }
    }

    public static final class PreRenderManager {
        private static final FlutterPluginHost INSTANCE = new FlutterPluginHost();

        public static FlutterPluginHost getInstance() {
            return INSTANCE;
        }
    }
}
