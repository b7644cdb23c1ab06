/*
 * BundleHandler that turns every bundle it creates or parses into a BizBundleInfo, built from a
 * query through updateFrom or from JSON through readFromJson. Bundles produced here pass the
 * instanceof BizBundleInfo checks that AionUCachePlugin, the listener callbacks and BundleMapJson
 * rely on.
 */
package com.uc.bundlecache;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.ucache.handler.BundleHandler;

import org.json.JSONObject;

public final class BizBundleInfoFactory implements BundleHandler {
    @Override // com.uc.ucache.handler.BundleHandler
    public final BundleInfo load(BundleQuery bundleQuery) {
        BizBundleInfo bizBundleInfo = new BizBundleInfo();
        bizBundleInfo.updateFrom(bundleQuery);
        new StringBuilder("createBundleInfo ").append(bundleQuery.bundleName);
        return bizBundleInfo;
    }

    @Override // com.uc.ucache.handler.BundleHandler
    public final BundleInfo parse(JSONObject jSONObject) {
        new StringBuilder("parseBizBundleInfo: ").append(jSONObject != null ? jSONObject.toString() : "");
        BizBundleInfo bizBundleInfo = new BizBundleInfo();
        // A null JSON object is still passed to readFromJson. The string built just above treats
        // it as empty.
        bizBundleInfo.readFromJson(jSONObject);
        return bizBundleInfo;
    }

    @Override // com.uc.ucache.handler.BundleHandler
    public final void update(BundleInfo bundleInfo) {
        new StringBuilder("handleBundleInfoOnDownloadFinish ").append(bundleInfo.mName);
    }
}
