package com.uc.sdk.cms.download.request;

/**
 * The Download Callback
 *
 */
public interface DownloadTaskListener {
    /**
     * when download succeeded
     */
    void onDownloadSuccess();

    /**
     * when download failed
     */
    void onDownloadFailed();
}
