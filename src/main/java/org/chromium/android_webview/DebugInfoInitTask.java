package org.chromium.android_webview;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.utils.d;

public final class DebugInfoInitTask implements Runnable {
    public static final Runnable instance = new DebugInfoInitTask();
    
    private DebugInfoInitTask() {}
    
    @Override
    public final void run() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.initDebugInfo")) {
            try {
                // Both properties default to -1, so when neither is set both branches are skipped
                // and the flags keep their values.
                int fps = org.chromium.base.helper.d.a("debug.uc.fps", -1);
                int fpsex = org.chromium.base.helper.d.a("debug.uc.fpsex", -1);
                // Either property at 1 turns display on; f, g and d are set only when fpsex is 1.
                // d is not cleared when only fps is 1.
                if (fps == 1 || fpsex == 1) {
                    d.a = true;
                    d.c_3 = true;
                    d.f = fpsex == 1;
                    d.g = fpsex == 1;
                    if (fpsex == 1) {
                        d.d = true;
                    }
                    if (org.chromium.base.helper.d.a("debug.uc.fps_log", -1) == 1) {
                        d.b = true;
                    }
                } else if (fps == 0 && fpsex == 0) {
                    d.a = false;
                    d.c_3 = false;
                    d.d = false;
                    d.f = false;
                }
                int fpsCanvas = org.chromium.base.helper.d.a("debug.uc.fps_canvas", -1);
                // A value of -1 leaves e_3 unchanged.
                if (fpsCanvas == 1) {
                    d.e_3 = true;
                } else if (fpsCanvas == 0) {
                    d.e_3 = false;
                }
                d.q = org.chromium.base.helper.d.a("debug.uc.fps_bm", -1);
            } catch (Throwable e0) { }
            Context context = org.chromium.base.f.a;
            org.chromium.base.utils.c.a = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            org.chromium.base.utils.c.b = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            org.chromium.base.utils.c.c = org.chromium.base.utils.c.b.getRefreshRate();
            org.chromium.base.utils.c.b.getMetrics(org.chromium.base.utils.c.d);
            Display display = org.chromium.base.utils.c.b;
            DisplayMetrics realMetrics = org.chromium.base.utils.c.e;
            // Uses the reflected method when available, otherwise the plain metrics.
            if (org.chromium.base.helper.c.a != null && Build.VERSION.SDK_INT >= 17) {
                try {
                    org.chromium.base.helper.c.a.invoke(display, realMetrics);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                display.getMetrics(realMetrics);
            }
            org.chromium.base.utils.c.f = context.getResources().getConfiguration().screenLayout;
        }
        // Runs after the trace closes. An exception in the display setup above is not caught, so
        // it skips this call.
        StartupController.initIcu();
    }
}
