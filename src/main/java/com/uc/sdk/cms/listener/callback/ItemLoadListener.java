/*
 * Callback that receives a code and the list of CMSDataItem entries for it.
 */
package com.uc.sdk.cms.listener.callback;

import com.uc.sdk.cms.model.bean.CMSDataItem;

import java.util.List;

public interface ItemLoadListener {
    void onItemsLoaded(String code, List<CMSDataItem> items);
}
