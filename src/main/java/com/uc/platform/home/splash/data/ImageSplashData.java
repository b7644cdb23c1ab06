/*
 * Splash data for a full-screen image with no title; the caller supplies the resource path and
 * duration, while style and type are fixed.
 */
package com.uc.platform.home.splash.data;

import com.uc.platform.home.splash.SplashStyle;
import com.uc.platform.home.splash.SplashType;

/**
 * ImageSplash 的数据模型
 */
public final class ImageSplashData extends SplashData {

    public ImageSplashData(String resPath, int duration) {
        this.style = SplashStyle.NO_TITLE_FULL;
        this.type = SplashType.IMAGE;
        this.resPath = resPath;
        this.duration = duration;
    }
}
