/*
 * Runs once per launch from UpgradeChecker.checkOnLaunch and decides when upgrade checks happen.
 * Outside the main process, or when AssetPatchDeployer deploys a patch from assets, it stops
 * there. Otherwise it copies clamped poll settings into the checker. With a startup delay it then
 * posts a delayed startup check followed by polling; without one it posts only the polling chain.
 */
package com.uc.tinker.upgrade;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.tinker.upgrade.laboratory.AssetPatchDeployer;
import com.uc.tinker.upgrade.report.UpgradeStats;
import com.uc.util.base.thread.BackgroundExecutor;

final class UpgradeInitTask implements Runnable {
    final UpgradeChecker checker;

    @Override
    public final void run() {
        if (!ShareTinkerInternals.isInMainProcess(checker.mContext)) {
            TinkerLog.i(UpgradeChecker.TAG, "not main proccess.");
            return;
        }
        // 实验室尝试激活 Patch
        if (AssetPatchDeployer.getInstance().deployFromAsset()) {
            TinkerLog.i(UpgradeChecker.TAG, "lab apk, deploy from asset.");
            return;
        }
        if (AssetPatchDeployer.getInstance().deployFastFromAsset()) {
            TinkerLog.i(UpgradeChecker.TAG, "lab apk, deploy fast from asset.");
            return;
        }
        if (checker.mConfig.mPollInterval > 0) {
            // Non-positive intervals leave checker.mPollInterval at 0. Positive ones are raised to
            // at least 3600000, so 600000 becomes 3600000 and 7200000 stays.
            checker.mPollInterval = checker.mConfig.mPollInterval >= 3600 * 1000 ? checker.mConfig.mPollInterval : 3600 * 1000;
        }
        // Counts above 10 become 10. Zero or negative counts pass through and simply stop polling.
        if (checker.mConfig.mPollTimes > 10) {
            checker.mPollTimes = 10;
        } else {
            checker.mPollTimes = checker.mConfig.mPollTimes;
        }
        if (checker.mConfig.mInitDelay > 0) {
            BackgroundExecutor.postDelayed(1, new Runnable() {
                @Override
                public final void run() {
                    TinkerLog.i(UpgradeChecker.TAG, "check upgrade after init -->");
                    // 上报启动时检查
                    UpgradeStats.reportTrigger(100);
                    checker.mCallback.onCheck();
                    // The first poll comes one interval after the startup check, so mPollTimes 3
                    // gives four onCheck calls in all.
                    if (checker.mPollInterval >= 3600 * 1000 && checker.mPollTimes > 0) {
                        BackgroundExecutor.postDelayed(1, new UpgradePollTask(checker),
                                checker.mPollInterval);
                    }
                }
            }, checker.mConfig.mInitDelay);
            return;
        }
        // Without a startup delay there is no startup onCheck. Polling still starts, 20000 plus
        // one interval after this task runs.
        BackgroundExecutor.postDelayed(1, new Runnable() {
            @Override
            public final void run() {
                if (checker.mPollInterval >= 3600 * 1000 && checker.mPollTimes > 0) {
                    BackgroundExecutor.postDelayed(1, new UpgradePollTask(checker),
                            checker.mPollInterval);
                }
            }
        }, 20 * 1000L);
    }

    UpgradeInitTask(UpgradeChecker checker) {
        this.checker = checker;
    }
}
