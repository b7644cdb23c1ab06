/*
 * Static map from scheme name to ParamsProvider. register replaces any earlier provider for the
 * same scheme. getParam calls the provider on every lookup and returns null when the scheme, the
 * map or the key is missing.
 */
package com.uc.platform.upload.api;

import java.util.HashMap;
import java.util.Map;

public final class ParamsRegistry {

    private static final HashMap<String, ParamsProvider> providers = new HashMap<>();

    public static void register(String scheme, ParamsProvider provider) {
        providers.put(scheme, provider);
    }

    public static Object getParam(String scheme, String key) {
        ParamsProvider provider = providers.get(scheme);
        if (provider == null) {
            return null;
        }
        Map<String, Object> params = provider.get();
        if (params == null) {
            return null;
        }
        return params.get(key);
    }

}
