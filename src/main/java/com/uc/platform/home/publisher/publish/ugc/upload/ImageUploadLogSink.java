package com.uc.platform.home.publisher.publish.ugc.upload;

import androidx.annotation.NonNull;

import com.uc.musuploader.executor.LogSink;
import com.uc.platform.base.log.PlatformLog;

/**
 * Puts the upload SDK's log into the platform log while the uploader's task runs; once the
 * uploader was cancelled its log is dropped.
 */
public final class ImageUploadLogSink implements LogSink {
    private final ImageUploader uploader;

    public ImageUploadLogSink(@NonNull ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void error(String msg, String tag) {
        // isCancel is read on each call, so lines logged after the cancel are dropped even by a
        // task that is still running.
        if (!uploader.isCancel) {
            PlatformLog.e(msg, tag);
        }
    }

    @Override
    public void debug(String msg, String tag) {
        if (!uploader.isCancel) {
            PlatformLog.i(msg, tag);
        }
    }
}
