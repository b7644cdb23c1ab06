/*
 * Outcome of compressing one image: the Bitmap, the output file path, and the inherited success
 * and throwable; toString quotes outfile and lists success before it.
 */
package com.uc.aloha.libjpegturbo.common;

import android.graphics.Bitmap;

/**
 * 单个压缩结果类
 */
@SuppressWarnings("serial")
public final class CompressResult extends Result {
    public Bitmap bitmap;
    public String outfile;

    @Override
    public final String toString() {
        return "CompressResult{"
                + "bitmap=" + bitmap
                + ", success=" + success
                + ", outfile='" + outfile + '\''
                + ", throwable=" + throwable
                + '}';
    }
}
