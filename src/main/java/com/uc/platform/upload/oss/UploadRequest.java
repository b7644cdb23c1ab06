/*
 * Carries what one multipart upload of a file record needs through the OSS SDK's request type: the
 * context, the record and the manager that stores it, the init handler and the listener. All of
 * these are final and set once in the constructor; only retryDisabled can change afterwards.
 */
package com.uc.platform.upload.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.uc.platform.upload.api.UploadHandler;
import com.uc.platform.upload.api.UploadListener;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.model.UploadRecordManager;

/**
 * OSS 请求：上传一条文件记录（分片上传），带着它的存储、初始化处理器和监听。
 */
public final class UploadRequest extends OSSRequest {
    public final Context context;
    public final UploadRecordManager recordStore;
    public final FileUploadRecord record;
    public final UploadHandler handler;
    public final UploadListener listener;
    /**
     * When set, a failed upload is neither retried nor marked failed.
     */
    public boolean retryDisabled;

    public UploadRequest(Context context, UploadRecordManager recordStore, FileUploadRecord record,
                         UploadHandler handler, UploadListener listener) {
        this.context = context;
        this.recordStore = recordStore;
        this.record = record;
        this.handler = handler;
        this.listener = listener;
    }
}
