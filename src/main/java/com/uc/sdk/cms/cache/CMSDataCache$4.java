/*
 * Load callback that merges newly loaded items for a resource code into the cache, then reports
 * the same list to an ItemChangeListener.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.listener.callback.ItemChangeListener;
import com.uc.sdk.cms.listener.callback.ItemLoadListener;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;

import java.util.List;

public final class CMSDataCache$4 implements ItemLoadListener {
    final CMSDataCache cmsDataCache;
    final ItemChangeListener listener;

    public CMSDataCache$4(CMSDataCache cmsDataCache, ItemChangeListener itemChangeListener) {
        this.cmsDataCache = cmsDataCache;
        this.listener = itemChangeListener;
    }

    @Override
    public final void onItemsLoaded(String resCode, List<CMSDataItem> items) {
        // An empty load changes nothing: neither the cache nor the listener is touched.
        if (items.isEmpty()) {
            return;
        }
        List<CMSDataItem> existItems = this.cmsDataCache.cmsDataMap.get(resCode);
        if (existItems == null || existItems.isEmpty()) {
            this.cmsDataCache.putCMSData(resCode, items);
        } else {
            // When the new list has no item that pickFirstSingle accepts, the existing cached one
            // is appended, so the stored data keeps such an item; the caller's list is modified in
            // place.
            CMSDataItem lastValid = CMSDataSelector.pickFirstSingle(resCode, items);
            if (lastValid == null) {
                CMSDataItem lastExist = CMSDataSelector.pickFirstSingle(resCode, existItems);
                if (lastExist != null) {
                    items.add(lastExist);
                }
            }
            this.cmsDataCache.putCMSData(resCode, items);
        }
        this.listener.onItemsChanged(resCode, items);
    }
}
