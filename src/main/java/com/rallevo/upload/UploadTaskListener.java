/*
 * Drops each finished upload task from the uploader's shared task collection, locking on that
 * collection so the removal cannot interleave with other code synchronized on it.
 */
package com.rallevo.upload;

public final class UploadTaskListener implements UploadTask.UploadListener {
    final ULogUploader uploader;

    public UploadTaskListener(ULogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onFinished(UploadTask task) {
        ULogUploader uploader = this.uploader;
        synchronized (uploader.tasks) {
            uploader.tasks.remove(task);
        }
    }
}
