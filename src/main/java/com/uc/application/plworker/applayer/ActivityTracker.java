/*
 * Tracks activity lifecycles as Application callbacks, keeping a state code per activity hashCode
 * and a list of weak references ordered by most recent resume. Resuming moves an activity to the
 * end of the list and destroying drops it, so getTopActivity returns the last resumed activity
 * that is still alive. Weak references let finished activities be collected while still listed.
 */
package com.uc.application.plworker.applayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public boolean mInit;
    /**
     * State codes keyed by activity hashCode: 0 after start, 1 after resume, 2 after pause, 3
     * after stop; the entry is removed on destroy.
     */
    private SparseArray<Integer> activityStates = new SparseArray<Integer>();
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<WeakReference<Activity>>();

    static final class SingletonHolder {
        static ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStates.put(activity.hashCode(), 0);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        // Dropping any existing reference first keeps one entry per activity, so resuming an older
        // activity moves it to the top instead of duplicating it.
        removeActivityRef(activity);
        activityRefs.add(new WeakReference<Activity>(activity));
        activityStates.put(activity.hashCode(), 1);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStates.put(activity.hashCode(), 2);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStates.put(activity.hashCode(), 3);
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivityRef(activity);
        activityStates.remove(activity.hashCode());
    }

    /**
     * Matches by identity on the referent and removes and clears only the first match; entries
     * whose activity was already collected never match.
     */
    private void removeActivityRef(Activity activity) {
        WeakReference<Activity> ref = null;
        for (WeakReference<Activity> r : activityRefs) {
            if (r.get() == activity) {
                ref = r;
                break;
            }
        }
        if (ref != null) {
            activityRefs.remove(ref);
            ref.clear();
        }
    }

    /**
     * The last element is the most recently resumed activity; the result is null when the list is
     * empty or that activity was collected, even if older entries are alive.
     */
    public final Activity getTopActivity() {
        int size = activityRefs.size();
        if (size > 0) {
            return activityRefs.get(size - 1).get();
        }
        return null;
    }

}
