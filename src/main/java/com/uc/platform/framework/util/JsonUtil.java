package com.uc.platform.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    /**
     * A JSONException is only printed, so callers cannot tell whether the key was written.
     */
    public static void putJsonSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
