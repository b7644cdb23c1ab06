package com.uc.tinker.upgrade;

import android.content.Context;

/**
 * Holds the poll settings actually in force. UpgradeInitTask derives them from the config and
 * UpgradePollTask counts mPollTimes down.
 */
public class UpgradeChecker {
    final static String TAG = "Tinker." + UpgradeChecker.class.getSimpleName();
    interface UpgradeCallback {
        void onCheck();
    }

    UpgradeConfig mConfig;
    UpgradeCallback mCallback;
    Context mContext;
    /**
     * Both stay 0 until UpgradeInitTask sets them, and 0 means no polling.
     */
    int mPollInterval = 0;
    int mPollTimes = 0;
    private UpgradeController mController;

    public UpgradeChecker(Context context, UpgradeController controller, UpgradeConfig config, UpgradeCallback callback) {
        mContext = context;
        mController = controller;
        mCallback = callback;
        mConfig = config;
    }
}
