/*
 * Callback that receives a resource code, its CMSData and an isLocal flag.
 */
package com.uc.sdk.cms.listener;

import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSData;

public interface DataConfigListener<T extends BaseCMSBizData> {
    void onDataChanged(String resCode, CMSData<T> data, boolean isLocal);
}
