/*
 * Result carrying a list of Bitmaps plus the inherited success flag and throwable; toString relies
 * on the list's own toString.
 */
package com.uc.aloha.libjpegturbo.common;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 返回bitmap结果列表
 */
@SuppressWarnings("serial")
public class BitmapBatchResult extends Result {
    public List<Bitmap> bitmaps;


    @Override
    public String toString() {
        return "BitmapBatchResult{"
                + "bitmaps=" + bitmaps
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
