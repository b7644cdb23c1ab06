package com.uc.sdk.cms.download.request;

/**
 * The Download Executor
 *
 */
public interface DownloadExecutor {

    /**
     * execute Download
     * @param request the DownloadRequest
     * @param listener callback
     */
    void enqueue(DownloadRequest request, DownloadTaskListener listener);
}
