/*
 * Holds two cache presets, memory-only and disk-only, and forwards display requests to the image
 * loader registered in ServiceLocator.
 */
package com.uc.lamy.util;

import android.widget.ImageView;

import com.uc.lamy.adapter.ImageLoader;
import com.uc.lamy.adapter.ServiceLocator;

public final class DisplayHelper {
    public static final CacheMode memoryOnly;

    public static final CacheMode diskOnly;

    static {
        // Each preset is a separate instance, so changing one affects neither the other nor fresh
        // defaults.
        CacheMode memoryMode = new CacheMode();
        memoryMode.memoryCache = true;
        memoryMode.diskCache = false;
        memoryOnly = memoryMode;
        CacheMode diskMode = new CacheMode();
        diskMode.memoryCache = false;
        diskMode.diskCache = true;
        diskOnly = diskMode;
    }

    public static void reset(ImageView image) {
        ImageLoader imageLoader = ServiceLocator.getInstance().imageLoader;
    }

    public static void display(String uri, String scheme, ImageView imageView, CacheMode mode) {
        ImageLoader imageLoader = ServiceLocator.getInstance().imageLoader;
        // With no loader registered, the call does nothing and the ImageView keeps whatever it
        // showed.
        if (imageLoader != null) {
            imageLoader.loadImage(uri, imageView);
        }
    }
}
