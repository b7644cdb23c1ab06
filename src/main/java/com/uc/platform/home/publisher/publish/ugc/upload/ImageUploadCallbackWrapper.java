package com.uc.platform.home.publisher.publish.ugc.upload;

import androidx.annotation.NonNull;

import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.List;

/**
 * Hands the upload SDK's callback for one batch task to the publisher's ImageUploader callback;
 * nothing is reported once the uploader was cancelled, and a failure goes through the uploader.
 */
public final class ImageUploadCallbackWrapper implements UploadCallback {
    private final ImageUploader uploader;
    private final ImageUploader.UploadCallback callback;

    public ImageUploadCallbackWrapper(@NonNull ImageUploader uploader, @NonNull ImageUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<MusUploadBean> success) {
        // Checked on each callback, so nothing reaches the publisher after a cancel.
        if (uploader.isCancel) {
            return;
        }
        callback.onSuccess(success);
    }

    @Override
    public void onProgress(int index, int preSize, long currSize, long total) {
        if (uploader.isCancel) {
            return;
        }
        // preSize is dropped; the publisher gets the index, the current size and the total.
        callback.onProgress(index, currSize, total);
    }

    @Override
    public void onFailure(List<MusUploadBean> failure, String code, String message) {
        // Not checked against isCancel here; the uploader decides what a failure after a cancel
        // does.
        uploader.handleFailure(code, message, callback);
    }
}
