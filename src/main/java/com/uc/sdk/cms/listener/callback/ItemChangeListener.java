/*
 * Callback that receives a resource code and its list of CMSDataItem entries.
 */
package com.uc.sdk.cms.listener.callback;

import com.uc.sdk.cms.model.bean.CMSDataItem;

import java.util.List;

public interface ItemChangeListener {
    void onItemsChanged(String resCode, List<CMSDataItem> items);
}
