/*
 * Holds one process-wide instance, created when the holder is first used, whose public adapter
 * field the host sets.
 */
package com.uc.aloha.framework.base.poi;

/**
 * Holds the host's place search (ALHHandler.setALHSearchPoiLoaderAdapter).
 */
public final class PoiLoaderManager {
    public PoiLoaderAdapter poiLoaderAdapter;

    public static final class PoiLoaderHolder {
        private static final PoiLoaderManager instance = new PoiLoaderManager();

        public static PoiLoaderManager getInstance() {
            return instance;
        }
    }
}
