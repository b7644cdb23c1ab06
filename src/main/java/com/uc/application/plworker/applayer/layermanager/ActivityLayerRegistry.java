/*
 * Looks up the ActivityLayerHost cached for an activity and layer key in the map shared through
 * LayerManager. Entries are grouped under an identity string built from the activity's class name
 * and hash. Each key carries the "_appcvm" suffix, which keeps it apart from view-group entries.
 */
package com.uc.application.plworker.applayer.layermanager;

import android.app.Activity;
import android.text.TextUtils;

import com.uc.application.plworker.applayer.util.AppLayerUtils;

import java.util.HashMap;
import java.util.Map;

public final class ActivityLayerRegistry {

    private Map<String, Map<String, LayerSink>> cacheMap;

    ActivityLayerRegistry(Map<String, Map<String, LayerSink>> cacheMap) {
        this.cacheMap = cacheMap;
    }

    public final LayerSink<Activity> resolveHost(PopRequest<Activity> request) {
        // Returns null when the activity has been collected or no host is cached for the key.
        Activity activity = AppLayerUtils.unwrapRef(request.targetRef);
        if (activity == null) {
            return null;
        }

        ActivityLayerHost appcvm = findActivityHost(activity, request.layerKey);

        return appcvm;
    }

    public final ActivityLayerHost findActivityHost(Activity activity, String key) {
        // An empty or null key returns null before the cache is touched. Example: key "a1" is
        // looked up as "a1_appcvm".
        if (TextUtils.isEmpty(key)) return null;
        Map<String, LayerSink> cache = getActivityCache(activity);
        Object vcMgr = cache.get(appCacheKey(key));
        return vcMgr == null ? null : (ActivityLayerHost) vcMgr;
    }

    public static String appCacheKey(String key) {
        return String.valueOf(key) + APP_CVM_POST_FIX;
    }

    private static final String APP_CVM_POST_FIX = "_appcvm";

    public final Map<String, LayerSink> getActivityCache(Activity activity) {
        if (activity == null) return null;
        String uuid = AppLayerUtils.buildIdentity(activity, null);
        // Stores an empty map on first use, so even a failed lookup adds an entry for the
        // activity.
        Map<String, LayerSink> activityWVs = cacheMap.containsKey(uuid) ? cacheMap.get(uuid) : new HashMap<>();
        cacheMap.put(uuid, activityWVs);
        return activityWVs;
    }
}
