// Stand-in for Chromium's org.chromium.base.ApplicationStatus of the native web core's Java (not served; the
// tree calls it by its obfuscated members c()/g): the application state from activity lifecycle callbacks,
// whether an activity is visible and when the app last went to the background.
package org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ApplicationStatus {
    public static final int HAS_RUNNING_ACTIVITIES = 1;
    public static final int HAS_PAUSED_ACTIVITIES = 2;
    public static final int HAS_STOPPED_ACTIVITIES = 3;
    public static final int HAS_DESTROYED_ACTIVITIES = 4;

    private static final Map<Activity, Integer> sActivityStates = new HashMap<>();
    private static int sState = HAS_DESTROYED_ACTIVITIES;
    private static long sBackgroundTime;
    private static boolean sInitialized;

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized void initialize(Application application) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // A created activity counts as stopped and a started one as paused here, while
            // Chromium's ApplicationStatus counts both as running.
            public void onActivityCreated(Activity a, Bundle b) { update(a, HAS_STOPPED_ACTIVITIES); }
            public void onActivityStarted(Activity a) { update(a, HAS_PAUSED_ACTIVITIES); }
            public void onActivityResumed(Activity a) { update(a, HAS_RUNNING_ACTIVITIES); }
            public void onActivityPaused(Activity a) { update(a, HAS_PAUSED_ACTIVITIES); }
            public void onActivityStopped(Activity a) { update(a, HAS_STOPPED_ACTIVITIES); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { update(a, HAS_DESTROYED_ACTIVITIES); }
        });
    }

    private static synchronized void update(Activity activity, int state) {
        if (state == HAS_DESTROYED_ACTIVITIES) {
            sActivityStates.remove(activity);
        } else {
            sActivityStates.put(activity, state);
        }
        int newState = HAS_DESTROYED_ACTIVITIES;
        for (int s : sActivityStates.values()) {
            newState = Math.min(newState, s);
        }
        if (newState >= HAS_STOPPED_ACTIVITIES && sState < HAS_STOPPED_ACTIVITIES) {
            sBackgroundTime = System.currentTimeMillis();
        }
        sState = newState;
    }

    public static synchronized int getStateForApplication() {
        return sState;
    }

    /** An activity of the app is started, paused or resumed. */
    public static synchronized boolean hasVisibleActivities() {
        return sState == HAS_RUNNING_ACTIVITIES || sState == HAS_PAUSED_ACTIVITIES;
    }

    /** When the app's last visible activity stopped (0 if it never did). */
    public static synchronized long getLastBackgroundTime() {
        return sBackgroundTime;
    }

    /** The native side's entry for state changes (JNI, implemented by ApplicationStatusNotifier over com.uc.J.N). */
    interface Natives {
        void onStateChanged(int newState);
    }
}
