/*
 * Holds both host registries over one shared cache map and routes removal of a request to the
 * matching host.
 */
package com.uc.application.plworker.applayer.layermanager;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class LayerManager {
    /**
     * Read by AppLayerUtils.isChildActivity; while false, no activity counts as a child.
     */
    public static boolean childActivityEnabled = false;

    public static LayerManager instance;
    public static LayerManager getInstance() {
        return instance;
    }

    private Map<String, Map<String, LayerSink>> cacheMap = new HashMap<>();
    public ActivityLayerRegistry activityRegistry = new ActivityLayerRegistry(cacheMap);
    public ViewGroupLayerRegistry viewGroupRegistry = new ViewGroupLayerRegistry(cacheMap);


    /**
     * Hides the request in the host it belongs to; only runs on the main thread.
     * @param request PopRequest
     */
    public final void dispatch(PopRequest request) {
        // Calls off the main thread return without effect.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        LayerSink host;

        // Sub-level 1 or 2 picks the view-group registry; any other value, 0 included, picks the
        // activity registry. config must be non-null.
        int level = request.config.getSubLevel();
        if (level == 1 || level == 2) {
            host = viewGroupRegistry.resolveHost(request);
        } else {
            host = activityRegistry.resolveHost(request);
        }

        if(host!=null)
            host.hide(request);
    }
}
