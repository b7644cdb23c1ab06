package com.uc.aloha.libjpegturbo.image;

/**
 * Told how far a batch of compressions has come.
 */
public interface ProgressCallback {
    void onProgress(int done, int total);
}
