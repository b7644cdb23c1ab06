package com.uc.aloha.libjpegturbo.image;

/**
 * Told when a Compress executor has no picture left to compress.
 */
public interface CompressCallback {
    void onFinish();
}
