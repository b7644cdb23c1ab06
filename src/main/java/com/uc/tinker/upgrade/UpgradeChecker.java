/*
 * Holds the state that drives patch upgrade checks. checkOnLaunch posts an UpgradeInitTask, which
 * fills mPollInterval and mPollTimes from mConfig and schedules calls to mCallback.onCheck.
 * UpgradePollTask then counts mPollTimes down.
 */
package com.uc.tinker.upgrade;

import android.content.Context;

import com.uc.util.base.thread.BackgroundExecutor;

public class UpgradeChecker {
    final static String TAG = "Tinker." + UpgradeChecker.class.getSimpleName();
    interface UpgradeCallback {
        void onCheck();
    }

    UpgradeConfig mConfig;
    UpgradeCallback mCallback;
    Context mContext;
    /**
     * Both stay 0 until UpgradeInitTask runs, and 0 means no polling.
     */
    int mPollInterval = 0;
    int mPollTimes = 0;
    private TinkerPatcher mController;

    public UpgradeChecker(Context context, TinkerPatcher controller, UpgradeConfig config, UpgradeCallback callback) {
        mContext = context;
        mController = controller;
        mCallback = callback;
        mConfig = config;
    }

    /**
     * Schedules UpgradeInitTask, which sets up the startup check and the polling.
     */
    public final void checkOnLaunch() {
        BackgroundExecutor.post(1, new UpgradeInitTask(this));
    }
}
