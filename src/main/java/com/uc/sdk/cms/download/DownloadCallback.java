package com.uc.sdk.cms.download;

import com.uc.sdk.cms.model.bean.CMSDataItem;

/**
 * The Download callback
 *
 */
public interface DownloadCallback {

    /**
     * Download the Error
     * @param errorCode the error code
     * @param errorMsg the error message
     */
    void onError(int errorCode, String errorMsg);

    /**
     * when success, give the downloaded cmsDataItem
     * @param resName the resource name
     * @param dataItem the downloaded dataItem
     */
    void onDownloaded(String resName, CMSDataItem dataItem);

}
