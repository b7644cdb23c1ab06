/*
 * Keeps one process-wide instance whose public adapter field the host sets. Each call is forwarded
 * to that adapter, or dropped silently when none is set.
 */
package com.uc.aloha.framework.base.imageloader;

import android.widget.ImageView;

/**
 * Hands the SDK's image loads to the loader the host set (ALHHandler.setALHImageLoaderAdapter);
 * without one nothing is loaded.
 */
public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    /**
     * Read again on each call, so replacing it takes effect from the next load.
     */
    public IALHImageLoaderAdapter imageLoaderAdapter;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView, ImageConfig config) {
        if (imageLoaderAdapter != null) {
            // null is passed as the second argument; the caller gets nothing back about the load.
            imageLoaderAdapter.displayImage(url, null, imageView, config);
        }
    }

    public void pause() {
        if (imageLoaderAdapter != null) {
            imageLoaderAdapter.pause();
        }
    }

    public void resume() {
        if (imageLoaderAdapter != null) {
            imageLoaderAdapter.resume();
        }
    }
}
