/*
 * Callback that receives a resource code together with its CMSMultiData and an isLocal flag.
 */
package com.uc.sdk.cms.listener;

import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSMultiData;

public interface MultiDataConfigListener<T extends BaseCMSBizData> {
    void onMultiDataChanged(String resCode, CMSMultiData<T> multiData, boolean isLocal);
}
