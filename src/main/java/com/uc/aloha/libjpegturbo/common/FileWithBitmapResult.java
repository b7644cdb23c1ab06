/*
 * Result pairing an output file path with a Bitmap, plus the inherited success and throwable;
 * toString quotes outfile but not the Bitmap.
 */
package com.uc.aloha.libjpegturbo.common;

import android.graphics.Bitmap;

@SuppressWarnings("serial")
public class FileWithBitmapResult extends Result {
    public Bitmap bitmap;

    public String outfile;


    @Override
    public String toString() {
        return "FileWithBitmapResult{"
                + "bitmap=" + bitmap
                + ", outfile='" + outfile + '\''
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
