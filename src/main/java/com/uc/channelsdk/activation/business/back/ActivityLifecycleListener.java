/*
 * Once registered as the application's activity callbacks, this class moves the BackViewManager's
 * view with the user. Each resume calls attachTo on the resumed activity, and each pause calls
 * dismiss(false), so the view follows from one foreground activity to the next. Only these two
 * callbacks act; the other callbacks are empty.
 */
package com.uc.channelsdk.activation.business.back;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the back view on the activity in front: attached when one resumes, removed (but kept)
 * when it pauses.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * The manager owns the back view; this listener only tells it when to attach and when to
     * detach.
     */
    private final BackViewManager backViewManager;

    public ActivityLifecycleListener(BackViewManager backViewManager) {
        this.backViewManager = backViewManager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When the user switches activities, the previous activity's pause runs before this
        // resume, so the view is first detached there and then attached here.
        backViewManager.attachTo(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // DismissTask passes true to remove the view for good; false here keeps the view so the
        // next resume can attach it again.
        backViewManager.dismiss(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
