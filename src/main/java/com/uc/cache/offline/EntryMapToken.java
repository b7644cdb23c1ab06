/*
 * Captures the generic type Map<String, CacheEntry> so Gson can find an adapter for the resources
 * map.
 */
package com.uc.cache.offline;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class EntryMapToken
        extends TypeToken<Map<String, CacheEntry>> {
    public EntryMapToken() {
        super();
    }
}
