/*
 * Static hub for engine startup. It holds a once-only flag, a shared key-value map, and the warmup
 * WebViewHost, which WebviewWarmupTask creates and WebviewCleanupTask destroys. preStartCoreEngine
 * and initIcu wrap engine and ICU startup in systrace scopes and sandbox logging. On its first
 * call only, collectTimingStats schedules cleanup of the warmup view on the UI thread and submits
 * timing stats.
 */
package org.chromium.android_webview;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.core.stat.StatsUtil;
import com.uc.process.SandboxLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.base.ThreadUtils;
import org.chromium.base.metrics.ScopedSysTraceEvent;

public class StartupController {
    /**
     * getAndSet lets only the first caller across all threads proceed.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);
    static WebViewHost warmupWebview;
    /**
     * May be null, in which case get returns null for every key.
     */
    public static HashMap<String, Object> sharedValues;
    public static boolean loaded;
    
    // Runs only on the first call.
    public static void collectTimingStats() {
        if (!started.getAndSet(true)) {
        ThreadUtils.postOnUiThread(WebviewCleanupTask.instance);
        org.chromium.base.timing.TimingStats.collect(new ValueCallback() {
              @Override
                public final void onReceiveValue(Object param) {
                    org.chromium.base.timing.TimingStats.StatsMap statsMap = (org.chromium.base.timing.TimingStats.StatsMap) param;
                    // Nothing is committed when the collector reports null or disabled stats.
                    if (statsMap == null || !statsMap.enabled) {
                        return;
                    }
                    StatsUtil.TimingStat stat = new StatsUtil.TimingStat();
                    stat.timing = statsMap.toKeyValueString();
                    stat.commit();
                }
            });
        }
    }
    
    public static void preStartCoreEngine() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.preStartCoreEngine")) {
            SandboxLog.log(1, "StartupController", "preStartCoreEngine", null);
            WebRuntime.getProvider().startYourEngines();
        } catch (Exception e) {
            SandboxLog.log(4, "StartupController", "preStartCoreEngine failed", e);
        }
    }
    
    public static void initIcu() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.initIcu")) {
            SandboxLog.log(1, "StartupController", "initIcu", null);
            // Unlike preStartCoreEngine, failures here are not caught and reach the caller.
            StartupRunner.nativeRunStartupTask(1);
        }
    }
    
    public static Object get(String key) {
        HashMap<String, Object> values = sharedValues;
        // Reading the map into a local once keeps the null check and the lookup on the same
        // reference.
        return values != null ? values.get(key) : null;
    }
}
