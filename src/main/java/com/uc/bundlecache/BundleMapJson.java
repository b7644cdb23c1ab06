/*
 * Turns a bundle registry into plain Java maps and lists that a Flutter channel can carry. It
 * first builds a JSONObject of business bundles, then unwraps nested JSON objects and arrays
 * recursively.
 */
package com.uc.bundlecache;

import com.uc.ucache.bundlemanager.BundleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BundleMapJson {
    public static Map<String, Object> toBundleMap(Map<String, BundleInfo> map) {
        // Null or empty input gives null rather than an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        try {
            jSONObject.put("data", jSONArray);
            for (BundleInfo bundleInfo : map.values()) {
                // Only business bundles are listed, so a non-empty map with none of them gives
                // {data=[]}. For example, one bundle named "a" with version "1" and path "/p"
                // gives {data=[{version=1, name=a, path=/p}]}. org.json drops a key whose value is
                // null.
                if (bundleInfo instanceof BizBundleInfo) {
                    JSONObject bundleJson = new JSONObject();
                    bundleJson.put("version", bundleInfo.mVersion);
                    bundleJson.put("name", bundleInfo.mName);
                    bundleJson.put("path", bundleInfo.mPath);
                    jSONArray.put(bundleJson);
                }
            }
            return toMap(jSONObject);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Key order follows HashMap, not the JSON object. Nested arrays become lists and nested
     * objects become maps.
     */
    private static Map<String, Object> toMap(JSONObject jSONObject) throws JSONException {
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jSONObject.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            hashMap.put(key, value);
        }
        return hashMap;
    }

    /**
     * Keeps array order and converts nested values the same way toMap does.
     */
    private static List<Object> toList(JSONArray jSONArray) throws JSONException {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            Object value = jSONArray.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            arrayList.add(value);
        }
        return arrayList;
    }
}
