/*
 * Stand-in for the UC core's render surface stats of the native web core's Java (not served): counts the surfaces made
 * per canvas format and display flag; nothing is uploaded.
 */
package org.chromium.content.browser;

import java.util.HashMap;
import java.util.Map;

public final class RenderSurfaceStats {
    public static final RenderSurfaceStats instance = new RenderSurfaceStats();
    private final Map<String, Integer> counts = new HashMap<>();

    public synchronized void record(int canvasFormat, int displayFlag, int viewId) {
        String key = canvasFormat + "/" + displayFlag;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }
}
