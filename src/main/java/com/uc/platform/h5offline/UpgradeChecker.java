/*
 * Drives periodic bundle upgrades. upgradeRunnable records the time, queues UpgradeAllTask on the
 * bundle thread once OfflineBootstrap reports bundles registered, then reposts itself on
 * BackgroundExecutor after the check interval. restartTimer cancels any pending run and
 * reschedules it for what remains of the interval since the last check, or at once when none has
 * run.
 */
package com.uc.platform.h5offline;

import com.uc.sdk.cms.CMSService;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.bundlemanager.UpgradeAllTask;
import com.uc.ucache.support.UCacheLog;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.thread.BackgroundExecutor;

/**
 * 定时检查升级
 */
public final class UpgradeChecker {
    private static final UpgradeChecker INSTANCE = new UpgradeChecker();

    public static final UpgradeChecker getInstance() {
        return INSTANCE;
    }

    private long lastCheckTime = -1;
    public Runnable upgradeRunnable = new Runnable() {
        @Override
        public void run() {
            UCacheLog.log("UCacheUpgradeChecker upgradeAllBundles");
            lastCheckTime = System.currentTimeMillis();
            if(OfflineBootstrap.isInitialized()) {
                BundleManager bundleManager = BundleManager.getInstance();
                UCacheLog.log("start upgradeAllBundles");
                bundleManager.bundleThread.mHandler.post(new UpgradeAllTask(bundleManager));
            }
            // Reposting happens even before bundles are registered, so the loop keeps polling
            // until they are.
            BackgroundExecutor.postDelayed(2,upgradeRunnable, getCheckIntervalMillis());
        }
    };

    private static long getCheckIntervalMillis() {
        // CMS value in minutes (default "15") times 60000, floored at 5 minutes: "15" gives 900000
        // ms, "2" gives 120000 raised to 300000, and an unparsable value gives 0, then 300000.
        return Math.max(5 * 60 * 1000L,
                60 * 1000L * NumberParser.parseInt(CMSService.getInstance().getParamConfig("ucache_check_upgrade_interval", "15"), 0));
    }

    public void restartTimer() {
        BackgroundExecutor.removeRunnable(upgradeRunnable);
        long delay = 0;
        if (lastCheckTime > 0) {
            // With a 15-minute interval and the last check 10 minutes ago the delay is 5 minutes;
            // 20 minutes ago gives 0.
            delay = Math.max(getCheckIntervalMillis() - (System.currentTimeMillis() - lastCheckTime), 0);
        }
        BackgroundExecutor.postDelayed(2,upgradeRunnable, delay);
        // Integer division shows whole minutes only, so any delay under a minute logs as 0.
        UCacheLog.log("startTimerRunnable in " + delay / 60 / 1000 + " min");
    }

    private UpgradeChecker() {
    }

}
