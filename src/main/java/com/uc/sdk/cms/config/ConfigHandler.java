package com.uc.sdk.cms.config;

import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;

/**
 * the handler base for data config or param config.
 */
public abstract class ConfigHandler<T> {

    protected CMSDataItem dataItem;
    protected boolean suspended;


    public abstract void onDataItemChanged(String schemeID, CMSDataItem dataItem);

    public abstract void notifyOffline(String key);

    /**
     * @param newItem newer data item
     * @return true-need update, false-not need update
     */
    final boolean needsUpdate(CMSDataItem newItem) {
        //1.local is null, use the new.
        if (dataItem == null) {
            // With no local item, any new item (even null) counts as a change, so the first
            // delivery is never skipped.
            return true;
        }
        //2.if the new item is null and the scheme is multi-distribution,need update.
        if (CMSDataSelector.isMultiType(dataItem) && newItem == null) {
            // For a multi-type scheme, losing the item must still be pushed to the listener so it
            // can drop the old data.
            return true;
        }
        //3.comparing the new item with the local item
        return !dataItem.equals(newItem);
    }

    public final void clear() {
        // Clearing the local item makes the next onDataItemChanged always pass needsUpdate.
        dataItem = null;
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public final boolean isSuspended() {
        return suspended;
    }

}
