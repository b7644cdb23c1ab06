package com.uc.framework.resources;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 主题图片缓存：按文件路径保存软引用（内存紧张时可被回收），记下每张图的字节数。
 */
public final class ResourceCache {
    private static final HashMap<String, CacheSoftReference> sCache = new HashMap<>();

    private ResourceCache() {
    }

    public static final class CacheSoftReference extends SoftReference<Object> {
        public final String path;
        public final int size;

        CacheSoftReference(String path, Object object, int size) {
            super(object);
            this.path = path;
            this.size = size;
        }
    }

    /** The entry kept for the path (its object may have been collected), or null. */
    public static synchronized Object getObject(String path) {
        // Returns the CacheSoftReference itself. Callers get() it and must handle a collected
        // null.
        return sCache.get(path);
    }

    /** Keeps the object under the path and returns its entry. */
    public static synchronized Object add(String path, Object object, int size) {
        CacheSoftReference ref = new CacheSoftReference(path, object, size);
        // Entries are never removed here, and a second add for a path replaces the first.
        sCache.put(path, ref);
        return ref;
    }
}
