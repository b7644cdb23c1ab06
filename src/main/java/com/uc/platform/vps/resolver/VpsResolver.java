/*
 * Wraps the shared VpsClient so the caller's callback gets each resolve result on the main thread,
 * posted through a Handler bound to the main looper.
 */
package com.uc.platform.vps.resolver;

import android.os.Handler;
import android.os.Looper;

import com.uc.platform.vps.VpsResolution;
import com.uc.platform.vps.client.VpsClient;

import java.util.Map;

/** The players' resolver: resolves through VpsClient and answers on the main thread. */
public final class VpsResolver {
    private static final VpsResolver INSTANCE = new VpsResolver();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VpsResolver getInstance() {
        return INSTANCE;
    }

    public void resolve(String pageUrl, Map<String, String> extra, VpsResolution resolution, VpsClient.Callback callback) {
        // The success flag and the result pass through unchanged; only the thread they are
        // delivered on changes.
        VpsClient.getInstance().resolve(pageUrl, extra, resolution,
                (success, result) -> mainHandler.post(() -> callback.onResult(success, result)));
    }
}
