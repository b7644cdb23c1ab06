/*
 * Acts as the bundle handler that builds worker-bundle BundleInfo objects and keeps a name-keyed
 * cache of them, also saved as JSON under the bundle root directory. parse fills a bundle from
 * JSON after loading the saved cache once, copies the cached worker list for the same name, loads
 * the bundle's contents and returns it only when ready. update reads the bundle's manifest file,
 * rebuilds its worker list, caches it, rewrites the saved file from the whole cache and reports
 * the bundle with its worker config. load builds a bundle from a query without touching the cache.
 */
package com.uc.application.plworker.bundle;

import android.text.TextUtils;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundlePaths;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.ucache.handler.BundleHandler;
import com.uc.ucache.support.BundleJsonUtils;
import com.uc.ucache.support.FileUtils;
import com.uc.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BundleInfoProvider implements BundleHandler {
    private static String manifestFileName = "manifest";
    /**
     * Worker bundles keyed by mName, so a later bundle with the same name replaces the earlier
     * one. The map is created on first use by initBundleInfo or update.
     */
    private Map<String, BundleInfo> bundleInfoMap;
    /**
     * Set before the cache file is read, so the file is read at most once per provider, even when
     * it is missing or unreadable.
     */
    private boolean mIsInit;

    public BundleInfoProvider() {
    }

    @Override
    public final BundleInfo parse(JSONObject json) {
        com.uc.application.plworker.bundle.BundleInfo bundleInfo = new com.uc.application.plworker.bundle.BundleInfo();
        bundleInfo.readFromJson(json);
        // Runs before the lookup so that on the first parse the entries saved in the cache file
        // are already in the map.
        initBundleInfo();
        Map<String, BundleInfo> bundleInfoMap = this.bundleInfoMap;
        if (bundleInfoMap != null) {
            com.uc.application.plworker.bundle.BundleInfo cachedInfo = (com.uc.application.plworker.bundle.BundleInfo) bundleInfoMap.get(bundleInfo.mName);
            if (cachedInfo != null) {
                // A cached entry's worker list replaces whatever readFromJson left in workers. The
                // parsed bundle itself is not put into the map; only update does that.
                bundleInfo.workers = cachedInfo.workers;
            }
        }
        loadBundleContents(bundleInfo);
        // Bundles whose contents did not reach STATE_READY give null rather than a partly loaded
        // object.
        if (bundleInfo.dlState == BundleInfo.STATE_READY) {
            return bundleInfo;
        }
        return null;
    }

    private static void loadBundleContents(com.uc.application.plworker.bundle.BundleInfo bundleInfo) {
        bundleInfo.loadContents(bundleInfo.mPath);
    }

    @Override
    public final BundleInfo load(BundleQuery bundleQuery) {
        // A null query, or an empty bundle name or group, yields null. Otherwise the new info is
        // filled from the query alone.
        if (bundleQuery != null && !TextUtils.isEmpty(bundleQuery.bundleName) && !TextUtils.isEmpty(bundleQuery.bundleGroup)) {
            com.uc.application.plworker.bundle.BundleInfo bundleInfo = new com.uc.application.plworker.bundle.BundleInfo();
            bundleInfo.updateFrom(bundleQuery);
            return bundleInfo;
        }
        return null;
    }

    @Override
    public final void update(BundleInfo bundleInfo) {
        // Only worker-bundle BundleInfo objects are handled; any other kind is ignored, with no
        // caching or saving.
        if (bundleInfo instanceof com.uc.application.plworker.bundle.BundleInfo) {
            com.uc.application.plworker.bundle.BundleInfo workerBundleInfo = (com.uc.application.plworker.bundle.BundleInfo) bundleInfo;
            String manifest = FileUtils.readFile(workerBundleInfo.mPath + "/" + manifestFileName);
            StringBuilder sb = new StringBuilder("<-handleBundleInfoOnDownloadFinish->");
            sb.append(manifest);
            JSONObject manifestJson = null;
            try {
                if (StringUtil.isNotEmpty(manifest)) {
                    // A malformed manifest throws here before manifestJson is assigned, so the
                    // bundle is still cached and saved but not reported. A missing or empty
                    // manifest also leaves workers as they were.
                    manifestJson = new JSONObject(manifest);
                    fillResources(workerBundleInfo, manifestJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // update never calls initBundleInfo, so if it runs before the first parse, the map
            // (and the file written from it below) holds only bundles updated since this provider
            // was created.
            if (this.bundleInfoMap == null) {
                this.bundleInfoMap = new HashMap<>();
            }
            loadBundleContents(workerBundleInfo);
            this.bundleInfoMap.put(bundleInfo.mName, workerBundleInfo);
            // The whole map is serialized each time, so the file covers every cached worker bundle
            // and not just this one.
            FileUtils.writeFile(getBundleInfoPath(), serializeBundleInfos(this.bundleInfoMap).getBytes(), false);
            if (manifestJson != null) {
                // optString gives "" when "worker_config" is absent; reportBundle drops an empty
                // config.
                String workerConfig = manifestJson.optString("worker_config");
                BundleManager.getInstance().reportBundle(workerBundleInfo, workerConfig);
            }
        }
    }

    /**
     * Replaces the worker list with entries from the JSON's "res" array; a missing array gives an
     * empty list, never null.
     */
    private static void fillResources(com.uc.application.plworker.bundle.BundleInfo bundleInfo, JSONObject json) {
        bundleInfo.workers = ResourceParser.parseResources(json);
    }

    private void initBundleInfo() {
        if (this.mIsInit) {
            return;
        }
        this.mIsInit = true;
        if (this.bundleInfoMap == null) {
            this.bundleInfoMap = new HashMap<>();
        }
        String content = FileUtils.readFile(getBundleInfoPath());
        if (TextUtils.isEmpty(content)) {
            return;
        }
        StringBuilder sb = new StringBuilder("initBundleInfo ");
        sb.append(content);
        JSONArray entries = null;
        try {
            entries = BundleJsonUtils.parseDataArray(content);
        } catch (Exception e) {
            // an unreadable cache file is treated as empty
        }
        if (entries == null) {
            return;
        }
        // Elements that are not JSON objects are skipped. For each object, both the bundle fields
        // and its "res" resources are read from that same entry.
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                com.uc.application.plworker.bundle.BundleInfo bundleInfo = new com.uc.application.plworker.bundle.BundleInfo();
                bundleInfo.readFromJson(entry);
                fillResources(bundleInfo, entry);
                this.bundleInfoMap.put(bundleInfo.mName, bundleInfo);
            }
        }
    }

    private static String getBundleInfoPath() {
        return BundlePaths.bundleRootDir + "minigamesource/gamesource-bundle-info";
    }

    private static String serializeBundleInfos(Map<String, BundleInfo> map) {
        // A null or empty map serializes to "". Otherwise the result is {"data":[...]} with one
        // object per com.uc.application.plworker.bundle.BundleInfo, so two bundles give {"data":[{...},{...}]}.
        if (map != null && !map.isEmpty()) {
            JSONObject root = new JSONObject();
            JSONArray data = new JSONArray();
            try {
                root.put("data", data);
            } catch (JSONException e) {
                return "";
            }
            // Values of other BundleInfo types are left out of the saved data.
            for (BundleInfo bundleInfo : map.values()) {
                if (bundleInfo instanceof com.uc.application.plworker.bundle.BundleInfo) {
                    JSONObject entry = new JSONObject();
                    ((com.uc.application.plworker.bundle.BundleInfo) bundleInfo).writeJson(entry);
                    data.put(entry);
                }
            }
            return root.toString();
        }
        return "";
    }
}
