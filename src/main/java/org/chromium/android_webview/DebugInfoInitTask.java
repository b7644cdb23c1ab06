/*
 * Startup task that reads debug system properties to set FpsMonitor's static switches, then caches
 * display data in DisplayInfo's static fields from the application context. That data covers the
 * activity manager, default display, refresh rate, metrics, real metrics and screen layout.
 * Finally it triggers ICU setup through StartupController. The property reads sit in their own try
 * block whose failures are ignored, while display gathering runs inside a systrace scope.
 */
package org.chromium.android_webview;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.ContextUtils;
import org.chromium.base.helper.DisplayMetricsReflection;
import org.chromium.base.helper.SystemPropertyReader;
import org.chromium.base.utils.DisplayInfo;
import org.chromium.base.utils.FpsMonitor;

public final class DebugInfoInitTask implements Runnable {
    public static final Runnable instance = new DebugInfoInitTask();
    
    private DebugInfoInitTask() {}
    
    @Override
    public final void run() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.initDebugInfo")) {
            try {
                // Each property defaults to -1 when unset, so an unset property matches neither
                // the 1 nor the 0 branches and leaves FpsMonitor's flags as they were.
                int fps = SystemPropertyReader.getIntProperty("debug.uc.fps", -1);
                int fpsex = SystemPropertyReader.getIntProperty("debug.uc.fpsex", -1);
                // A value of 1 in either property turns the monitor and overlay on, while extended
                // display and log follow fpsex alone; for example, fps=1 with fpsex unset gives
                // overlay on and extended display off. The extended flag is only ever set here,
                // never cleared.
                if (fps == 1 || fpsex == 1) {
                    FpsMonitor.enabled = true;
                    FpsMonitor.overlay = true;
                    FpsMonitor.extendedDisplay = fpsex == 1;
                    FpsMonitor.extendedLog = fpsex == 1;
                    if (fpsex == 1) {
                        FpsMonitor.extended = true;
                    }
                    if (SystemPropertyReader.getIntProperty("debug.uc.fps_log", -1) == 1) {
                        FpsMonitor.logEnabled = true;
                    }
                } else if (fps == 0 && fpsex == 0) {
                    FpsMonitor.enabled = false;
                    FpsMonitor.overlay = false;
                    FpsMonitor.extended = false;
                    FpsMonitor.extendedDisplay = false;
                }
                int fpsCanvas = SystemPropertyReader.getIntProperty("debug.uc.fps_canvas", -1);
                if (fpsCanvas == 1) {
                    FpsMonitor.canvasEnabled = true;
                } else if (fpsCanvas == 0) {
                    FpsMonitor.canvasEnabled = false;
                }
                FpsMonitor.lastBenchmarkSetting = SystemPropertyReader.getIntProperty("debug.uc.fps_bm", -1);
            } catch (Throwable e0) { }
            // Display gathering sits outside the inner try, so a failure here leaves run and skips
            // initIcu.
            Context context = ContextUtils.getApplicationContext();
            DisplayInfo.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            DisplayInfo.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayInfo.refreshRate = DisplayInfo.display.getRefreshRate();
            // Fills the existing metrics object in place rather than replacing it.
            DisplayInfo.display.getMetrics(DisplayInfo.metrics);
            Display display = DisplayInfo.display;
            DisplayMetrics realMetrics = DisplayInfo.realMetrics;
            // Uses the reflected method when available, otherwise the plain metrics.
            if (DisplayMetricsReflection.getRealMetricsMethod != null && Build.VERSION.SDK_INT >= 17) {
                try {
                    DisplayMetricsReflection.getRealMetricsMethod.invoke(display, realMetrics);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                display.getMetrics(realMetrics);
            }
            DisplayInfo.screenLayout = context.getResources().getConfiguration().screenLayout;
        }
        // Runs after the trace scope closes, so ICU setup is traced under its own event.
        StartupController.initIcu();
    }
}
