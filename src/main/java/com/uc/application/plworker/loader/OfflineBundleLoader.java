/*
 * Loads a worker bundle by name through BundleManager and fills the given BundleState from the
 * entries it returns. On success the state moves from DOWNLOADING to DOWNLOAD_FINISH and onLoaded
 * runs; without a worker script onFallback runs and a failure state is set.
 */
package com.uc.application.plworker.loader;

import android.text.TextUtils;

import com.uc.application.plworker.bundle.BundleEntry;
import com.uc.application.plworker.bundle.BundleInfo;
import com.uc.application.plworker.bundle.BundleListener;
import com.uc.application.plworker.bundle.BundleManager;

import java.util.HashMap;

/**
 * 源码加载：从离线包（BundleManager）取 bundle，入口 js 的内容按类型放进 BundleState：
 * "worker" 为 workerJs，"render" 为 renderJs，"extra" 为 extraJs；每个资源的内容也按 resId 存入
 * content。没有 worker 脚本时回调 onFallback（定式脚本）。
 */
public final class OfflineBundleLoader implements Loader {

    @Override
    public void load(final String bundleId, final BundleState bundle, final LoadCallback callback) {
        // Invalid arguments return silently, with no callback and the state untouched.
        if (TextUtils.isEmpty(bundleId) || bundle == null || callback == null) return;
        // Set before the request, so the state shows a load in progress until the listener runs.
        bundle.setState(BundleState.DOWNLOADING);
        BundleManager.getInstance().loadBundleByName(bundleId, new BundleListener() {
            @Override
            public void onBundleInfo(BundleInfo bundleInfo) {
                HashMap<String, String> contents = new HashMap<>();
                // Starts empty, so a bundle with no usable worker entry falls through to the
                // fallback path.
                String workerJs = "";
                if (bundleInfo != null && bundleInfo.workers != null) {
                    for (BundleEntry entry : bundleInfo.workers) {
                        // Entries with an empty url are skipped entirely and never reach contents.
                        if (entry == null || TextUtils.isEmpty(entry.url)) {
                            continue;
                        }
                        // When several entries share a type, the last one wins; two worker entries
                        // leave the second url.
                        if (TextUtils.equals(entry.mType, "worker")) {
                            workerJs = entry.url;
                        } else if (TextUtils.equals(entry.mType, "render")) {
                            bundle.renderJs = entry.url;
                        } else if (TextUtils.equals(entry.mType, "extra")) {
                            bundle.extraJs = entry.url;
                        }
                        // Every entry with a url goes into contents by resId, including types
                        // other than the three above; a repeated resId keeps the later url.
                        contents.put(entry.resId, entry.url);
                    }
                }
                if (TextUtils.isEmpty(workerJs)) {
                    callback.onFallback(bundle);
                    // 取不到 bundle 时下次 fetch 重新加载；bundle 里没有 worker 脚本则是本地文件出错
                    if (bundle.state != BundleState.DOWNLOAD_FINISH) {
                        // A null bundleInfo gives NETWORK_FAIL and info without a worker script
                        // gives LOCALFILE_FAIL; renderJs or extraJs may already have been written
                        // above.
                        bundle.setState(bundleInfo == null ? BundleState.NETWORK_FAIL : BundleState.LOCALFILE_FAIL);
                    }
                    return;
                }
                // All fields are written before DOWNLOAD_FINISH is set and onLoaded runs, so the
                // callback sees a complete bundle.
                bundle.workerJs = workerJs;
                // bundleInfo is non-null here, since a non-empty workerJs can only come from its
                // workers list.
                bundle.version = bundleInfo.mVersion;
                bundle.putContent(contents);
                bundle.setState(BundleState.DOWNLOAD_FINISH);
                callback.onLoaded(bundle);
            }
        });
    }
}
