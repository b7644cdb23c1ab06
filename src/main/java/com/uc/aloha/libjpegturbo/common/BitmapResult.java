/*
 * Result carrying a single Bitmap plus the inherited success flag and throwable, all three shown
 * by toString.
 */
package com.uc.aloha.libjpegturbo.common;

import android.graphics.Bitmap;

/**
 * 返回bitmap结果
 */
@SuppressWarnings("serial")
public class BitmapResult extends Result {
    public Bitmap bitmap;

    @Override
    public String toString() {
        return "BitmapResult{"
                + "bitmap=" + bitmap
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
