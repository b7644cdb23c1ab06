/*
 * Holds two public final members: a concurrent string-to-string map and one CacheSentinel
 * instance.
 */
package com.uc.platform.app.feature.cms.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class CmsCache {
    public final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    public final CacheSentinel sentinel = new CacheSentinel();
}
