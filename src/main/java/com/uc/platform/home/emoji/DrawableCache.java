/*
 * Keeps emoji drawables in a static map keyed by icon string, and drops the earliest-inserted
 * entry once the map grows past a limit read from config.
 */
package com.uc.platform.home.emoji;

import android.graphics.drawable.Drawable;

import com.uc.sdk.cms.CMSService;
import com.uc.util.base.text.NumberParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DrawableCache {
    private static final LinkedHashMap<String, Drawable> drawables = new LinkedHashMap<>();
    private static final int maxCacheSize = NumberParser.parseInt(CMSService.getInstance().getParamConfig("emoji_max_cache_size", "40"), 0);

    public static Drawable get(String icon) {
        return drawables.get(icon);
    }

    public static void put(String icon, Drawable drawable) {
        // With the default limit 40, a put on a 41-entry map evicts one entry and then adds, so
        // the map holds at most 41; get never changes the order.
        if (drawables.size() > maxCacheSize) {
            // Evict the oldest entry
            final Map.Entry<String, Drawable> next = drawables.entrySet().iterator().next();
            drawables.remove(next.getKey());
        }
        drawables.put(icon, drawable);
    }
}
