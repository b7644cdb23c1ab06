/*
 * Watches activity lifecycle events for the account SDK. Every callback logs, and the callbacks
 * that act do nothing until AccountSDK.initSDK sets initialized. On start it queues a refresh of
 * the user's basic info by service ticket, limited to one per interval. On resume and destroy it
 * reports account state to stats. Resume and pause together track the activity that
 * AccountSDK.getTopActivity returns. The refresh timestamp and the initialized flag are volatile
 * because the queued check reads them outside the lifecycle callback.
 */
package com.uc.account.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.uc.account.sdk.core.protocol.interfaces.IGetUserBasicInfoByServiceTicketTask;
import com.uc.account.sdk.data.AccountModel;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.thread.ThreadUtils;
import com.uc.account.sdk.util.log.AccountLog;

public final class AccountLifeCycleManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AccountLifeCycleManager";

    /**
     * This is the activity last resumed and not yet paused, and it is null between a pause and the
     * next resume.
     */
    Activity currentActivity;
    volatile boolean initialized = false;
    /**
     * Wall-clock time of the last refresh request. A value of 0 means none yet, so the first start
     * after login refreshes whatever the interval.
     */
    private volatile long lastUpdateTimestamp;

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AccountLog.i(TAG, "onActivityCreated");
    }

    /**
     * The check and the task go through ThreadUtils.executeInQueue rather than running inside the
     * callback itself.
     */
    public void onActivityStarted(Activity activity) {
        AccountLog.i(TAG, "onActivityStarted");
        if (!initialized) {
            return;
        }
        ThreadUtils.executeInQueue(new Runnable() {

            @Override
            public final void run() {
                AccountLog.i(TAG, String.format("isLogin:%s", AccountModel.getInstance().isLogin()));
                if (shouldUpdateServiceTicket()) {
                    // The timestamp is set before the task runs, so a request that fails still
                    // waits a full interval before the next try.
                    lastUpdateTimestamp = System.currentTimeMillis();
                    // No callback is passed, so runAccountTask registers none for this background
                    // refresh.
                    AccountSDKTaskManager.runAccountTask(
                            AccountSDKTaskManager.buildTask(IGetUserBasicInfoByServiceTicketTask.class)
                                    .setServiceTicket(AccountModel.getInstance().getAccountInfo().getServiceTicket()),
                            null);
                }
            }


        });
    }

    private boolean shouldUpdateServiceTicket() {
        if (!initialized) {
            return false;
        }
        boolean isLogin = AccountModel.getInstance().isLogin();
        long currentTimestamp = System.currentTimeMillis();
        long updateServiceTicketInterval = AccountSDK.getServiceTicketInterval();
        boolean compareInterval = false;
        // Example with the default interval of 86,400,000 ms: a start 90,000,000 ms after the last
        // refresh passes, while a start 3,600,000 ms after it does not.
        if (0L == lastUpdateTimestamp || currentTimestamp - lastUpdateTimestamp >= updateServiceTicketInterval) {
            compareInterval = true;
        }
        AccountLog.i(TAG, String.format("shouldUpdateServiceTicket, isLogin:%s, currentTimestamp:%s, lastUpdateTimestamp:%s, interval:%s, compareInterval:%s",
                String.valueOf(isLogin), String.valueOf(currentTimestamp), String.valueOf(lastUpdateTimestamp), String.valueOf(updateServiceTicketInterval), String.valueOf(compareInterval)));
        // Both conditions must hold: a logged-out user never triggers a refresh, however long it
        // has been.
        return isLogin && compareInterval;
    }

    public void onActivityResumed(Activity activity) {
        AccountLog.i(TAG, "onActivityResumed");
        if (!initialized) {
            return;
        }
        AccountStatAgent.trackAccountState(AccountModel.getInstance().getAccountInfo());
        if (currentActivity != activity) {
            currentActivity = activity;
        }
    }

    public void onActivityPaused(Activity activity) {
        AccountLog.i(TAG, "onActivityPaused");
        if (!initialized) {
            return;
        }
        // The tracked activity is cleared only if it is the one being paused, so pausing a
        // different activity leaves it in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void onActivityStopped(Activity activity) {
        AccountLog.i(TAG, "onActivityStopped");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AccountLog.i(TAG, "onActivitySaveInstanceState");
    }

    public void onActivityDestroyed(Activity activity) {
        AccountLog.i(TAG, "onActivityDestroyed");
        if (!initialized) {
            return;
        }
        AccountStatAgent.trackAccountState(AccountModel.getInstance().getAccountInfo());
    }
}
