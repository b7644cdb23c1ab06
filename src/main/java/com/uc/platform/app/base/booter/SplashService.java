/*
 * Watcher that BootController calls when the splash_finished message arrives.
 */
package com.uc.platform.app.base.booter;

import com.uc.platform.watcher.Watcher;

/**
 * 启动闪屏服务
 */
public interface SplashService extends Watcher {
    void onSplashFinished();
}
