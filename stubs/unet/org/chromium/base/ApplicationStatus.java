// Stand-in for the UNet native library's bundled Chromium base (unet.org.chromium.*, not served): the application state from activity lifecycle callbacks.
package unet.org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationStatus {
    /** Chromium's ApplicationState values. */
    public static final int HAS_RUNNING_ACTIVITIES = 1;
    public static final int HAS_PAUSED_ACTIVITIES = 2;
    public static final int HAS_STOPPED_ACTIVITIES = 3;
    public static final int HAS_DESTROYED_ACTIVITIES = 4;

    public interface ApplicationStateListener {
        void onApplicationStateChange(int newState);
    }

    private static final Map<Activity, Integer> sActivityStates = new HashMap<>();
    private static final CopyOnWriteArrayList<ApplicationStateListener> sListeners = new CopyOnWriteArrayList<>();
    private static int sState = HAS_DESTROYED_ACTIVITIES;
    private static boolean sInitialized;

    public static synchronized void initialize(Application application) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Chromium counts a created or started activity as running; this stub files them as
            // stopped and paused.
            public void onActivityCreated(Activity a, Bundle b) { update(a, HAS_STOPPED_ACTIVITIES); }
            public void onActivityStarted(Activity a) { update(a, HAS_PAUSED_ACTIVITIES); }
            public void onActivityResumed(Activity a) { update(a, HAS_RUNNING_ACTIVITIES); }
            public void onActivityPaused(Activity a) { update(a, HAS_PAUSED_ACTIVITIES); }
            public void onActivityStopped(Activity a) { update(a, HAS_STOPPED_ACTIVITIES); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { update(a, HAS_DESTROYED_ACTIVITIES); }
        });
    }

    private static void update(Activity activity, int state) {
        int newState;
        synchronized (ApplicationStatus.class) {
            if (state == HAS_DESTROYED_ACTIVITIES) {
                sActivityStates.remove(activity);
            } else {
                sActivityStates.put(activity, state);
            }
            newState = HAS_DESTROYED_ACTIVITIES;
            for (int s : sActivityStates.values()) {
                newState = Math.min(newState, s);
            }
            if (newState == sState) {
                return;
            }
            sState = newState;
        }
        for (ApplicationStateListener l : sListeners) {
            l.onApplicationStateChange(newState);
        }
    }

    public static synchronized int getStateForApplication() {
        return sState;
    }

    public static void registerApplicationStateListener(ApplicationStateListener listener) {
        sListeners.add(listener);
    }
}
