/*
 * Tracks activity lifecycle events to keep the current activity in StatGlobalInfo, report page
 * appear and disappear on resume and pause, and detect when the app moves between foreground and
 * background. Start and stop callbacks keep a count of visible activities, ignoring the activity
 * named by UC_LAUNCHER_ACTIVITY_NAME. The first start moves the app to the foreground, and the
 * count falling to zero moves it to the background. Each move to the background posts a 1010 hit
 * to a background executor, carrying how long the app was in the foreground and the time since the
 * previous move to the background.
 */
package com.uc.base.usertrack;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.SystemClock;

import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.util.base.thread.BackgroundExecutor;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifeCycleListener";

    private static final  String UC_LAUNCHER_ACTIVITY_NAME = "com.MelvaLor.main.UCMobile";

    /**
     * Elapsed-realtime stamps of the last move to the foreground and to the background; each is
     * zero until the first such move.
     */
    private long mToForegroundTimestamp = 0;
    private long mToBackgroundTimestamp = 0;

    private boolean mIsInForeground = false;

    /**
     * Number of started but not yet stopped activities, excluding the launcher activity; zero
     * means the app is in the background.
     */
    private int mActivitiesActive = 0;


    /**
     * On resume, the current page is reported with its stored properties only when StatGlobalInfo
     * has a current page; on pause, a disappear is always reported.
     */
    private void currentPageVisibilityChanged(boolean currentPageVisible) {
        new StringBuilder("currentPageVisibilityChanged:").append(currentPageVisible);
        if (currentPageVisible) {
            StatGlobalInfo globalInfo = StatGlobalInfo.getInstance();
            UtStatPageInfo pageInfo = globalInfo.getCurrentPageInfo();

            if (globalInfo != null && pageInfo != null) {
                if (globalInfo.getCurrentActivity() != null) {
                    new StringBuilder("resume activity:")
                            .append(globalInfo.getCurrentActivity().getClass().getSimpleName()).append(",page:")
                            .append(pageInfo.pageName);
                }
                Map<String,String> properties = StatGlobalInfo.getInstance().getCurrentPageProperties();
                UTStatHelper.getInstance().pageAppear(pageInfo, properties);
            }
        } else {
            UTStatHelper.getInstance().pageDisappear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StatGlobalInfo.getInstance().updateCurrentActivity(activity);
        // Every created activity is passed to the tracker's skipPage; page reports come from the
        // resume and pause path instead.
        TrackerHolder.getInstance().getTracker().skipPage(activity);
    }


    @Override
    public void onActivityResumed(Activity activity) {
        StatGlobalInfo.getInstance().updateCurrentActivity(activity);
        currentPageVisibilityChanged(true);
    }


    @Override
    public void onActivityPaused(Activity activity) {
        currentPageVisibilityChanged(false);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application.ActivityLifecycleCallbacks#onActivityStarted
     * (android.app.Activity)
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // The launcher activity is ignored on both start and stop, so its callbacks never change
        // the count.
        if (isUCLauncherActivity(activity)) {
            return;
        }
        mActivitiesActive++;
        if (!mIsInForeground ) {
            changeForeground(true);
        }
        mIsInForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isUCLauncherActivity(activity)) {
            return;
        }
        mActivitiesActive--;
        // Only the last stop moves the app to the background; e.g. starting A and B and then
        // stopping A leaves the count at 1 and changes nothing.
        if (mActivitiesActive == 0) {
            mIsInForeground = false;
            changeForeground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application.ActivityLifecycleCallbacks#onActivityDestroyed
     * (android.app.Activity)
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        StatGlobalInfo.getInstance().destoryActivity(activity);
    }

    private void changeForeground(boolean inForeground) {
        if (inForeground) {
            mToForegroundTimestamp = SystemClock.elapsedRealtime();
        } else {
            // Time spent in the foreground; e.g. foreground at 10000 ms and background at 25000 ms
            // gives 15000. The hit is sent before mToBackgroundTimestamp is updated, so it carries
            // the stamp of the previous move to the background.
            long inhibitDuration = SystemClock.elapsedRealtime()
                    - mToForegroundTimestamp;
            send1010Hit(inhibitDuration, mToBackgroundTimestamp);
            mToBackgroundTimestamp = SystemClock.elapsedRealtime();
        }
    }

    
    public void send1010Hit(long inhibitDuration, long mBackgroundToHome) {
        // Nothing is sent when the duration is zero or negative.
        if (inhibitDuration > 0) {
            
            // Time since the previous move to the background, or 0 on the first move while the
            // stamp is still 0.
            final long delay = 0L == mBackgroundToHome ? 0L : SystemClock.elapsedRealtime() - mBackgroundToHome;
            final UTOriginalCustomHitBuilder lHitBuilder = new UTOriginalCustomHitBuilder("UT", 1010, "" + inhibitDuration, "" + delay, null, null);
            
            lHitBuilder.setProperty("_priority", "5");
            lHitBuilder.setProperty("_sls", "yes");

            BackgroundExecutor.post(3, new Runnable() {
                @Override
                public void run() {
                    // The tracker is looked up when the task runs, not when it is posted.
                    ITracker tracker = TrackerHolder.getInstance().getTracker();
                    if (tracker != null) {
                        tracker.send(lHitBuilder.build());
                    }
                }
            });
        }
    }

    /*
     * Whether the given activity is the UC launcher activity.
     */
    private boolean isUCLauncherActivity(Activity activity) {
        // Compares the component class name with UC_LAUNCHER_ACTIVITY_NAME, ignoring case; a null
        // activity or component counts as no match.
        if (null == activity)
            return false;
        ComponentName cn = activity.getComponentName();
        if (null == cn) {
            return false;
        } else if (UC_LAUNCHER_ACTIVITY_NAME.equalsIgnoreCase(cn.getClassName())) {
            
            return true;
        }
        return false;
    }

}
