/*
 * Asks the bundle manager to upgrade the bundles named in the "appworker_preload_bundle_list"
 * config, once at init and again whenever that config changes. The list is split on "|", so "a|b"
 * requests bundles "a" and "b". The same value twice in a row triggers nothing the second time.
 */
package com.uc.application.plworker.bundle;

import android.text.TextUtils;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.base.EventListener;
import com.uc.application.plworker.base.PreloadConfig;
import com.uc.base.module.service.Services;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.bundlemanager.IUCacheBundleInfoGetter;

import java.util.Arrays;

public final class PreloadManager {
    private static EventListener preloadListener = new EventListener() {
        @Override
        public final void onEvent(String key, String value) {
            // Only this one config key triggers a preload; the hash comparison runs first and
            // equals confirms it.
            if (key.hashCode() == 624662949 && key.equals("appworker_preload_bundle_list")) {
                PreloadManager.preloadBundles(value);
            }
        }
    };
    /**
     * The last list value seen by init or the listener, empty values included, used to skip
     * repeated requests.
     */
    private static String cachedBundleList;

    public static void init() {
        String str = "";
        // Without ConfigService the list is empty, nothing is preloaded and no listener is added.
        if (Services.get(ConfigService.class) != null) {
            str = Services.get(ConfigService.class).getConfig("appworker_preload_bundle_list", "");
        }
        preloadBundles(str);
        if (Services.get(ConfigService.class) != null) {
            Services.get(ConfigService.class).addConfigListener("appworker_preload_bundle_list", preloadListener);
        }
    }

    private static void preloadBundles(String bundleList) {
        if (TextUtils.equals(bundleList, cachedBundleList)) {
            return;
        }
        cachedBundleList = bundleList;
        if (TextUtils.isEmpty(bundleList)) {
            return;
        }
        String[] split = cachedBundleList.split("\\|");
        // split drops trailing empty strings, so a value of just "|" gives an empty array and
        // nothing is requested.
        if (split != null && split.length > 0) {
            // The second argument is the inverse of the force-upgrade setting, and the callback
            // ignores the returned bundle info.
            BundleManager.getInstance().upgradeBundlesByName(Arrays.asList(split), !PreloadConfig.isPreloadForceUpgrade(), new IUCacheBundleInfoGetter() {
                @Override
                public final void onGetBundleInfo(BundleInfo bundleInfo) {
                }
            });
        }
    }
}
