/*
 * Implements ITracker by passing each call to the UTAnalytics default tracker. Every method
 * fetches that tracker again through getDefaultTracker, which turns any failure into null, and
 * each call does nothing when the tracker is null. The exception is getPageProperties, which then
 * returns an empty map. send also records its parameters with ActionDispatcher before passing them
 * on.
 */
package com.uc.base.usertrack;

import com.uc.application.plworker.utaction.ActionDispatcher;
import android.util.Log;

import com.uc.common.util.diagnostics.TraceDelegate;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class DefaultTracker implements ITracker{

    private static final String TAG = "DefaultTracker";

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {
        // Like every method below, this does nothing when the tracker cannot be obtained.
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.updateNextPageProperties(properties);
        }
    }

    @Override
    public Map<String, String> getPageProperties(Object currentActivity) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            return tracker.getPageProperties(currentActivity);
        }
        else {
            // A new mutable map, so callers can merge into it and pass it back to
            // updatePageProperties.
            return new HashMap<String, String>();
        }
    }

    @Override
    public void updatePageName(Object activity, String name) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.updatePageName(activity, name);
        }
    }

    @Override
    public void updatePageProperties(Object activity, Map<String, String> properties) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.updatePageProperties(activity, properties);
        }
    }

    @Override
    public void setGlobalProperty(String key, String value) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.setGlobalProperty(key, value);
        }
    }

    @Override
    public void skipPage(Object activity) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.skipPage(activity);
        }
    }

    @Override
    public void pageAppear(Object activity) {
        // Plain pageAppear goes to the tracker's pageAppear, while the DonotSkip variants below go
        // to pageAppearDonotSkip, which is what UTStatAgentImpl calls.
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.pageAppear(activity);
        }
    }

    @Override
    public void pageAppear(Object activity, String customPageName) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.pageAppear(activity, customPageName);
        }
    }

    @Override
    public void pageAppearDonotSkip(Object activity) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.pageAppearDonotSkip(activity);
        }
    }

    @Override
    public void pageAppearDonotSkip(Object activity, String customPageName) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.pageAppearDonotSkip(activity, customPageName);
        }
    }

    @Override
    public void pageDisAppear(Object activity) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.pageDisAppear(activity);
        }
    }

    @Override
    public void send(Map<String, String> param) {
        // The parameters are recorded even when the default tracker is unavailable, because this
        // runs before the lookup.
        ActionDispatcher.getInstance().record(param);
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.send(param);
        }
    }

    @Override
    public void removeGlobalProperty(String key) {
        UTTracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.removeGlobalProperty(key);
        }
    }

    /**
     * Catches any Throwable from the lookup, logs its stack trace at error level through
     * TraceDelegate, and returns null so callers skip the call.
     */
    private UTTracker getDefaultTracker() {
        try{
            return UTAnalytics.getInstance().getDefaultTracker();
        }catch (Throwable e) {
            TraceDelegate.getTraceLevel(Log.ERROR, TAG, "error while send\n"+TraceDelegate.getStackTraceString(e));
            return null;
        }

    }
}
