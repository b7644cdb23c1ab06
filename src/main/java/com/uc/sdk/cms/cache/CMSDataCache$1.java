/*
 * Runnable that pushes current data to registered listeners. It walks the resource codes that are
 * keys of ListenerRegistry's listener map and looks up each code's items in the cache's in-memory
 * map. It picks the first valid item and passes it to notifyEnabledDataChanged. A code is skipped
 * without a notification when it is empty, has no cached items or has no valid item.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.List;
import java.util.Set;

final class CMSDataCache$1 implements Runnable {
    final CMSDataCache cmsDataCache;

    @Override
    public final void run() {
        Set<String> resCodes = ListenerRegistry.ListenerRegistryHolder.getInstance().listenersByCode.keySet();
        if (resCodes == null || resCodes.isEmpty()) {
            return;
        }
        for (String r : resCodes) {
            if (StringUtils.isEmpty(r)) {
                continue;
            }
            List<CMSDataItem> dataItem = this.cmsDataCache.cmsDataMap.get(r);
            if (dataItem != null && !dataItem.isEmpty()) {
                CMSDataItem firstValidCMSDataItem = CMSDataSelector.pickFirstValid(r, dataItem);
                if (firstValidCMSDataItem != null) {
                    ListenerRegistry.ListenerRegistryHolder.getInstance().notifyEnabledDataChanged(r, firstValidCMSDataItem);
                }
            }
        }
    }

    CMSDataCache$1(CMSDataCache cMSDataCache) {
        this.cmsDataCache = cMSDataCache;
    }
}
