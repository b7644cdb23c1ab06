package com.uc.lamy.util;

import android.widget.ImageView;

import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.UiExecutor;

/**
 * Static helper that reads the UiExecutor from the ServiceLocator singleton.
 */
public final class ImageLoader {

    // Only looks up the registered UiExecutor; no image is loaded here.
    public static void loadImage(Image image, ImageView imageView, int size) {
        UiExecutor uiExecutor = ServiceLocator.getInstance().uiExecutor;
    }
}
