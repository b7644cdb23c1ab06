package com.uc.aloha.libjpegturbo;

import android.graphics.Bitmap;

/**
 * JPEG压缩编码器封装
 */
public class JpegTurboCompressor {

    static {
        // The native library loads once when this class initializes; every native method below
        // needs it.
        System.loadLibrary("aloha_jpeg");
    }

    private static native boolean nativeCompress(Bitmap bitmap, String dest, int quality, boolean optimize);

    private static native int getLibjpegTurboVersion();

    private static native int getLibjpegVersion();

    /**
     * 压缩bitmap至指定文件
     *
     * @param bitmap  bitmap
     * @param outfile 结果输出路径
     * @param quality 压缩质量
     * @return 是否成功
     */
    public static boolean compress(Bitmap bitmap, String outfile, int quality) {
        // The optimize flag is always true here; callers choose only bitmap, output path and
        // quality.
        return nativeCompress(bitmap, outfile, quality, true);
    }
}
