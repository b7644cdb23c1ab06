package com.uc.lamy.adapter;

import android.widget.ImageView;

/**
 * Supplied by the host through ServiceLocator.imageLoader.
 */
public interface ImageLoader {

    /**
     * 加载图片。
     *
     * @param url  资源地址
     * @param view 图片展示的 View
     */
    void loadImage(String url, ImageView view);

}
