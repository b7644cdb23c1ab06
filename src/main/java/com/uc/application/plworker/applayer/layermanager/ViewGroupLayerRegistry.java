/*
 * Looks up the ViewGroupLayerHost cached for a view group and layer key in the map shared through
 * LayerManager. Groups are keyed by class name and identity hash. Layer keys get the "_pagecvm"
 * suffix, which keeps them apart from activity entries.
 */
package com.uc.application.plworker.applayer.layermanager;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.uc.application.plworker.applayer.util.AppLayerUtils;

import java.util.HashMap;
import java.util.Map;

public final class ViewGroupLayerRegistry {

    private Map<String, Map<String, LayerSink>> cacheMap;

    ViewGroupLayerRegistry(Map<String, Map<String, LayerSink>> cacheMap) {
        this.cacheMap = cacheMap;
    }

    public final LayerSink<ViewGroup> resolveHost(PopRequest<ViewGroup> request) {
        // Returns null when the view group has been collected or no host is cached for the key.
        ViewGroup object = AppLayerUtils.unwrapRef(request.targetRef);
        if (object == null) {
            return null;
        }

        ViewGroupLayerHost appcvm = findViewGroupHost(object, request.layerKey);

        return appcvm;
    }

    public final ViewGroupLayerHost findViewGroupHost(ViewGroup viewGroup, String key) {
        // An empty or null key returns null before the cache is touched. Example: key "p1" is
        // looked up as "p1_pagecvm".
        if (TextUtils.isEmpty(key)) return null;
        Map<String, LayerSink> cache = getViewGroupCache(viewGroup);
        Object vcMgr = cache.get(viewCacheKey(key));
        return vcMgr == null ? null : (ViewGroupLayerHost) vcMgr;
    }

    public static String viewCacheKey(String key) {
        return String.valueOf(key) + VIEW_CVM_POST_FIX;
    }

    private static final String VIEW_CVM_POST_FIX = "_pagecvm";

    public final Map<String, LayerSink> getViewGroupCache(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        String uuid = AppLayerUtils.buildIdentity(viewGroup, null);
        // Stores an empty map on first use, so even a failed lookup adds an entry for the group.
        Map<String, LayerSink> activityWVs = cacheMap.containsKey(uuid) ? cacheMap.get(uuid) : new HashMap<>();
        cacheMap.put(uuid, activityWVs);
        return activityWVs;
    }
}
