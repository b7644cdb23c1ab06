/*
 * Decides at boot whether to show the splash screen and keeps the boot task open until that is
 * settled. Because the task finishes manually, it completes in one of two ways: at once in run,
 * when no splash config exists or a launch intent is present, or later when onSplashFinished
 * arrives through its watcher registration.
 */
package com.uc.platform.app.base.booter.tasks;

import android.text.TextUtils;

import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.base.booter.SplashService;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;
import com.uc.platform.watcher.Watchers;
import com.uc.sdk.cms.CMSService;

@InitTask(taskId = "splash")
public class SplashTask extends BooterTask implements SplashService {
    public SplashTask(String id) {
        super(id);
        setManualFinish();
        Watchers.register(this);
    }

    @Override
    public final void run() {
        // 通过 CMS 配置来判断开屏视屏可用
        String splashscreenNew = CMSService.getInstance().getDataConfigJson("cms_splashscreen_new");
        PlatformLog.i("SplashTask", "splashscreenNew: " + splashscreenNew);
        // The older key is read only when the new one is empty. Data in either key lets the splash
        // go ahead.
        if (TextUtils.isEmpty(splashscreenNew)) {
            String splashscreen = CMSService.getInstance().getDataConfigJson("cms_splashscreen");
            PlatformLog.i("SplashTask", "splashscreen: " + splashscreen);

            if (TextUtils.isEmpty(splashscreen)) {
                if (!isFinished()) finish();
                return;
            }
        }

        if (Booter.getLaunchIntent() != null) {
            if (!isFinished()) finish();
            return;
        }

        new NavigationImpl().send("show_splash");
    }

    @Override
    public final void onSplashFinished() {
        if (!isFinished()) finish();
    }

}
