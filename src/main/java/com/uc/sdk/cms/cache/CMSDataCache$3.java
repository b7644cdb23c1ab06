/*
 * Runnable that serializes the whole in-memory resource map to JSON with fastjson and writes it
 * through CmsCache as the main cache.
 */
package com.uc.sdk.cms.cache;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.model.cache.CmsCache;

public final class CMSDataCache$3 implements Runnable {
    final CMSDataCache cmsDataCache;

    public CMSDataCache$3(CMSDataCache cMSDataCache) {
        this.cmsDataCache = cMSDataCache;
    }

    @Override
    public final void run() {
        CmsCache.writeMainCache(JSON.toJSONString(this.cmsDataCache.cmsDataMap));
    }

}
