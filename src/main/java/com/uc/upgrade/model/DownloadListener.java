/*
 * Callbacks for one component download: progress with the file and a read rate, an error code with
 * a description, or success with the finished file.
 */
package com.uc.upgrade.model;

import java.io.File;

/**
 * 下载监听接口
 *
 */
public interface DownloadListener {
    void onProgress(ComponentInfo componentInfo, File file, float readRate);
    void onError(ComponentInfo componentInfo, int errorCode, String desc);
    void onSuccess(ComponentInfo componentInfo, File file);
}
