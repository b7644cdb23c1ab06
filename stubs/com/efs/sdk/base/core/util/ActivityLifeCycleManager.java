// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks how many of the app's activities are started, to tell foreground from background. */
public final class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();

    private boolean registered;
    private int started;

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    @Override public synchronized void onActivityStarted(Activity activity) { started++; }
    @Override public synchronized void onActivityStopped(Activity activity) { started = Math.max(0, started - 1); }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
