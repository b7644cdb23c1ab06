/*
 * Events reported to an upload client: log upload start, file read error, upload completion with a
 * result code, a task skipped as already queued, and task failure.
 */
package com.rallevo.upload.callback;

import java.io.File;

public interface UploadCallback {

    /**
     * 通知客户端日志已开始上传
     */

    void onProcessStart(String logName, String date);

    /**
     * 通知客户端日志文件读取出错
     */
    void onFileRead(File logFile, String processName, String date);

    /**
     * 通知客户端日志文件上传完成
     */
    void onUploaded(File compressFile, String processName, String date, int resultCode);

    /**
     * 任务已经在执行队列中了。
     */
    void onTaskSkipped(String processName, String day);

    /**
     * 任务结束失败
     */
    void onTaskFailed(String processName, String day);
}
