package com.uc.aloha.framework.base.upload;

import com.uc.aloha.framework.bean.ALHUploadInfo;

/**
 * The host's file uploader (video and cover go to its storage); answers the stored file's id.
 */
public interface UploadClientAdapter {
    void upload(ALHUploadInfo uploadInfo, Callback callback);

    interface Callback {
        /**
         * UploadManager scales this by 0.9 for the video, so it is read as 0 to 1.
         */
        void onProgress(float progress);

        /** fileId is null when the upload failed. */
        void onResult(boolean success, String fileId);
    }
}
