/*
 * Memoizes CMS parameter lookups per key for the life of the process, so the first value read for
 * a key is returned on every later call.
 */
package com.uc.platform.home.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.CMSService;

import java.util.HashMap;
import java.util.Map;

public final class CmsParamCache {

    private static Map<String, String> paramCache = new HashMap<>();

    public static String getConfigParam(@NonNull String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        // Once cached, later calls ignore their defValue and any newer CMS value.
        if (paramCache.containsKey(key)) {
            return paramCache.get(key);
        }
        String value = CMSService.getInstance().getParamConfig(key, defValue);
        paramCache.put(key, value);
        return value;
    }
}
