/*
 * Wraps another ItemLoadListener. Each batch of newly loaded items is appended to the list given
 * at construction, and the whole accumulated list is forwarded. Then one download-result stat is
 * sent per item in the new batch.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.listener.callback.ItemLoadListener;
import com.uc.sdk.cms.model.bean.CMSDataItem;

import java.util.List;

/**
 * The ItemLoadListener decorator
 */
public final class ResourceItemListener implements ItemLoadListener {

    final ResourceManager manager;
    final List items;
    final ItemLoadListener listener;

    public ResourceItemListener(ResourceManager manager, List items, ItemLoadListener listener) {
        this.manager = manager;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onItemsLoaded(String resName, List<CMSDataItem> items) {
        this.items.addAll(items);
        listener.onItemsLoaded(resName, this.items);
        // Reports only the new batch, not the accumulated list.
        manager.reportDownloadResult(resName, items);
    }
}
