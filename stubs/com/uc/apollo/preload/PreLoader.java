// Stand-in for the Apollo SDK's video preloader (com.uc.apollo.preload.PreLoader; native core, a host,
// not served): keeps the added entries (key, uri, headers, listener) in memory until removed; the
// host has no native cache, so nothing is downloaded and no progress is reported.
package com.uc.apollo.preload;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PreLoader {
    public static final class Entry {
        public final String uri;
        public final Map<String, String> headers;
        public final PreloadListener listener;

        Entry(String uri, Map<String, String> headers, PreloadListener listener) {
            this.uri = uri;
            this.headers = headers != null ? new HashMap<>(headers) : Collections.<String, String>emptyMap();
            this.listener = listener;
        }
    }

    private static final Map<String, Entry> sEntries = new LinkedHashMap<>();

    private PreLoader() {
    }

    public static synchronized void add(String key, String uri, Map<String, String> headers, PreloadListener listener) {
        sEntries.put(key, new Entry(uri, headers, listener));
    }

    public static synchronized void remove(String key) {
        sEntries.remove(key);
    }

    public static synchronized Map<String, Entry> entries() {
        return new LinkedHashMap<>(sEntries);
    }
}
