/*
 * Load callback for AionUCachePlugin's loadBundleByName. It forwards a loaded bundle to the
 * Flutter reply only when forcing was requested and the bundle is the wanted business bundle.
 */
package com.uc.bundlecache;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.IUCacheBundleInfoGetter;
import com.uc.ucache.bundlemanager.BundleManager;

final class BundleEventListener$1 implements IUCacheBundleInfoGetter {
    final BundleLoadCallback val$callback;
    final String val$tagetBundleName;
    final BundleEventListener this$0;
    final boolean val$forceCopyFromAssets;

    BundleEventListener$1(BundleEventListener bundleEventListener, boolean z, String str, BundleLoadCallback bundleLoadCallback) {
        this.this$0 = bundleEventListener;
        this.val$forceCopyFromAssets = z;
        this.val$tagetBundleName = str;
        this.val$callback = bundleLoadCallback;
    }

    @Override // com.uc.ucache.bundlemanager.IUCacheBundleInfoGetter
    public final void onGetBundleInfo(BundleInfo bundleInfo) {
        // When the flag is false, the plugin has already replied null, so the result is ignored
        // here to avoid a second reply. A non-BizBundleInfo or a name mismatch is also dropped.
        if (this.val$forceCopyFromAssets && (bundleInfo instanceof BizBundleInfo) && this.val$tagetBundleName.equals(bundleInfo.mName)) {
            // Marks the bundle used before replying, the same as the plugin's registry-hit path.
            BundleManager.getInstance().markBundleUsed(bundleInfo);
            this.val$callback.onLoaded((BizBundleInfo) bundleInfo);
        }
    }
}
