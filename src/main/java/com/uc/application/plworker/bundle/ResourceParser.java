/*
 * Turns the "res" array of a bundle manifest into BundleEntry objects, one per JSON object
 * element.
 */
package com.uc.application.plworker.bundle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResourceParser {
    /**
     * Never returns null: a null JSON, a missing "res" array or elements that are not objects all
     * give fewer or no entries. Missing string keys become empty strings through optString.
     */
    static List<BundleEntry> parseResources(JSONObject json) {
        String[] whiteHosts;
        String[] blackHosts;
        List<BundleEntry> entries = new ArrayList<>();
        if (json == null) {
            return entries;
        }
        JSONArray resources = json.optJSONArray("res");
        if (resources == null) {
            return entries;
        }
        int length = resources.length();
        for (int i = 0; i < length; i++) {
            JSONObject resource = resources.optJSONObject(i);
            if (resource != null) {
                BundleEntry bundleEntry = new BundleEntry();
                bundleEntry.resId = resource.optString("resId");
                bundleEntry.mType = resource.optString("type");
                bundleEntry.mVersion = resource.optString("version");
                String hostType = resource.optString("hostType");
                String hosts = resource.optString("hosts");
                String[] empty = new String[0];
                // Only a hostType of exactly "white" fills whiteHosts; any other value, a missing
                // one included, puts the hosts into blackHosts. Splitting "a.com,b.com" gives two
                // hosts, while a missing hosts key gives one empty string.
                if (TextUtils.equals(hostType, "white")) {
                    whiteHosts = hosts.split(",");
                    blackHosts = empty;
                } else {
                    whiteHosts = empty;
                    blackHosts = hosts.split(",");
                }
                bundleEntry.whiteHosts = whiteHosts;
                bundleEntry.blackHosts = blackHosts;
                entries.add(bundleEntry);
            }
        }
        return entries;
    }
}
