/*
 * Shares a single filter engine and exposes the list of filters it creates. The engine is built
 * lazily, and only when the GPU provider reports itself available.
 */
package com.uc.lamy.callback;

import android.content.Context;

import java.util.List;

public final class FilterManager {
    private FilterProvider filterEngine;
    private static FilterManager sInstance;

    public static FilterManager getInstance() {
        if (sInstance == null) {
            sInstance = new FilterManager();
        }
        return sInstance;
    }

    public FilterProvider getEngine() {
        // While the provider is unavailable, the engine stays null and this check runs again on
        // the next call.
        if (filterEngine == null && GpuFilterProvider.isAvailable()) {
            filterEngine = new GpuFilterProvider();
        }
        return filterEngine;
    }

    public List<Filter> getFilters(Context context) {
        // Asks the engine for a newly created list on each call.
        return getEngine().createFilters(context);
    }
}
