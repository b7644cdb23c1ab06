/*
 * Small helpers over org.json: a put that prints a JSONException instead of throwing it, and a
 * shallow copy of an object's entries into a HashMap.
 */
package com.uc.platform.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtil {

    public static void putJsonSafely(JSONObject json, String key, Object value) {
        try {
            // On a JSONException, e.g. for a NaN or infinite number, the error is printed and the
            // object keeps its previous state.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object's top-level entries (nested objects and arrays stay JSON values).
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Keys whose value is JSON null map to JSONObject.NULL, not to Java null.
            map.put(key, json.opt(key));
        }
        return map;
    }

}
