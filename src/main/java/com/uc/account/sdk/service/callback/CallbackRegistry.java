/*
 * Static map from a watcher key to the request callback registered under it; register stores an
 * entry, and unregister removes it and returns it.
 */
package com.uc.account.sdk.service.callback;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {

    private static Map<String, BaseRequestCallback> handlers;

    static {
        handlers = new HashMap<>();
    }

    /**
     * At least one key must be passed, since watcherKeys[0] is read; registering an existing key
     * replaces the earlier callback in the HashMap.
     */
    public static void register(BaseRequestCallback loginUiHandler, String... watcherKeys) {
        // only the first key is registered
        for (int i = 0; i <= 0; i++) {
            String watcherKey = watcherKeys[0];
            handlers.put(watcherKey, loginUiHandler);
        }
    }

    public static BaseRequestCallback unregister(String watcherKey) {
        // Returns null when nothing is registered under the key.
        return handlers.remove(watcherKey);
    }

}
