package com.uc.aloha.libjpegturbo.image;

/**
 * Told the outcome of each picture a Compress executor compresses.
 */
public interface CompressListener {
    /**
     * Called on the compress task's own thread, not the main thread.
     */
    void onSuccess(String sourcePath, String targetPath);

    /**
     * error is whatever the task threw, a failed decode included.
     */
    void onError(String sourcePath, Throwable error);
}
