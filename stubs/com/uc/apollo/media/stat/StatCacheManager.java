// Stand-in for the Apollo SDK's memory of where videos were left (com.uc.apollo.media.stat.StatCacheManager; Apollo
// media SDK, not served): one StatCache per page and media URL, kept for the process, so a video played again
// starts where it stopped; a video played to its end (or within a second of it) starts over.
package com.uc.apollo.media.stat;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class StatCacheManager {
    private static final StatCacheManager sInstance = new StatCacheManager();
    private final Map<String, StatCache> mCaches = new HashMap<>();

    private StatCacheManager() {
    }

    public static StatCacheManager getInstance() {
        return sInstance;
    }

    public synchronized StatCache createCache(String pageUri, Uri uri, int duration) {
        String key = pageUri + "|" + uri;
        StatCache cache = mCaches.get(key);
        if (cache == null) {
            cache = new StatCache(pageUri, uri, duration);
            mCaches.put(key, cache);
        }
        cache.duration = duration;
        return cache;
    }

    public int getPosition(StatCache cache) {
        if (cache.duration > 0 && cache.currentPosition >= cache.duration - 1000) {
            return 0;
        }
        return cache.currentPosition;
    }
}
