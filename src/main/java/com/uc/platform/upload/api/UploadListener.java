/*
 * Callbacks that an upload reports through: state changes, start, byte progress, errors,
 * completion, segment progress, the OSS result and record list changes. shouldRetry returns a
 * boolean, so the listener decides after an error whether the upload is tried again.
 */
package com.uc.platform.upload.api;

import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.oss.OssUploadResult;

import java.util.List;

public interface UploadListener {

    // 上传状态回调
    void onStateChanged(FileUploadRecord record,FileUploadRecord.State state);

    //上传开始
    void onStart(FileUploadRecord record);

    //上传进度
    void onProgress(FileUploadRecord record, long currentSize, long totalSize);

    /**
     * 上传出错
     */
    void onError(FileUploadRecord record, int code, String errorMsg);


    /**
     * 上传完成
     */
    void onComplete(FileUploadRecord state);

    /**
     * segment回调
     */
    void onSegmentDone(String segmentInfo, int current, int count);

    //oss回调
    void onOssResult(FileUploadRecord state, OssUploadResult ossResult) throws Exception;

    /**
     * 是否需要重试上传
     */
    boolean shouldRetry(FileUploadRecord state,int code,String errorMsg);

    //列表变更回调
    void onRecordsChanged(List<FileUploadRecord> recordList, RecordsChangedCallback callback);
    /**
     * Declares no methods; an instance is handed to onRecordsChanged together with the changed
     * list.
     */
    interface RecordsChangedCallback {
    }
}
