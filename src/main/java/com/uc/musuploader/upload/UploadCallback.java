package com.uc.musuploader.upload;

import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.List;

/**
 * Receives batch upload results. MultipleUploadTask implements it to collect results from both
 * upload paths before reporting once to its own callback.
 */
public interface UploadCallback {

    /**
     * 文件上传成功
     *
     * @param success 上传成功的文件列表
     */
    void onSuccess(List<MusUploadBean> success);

    /**
     * 文件上传进度
     *
     * @param index    索引
     * @param preSize  当前进度
     * @param currSize 当前大小
     * @param total    总大小
     */
    void onProgress(int index, int preSize, long currSize, long total);

    /**
     * 文件上传失败
     *
     * @param failure 上传失败的文件列表
     * @param code    错误码
     * @param message 错误消息
     */
    void onFailure(List<MusUploadBean> failure, String code, String message);
}
