/*
 * Stand-in for the web core's media bitmap loader (the U4 core's embedded control images, part of the native web
 * core, a host): the core's images are not here, so no name is known and load answers null (the media controls then
 * show no image).
 */
package com.uc.media.impl;

import android.graphics.Bitmap;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap load(String name) {
        return null;
    }
}
