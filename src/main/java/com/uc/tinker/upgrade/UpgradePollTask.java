/*
 * One step of the poll chain: reports the trigger, calls onCheck, decrements the shared
 * mPollTimes, and posts a fresh task one interval later while any count remains.
 */
package com.uc.tinker.upgrade;

import com.tencent.tinker.lib.util.TinkerLog;
import com.uc.tinker.upgrade.report.UpgradeStats;
import com.uc.util.base.thread.BackgroundExecutor;

final class UpgradePollTask implements Runnable {
    final UpgradeChecker checker;

    UpgradePollTask(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        // 上报轮寻时检查
        UpgradeStats.reportTrigger(103);
        TinkerLog.i(UpgradeChecker.TAG,
                "check poll interval=" + checker.mPollInterval + ", times=" + checker.mPollTimes + " -->");
        checker.mCallback.onCheck();
        // The decrement comes after the check. With mPollTimes 2, the first run leaves 1 and
        // reschedules, and the second leaves 0 and ends the chain.
        checker.mPollTimes--;
        if (checker.mPollInterval >= 3600 * 1000 && checker.mPollTimes > 0) {
            BackgroundExecutor.postDelayed(1, new UpgradePollTask(checker),
                    checker.mPollInterval);
        }
    }
}
