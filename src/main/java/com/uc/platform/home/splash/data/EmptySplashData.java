/*
 * Preset splash data for the empty case: half style, EMPTY type, an empty resource path and a
 * duration of 3.
 */
package com.uc.platform.home.splash.data;

import com.uc.platform.home.splash.SplashStyle;
import com.uc.platform.home.splash.SplashType;

/**
 * EmptySplash 的数据模型
 */
public final class EmptySplashData extends SplashData {

    public EmptySplashData() {
        this.style = SplashStyle.HALF;
        this.type = SplashType.EMPTY;
        this.resPath = "";
        this.duration = 3;
    }
}
