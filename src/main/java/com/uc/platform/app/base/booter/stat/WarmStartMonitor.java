/*
 * Detects warm starts by counting started activities through the activity lifecycle callbacks.
 * When the count drops to zero, onActivityStopped marks the app as coming from background. The
 * next onActivityStarted then reports a WARM_NORMAL boot with that activity's referrer and clears
 * the mark. Only the start and stop callbacks do any work.
 */
package com.uc.platform.app.base.booter.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.app.AppBootStats;
import com.uc.platform.framework.booter.BootType;
import com.uc.util.base.text.NumberParser;

/**
 * 热启动监控
 */
public final class WarmStartMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts false, so the first activity start after the process launches is not reported as a
     * warm start.
     */
    private boolean fromBackground = false;
    /**
     * Number of activities between start and stop. Moving from one activity to another starts the
     * new one before the old one stops, so the count goes 1, 2, 1 and never reaches 0.
     */
    private int activityStartCount = 0;

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Example: A starts (1), A stops (0, background mark set), A starts again (1) and a warm
        // start is reported.
        activityStartCount++;
        if (activityStartCount > 0) {
            if (fromBackground) {
                // 启动页和第三方拉起页不计为热启动
                if (!NumberParser.equalsIgnoreCase(activity.getClass().getSimpleName(), "LauncherActivity")
                        && !NumberParser.equalsIgnoreCase(activity.getClass().getSimpleName(), "ThirdActivity")) {
                    AppBootStats.report(BootType.WARM_NORMAL,
                            "",
                            LaunchSourceHelper.getReferrer(activity));
                }
            }
            // Cleared after any start, including an excluded one, so a launcher or third-party
            // activity uses up the pending background mark without a report.
            fromBackground = false;
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        activityStartCount--;
        // Only the step down to zero started activities means the whole app went to background.
        if (activityStartCount == 0) {
            fromBackground = true;
        }
    }
}
