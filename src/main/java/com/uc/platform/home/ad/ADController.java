/*
 * Registers two splash image sources, under the names "full" and "half", when the controller
 * receives "init_after_startup". Both sources serve the same bundled asset over the same start and
 * end window and differ only in style and priority. Full-screen returns priority 1 and half-screen
 * returns 0; SplashSourceManager decides how the two compare. Each getSplashData call builds a new
 * SplashData, so callers may change it without affecting later calls.
 */
package com.uc.platform.home.ad;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.home.splash.SplashStyle;
import com.uc.platform.home.splash.SplashType;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.source.SplashSource;
import com.uc.platform.home.splash.source.SplashSourceManager;

@Keep
public class ADController extends BaseController {

    private static final long FEB_27 = 1582732800000L;
    private static final long FEB_28 = 1582819200000L;
    private static final long THR_1 = 1582992000000L;

    @Override
    public void onMessage(String msg, Bundle data) {
        switch (msg) {
            // Any other message is ignored. Each "init_after_startup" message calls registerSource
            // again with new provider instances under the same names.
            case "init_after_startup":
                SplashSourceManager.InstanceHolder.getInstance().registerSource(
                        "full", new FullSplashProvider());
                SplashSourceManager.InstanceHolder.getInstance().registerSource(
                        "half", new HalfSplashProvider());
                break;
        }
    }

    /**
     * 全屏启动数据
     */
    final class FullSplashProvider implements SplashSource {

        @Override
        public SplashData getSplashData() {
            SplashData splashData = new SplashData();
            splashData.sourceName = "full";
            // The half provider uses the same start and end constants, so the two windows match
            // only while both are kept in step.
            splashData.startTime = FEB_27;
            splashData.endTime = THR_1;
            splashData.style = SplashStyle.FULL;
            splashData.type = SplashType.IMAGE;
            splashData.resPath = "file:///android_asset/splash.jpg";
            return splashData;
        }

        @Override
        public int getPriority() {
            // Compared with the half provider's 0 by the source manager.
            return 1;
        }
    }

    /**
     * 半屏启动数据
     */
    final class HalfSplashProvider implements SplashSource {

        @Override
        public SplashData getSplashData() {
            SplashData splashData = new SplashData();
            splashData.sourceName = "half";
            splashData.startTime = FEB_27;
            splashData.endTime = THR_1;
            splashData.style = SplashStyle.HALF;
            splashData.type = SplashType.IMAGE;
            splashData.resPath = "file:///android_asset/splash.jpg";
            return splashData;
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }
}
