/*
 * Final step of a boot: stamps the boot-task end time, detaches the boot listener and resets
 * Booter's static boot state, so Booter.isFinished() turns true and the next boot sees coldStart
 * false. It then fires the sub-watcher event and sends init_after_startup.
 */
package com.uc.platform.app.base.booter;

import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.booter.BootTimes;
import com.uc.platform.watcher.Watchers;
import com.uc.platform.watcher.sub.SubWatcher;

/**
 * 启动完成的可选项后台统一收口
 */

final class BootCompleteTask implements Runnable {
    @Override
    public void run() {
        BootTimes.bootTaskEnd = System.currentTimeMillis();
        if (Booter.currentProject.listeners.contains(Booter.bootListener)) {
            Booter.currentProject.listeners.remove(Booter.bootListener);
        }
        Booter.bootListener = null;
        Booter.coldStart = false;
        Booter.launchIntent = null;
        Booter.currentProject = null;
        Booter.bootType = null;
        BootTimes.onBootComplete();

        // 启动完成后的监听事件
        Watchers.getWatcherProxy(SubWatcher.class).onEvent();
        new NavigationImpl().send("init_after_startup");
    }
}
