/*
 * Static splash that shows one image. createView builds a single ImageView and returns the same
 * one on later calls. bindData loads SplashData.resPath into it with Glide, using the bundled
 * splash drawable as the placeholder, error and fallback image.
 */
package com.uc.platform.home.splash.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.home.R;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.view.SplashView;

/**
 * 使用图片作为静态闪屏的容器。
 */
public final class ImageSplashView implements SplashView {

    private ImageView imageView;

    @Override
    public void bindData(SplashData splashData) {
        // createView must run first, because imageView starts null.
        GlideRequests requests =
                (GlideRequests) Glide.with(imageView);
        // The fallback image covers a null resPath, and dontAnimate shows the result without a
        // cross-fade.
        requests
                .load(splashData.resPath)
                .placeholderResource(R.drawable.splash)
                .errorResource(R.drawable.splash)
                .fallbackResource(R.drawable.splash)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public View createView(Context context) {
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        return imageView;
    }
}
