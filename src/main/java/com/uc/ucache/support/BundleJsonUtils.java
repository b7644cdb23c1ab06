/*
 * Converts between a JSON document whose "data" key holds an array of bundle objects and
 * BundleInfo instances. parseBundles gets the array through parseDataArray and hands each element
 * to the handler registered for its "bundle_type". bundlesToJson goes the other way: each bundle
 * writes itself into a fresh object inside a "data" array.
 */
package com.uc.ucache.support;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.handler.BundleHandler;
import com.uc.ucache.handler.BundleHandlerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BundleJsonUtils {

    /**
     * Returns null when the text is not a JSON object or has no "data" array, so callers can tell
     * malformed input from an empty array.
     */
    public static JSONArray parseDataArray(String json) {
        try {
            return new JSONObject(json).getJSONArray("data");
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<BundleInfo> parseBundles(String json, BundleHandlerRegistry registry) {
        JSONArray jdata = parseDataArray(json);
        if (jdata == null) {
            // Null is passed on rather than turned into an empty list, so a parse failure stays
            // distinguishable from a document with no bundles.
            return null;
        }
        List<BundleInfo> list = new ArrayList<>();
        for (int i = 0; i < jdata.length(); i++) {
            JSONObject jbundle = jdata.optJSONObject(i);
            String type = jbundle.optString("bundle_type");
            // An element is dropped when no handler is registered for its type or when its handler
            // returns null, so the list can be shorter than the array.
            BundleHandler handler = registry.handlers.get(type);
            BundleInfo bundleinfo = null;
            if (handler != null) {
                bundleinfo = handler.parse(jbundle);
            }
            if (bundleinfo != null) {
                list.add(bundleinfo);
            }
        }
        return list;
    }

    public static String bundlesToJson(Map<String, BundleInfo> bundles) {
        if (bundles == null || bundles.isEmpty()) {
            // Nothing to write gives an empty string, not a document with an empty "data" array.
            return "";
        }
        JSONObject root = new JSONObject();
        JSONArray data = new JSONArray();
        try {
            // The array is attached before it is filled; the root holds this same array instance,
            // so bundles added below appear in toString().
            root.put("data", data);
        } catch (JSONException e) {
            return "";
        }
        for (BundleInfo bundle : bundles.values()) {
            if (bundle == null) {
                // Null map values are skipped rather than written as empty objects.
                continue;
            }
            JSONObject jobj = new JSONObject();
            bundle.writeToJson(jobj);
            data.put(jobj);
        }
        return root.toString();
    }

}
