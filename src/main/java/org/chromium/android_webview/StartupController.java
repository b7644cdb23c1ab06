package org.chromium.android_webview;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ae;
import com.uc.aosp.android.webkit.ai;
import com.uc.core.stat.StatsUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.base.ThreadUtils;
import org.chromium.base.ag;
import org.chromium.base.metrics.ScopedSysTraceEvent;

public class StartupController {
    private static AtomicBoolean started = new AtomicBoolean(false);
    static ae warmupWebview;
    public static HashMap<String, Object> sharedValues;
    public static boolean loaded;
    
    // Runs only on the first call.
    public static void collectTimingStats() {
        // getAndSet returns the previous value, so only the first call proceeds, even when calls
        // race on several threads.
        if (!started.getAndSet(true)) {
        ThreadUtils.postOnUiThread(WebviewCleanupTask.instance);
        org.chromium.base.timing.e.a(new ValueCallback() {
              @Override
                public final void onReceiveValue(Object param) {
                    org.chromium.base.timing.e.c statsMap = (org.chromium.base.timing.e.c) param;
                    // A null result, or one whose a is false, commits no stat.
                    if (statsMap == null || !statsMap.a) {
                        return;
                    }
                    StatsUtil.TimingStat stat = new StatsUtil.TimingStat();
                    stat.timing = statsMap.a();
                    stat.commit();
                }
            });
        }
    }
    
    public static void preStartCoreEngine() {
        // Exceptions are caught and logged; the trace is closed before the catch block runs.
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.preStartCoreEngine")) {
            ag.a(1, "StartupController", "preStartCoreEngine", null);
            ai.c().f();
        } catch (Exception e) {
            ag.a(4, "StartupController", "preStartCoreEngine failed", e);
        }
    }
    
    /**
     * There is no catch here, so a failure in the native task reaches the caller.
     */
    public static void initIcu() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.initIcu")) {
            ag.a(1, "StartupController", "initIcu", null);
            StartupRunner.nativeRunStartupTask(1);
        }
    }
    
    /**
     * Returns null both when sharedValues is unset and when the key is absent, so these cases and
     * a stored null cannot be told apart.
     */
    public static Object get(String key) {
        HashMap<String, Object> values = sharedValues;
        return values != null ? values.get(key) : null;
    }
}
