// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.stat;

import android.app.Application;

import com.efs.sdk.base.WPKReporter;

import java.util.HashMap;
import java.util.Map;

/** The SDK's own usage stats: the timer ticks are counted in memory; nothing is sent. */
public final class WaStatReporter {
    public final String appId;
    public final Map<String, String> params;
    public final Application application;
    public final WPKReporter reporter;
    private boolean started;
    private int ticks;

    public WaStatReporter(String appId, Map<String, String> params, Application application, WPKReporter reporter) {
        this.appId = appId;
        this.params = new HashMap<>(params);
        this.application = application;
        this.reporter = reporter;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void onTimer() {
        if (started) {
            ticks++;
        }
    }

    public synchronized int getTicks() {
        return ticks;
    }
}
