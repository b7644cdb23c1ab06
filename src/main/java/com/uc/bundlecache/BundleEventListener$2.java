/*
 * Result callback for AionUCachePlugin's loadBundleByUrl. It hands the upgraded bundle to the
 * Flutter reply as a BizBundleInfo.
 */
package com.uc.bundlecache;

import com.uc.ucache.bundlemanager.BundleResultCallback;
import com.uc.ucache.bundlemanager.BundleInfo;

import org.json.JSONObject;

final class BundleEventListener$2 implements BundleResultCallback {
    final BundleLoadCallback val$callback;
    final String val$tagetBundleName;
    final BundleEventListener this$0;

    BundleEventListener$2(BundleEventListener bundleEventListener, String str, BundleLoadCallback bundleLoadCallback) {
        this.this$0 = bundleEventListener;
        this.val$tagetBundleName = str;
        this.val$callback = bundleLoadCallback;
    }

    @Override // com.uc.ucache.bundlemanager.BundleResultCallback
    public final void onResult(BundleInfo bundleInfo) {
        // A null result or a bundle with another name is ignored.
        if (bundleInfo == null || !this.val$tagetBundleName.equals(bundleInfo.mName)) {
            return;
        }
        // Copies the bundle through JSON into a new BizBundleInfo, so the callback gets that type
        // even when the manager returns a plain BundleInfo.
        JSONObject jSONObject = new JSONObject();
        bundleInfo.writeToJson(jSONObject);
        BizBundleInfo bizBundleInfo = new BizBundleInfo();
        bizBundleInfo.readFromJson(jSONObject);
        this.val$callback.onLoaded(bizBundleInfo);
    }
}
