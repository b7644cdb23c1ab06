/*
 * Extends the cache library's bundle record with a list of worker entries. loadContents fills each
 * entry from a file under a given directory. writeJson writes the base record's fields, then a
 * "res" array with each entry's resource id, type, host list and version.
 */
package com.uc.application.plworker.bundle;

import com.uc.application.plworker.Log;
import com.uc.ucache.support.FileUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包中设置的json信息
 */
public class BundleInfo extends com.uc.ucache.bundlemanager.BundleInfo {
    /**
     * Worker entries of this bundle; when null or empty, both methods below skip their per-entry
     * work.
     */
    public List<BundleEntry> workers;

    /**
     * 加载入口js
     */
    public final void loadContents(String path) {
        Log.debug("PLWBundleInfo", "preload.path " + path);
        if (workers == null || workers.isEmpty()) {
            return;
        }
        for (BundleEntry entry : workers) {
            // Each entry's resId is used as a file name under path, and that file's text replaces
            // entry.url.
            entry.url = FileUtils.readFile(path + "/" + entry.resId);
            Log.debug("PLWBundleInfo", "preload.content name " + entry.resId + "\n" + entry.url);
        }
    }

    public final void writeJson(JSONObject json) {
        super.writeToJson(json);
        if (workers == null || workers.size() <= 0) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (BundleEntry entry : workers) {
                JSONObject item = new JSONObject();
                item.put("resId", entry.resId);
                item.put("type", entry.mType);
                // A non-empty white list wins: hostType is "white" and its hosts are comma-joined.
                // Otherwise the black list is used, and an empty string is written when it is also
                // missing; e.g. blackHosts {a,b} gives hosts "a,b".
                if (entry.whiteHosts == null || entry.whiteHosts.length <= 0) {
                    item.put("hostType", "black");
                    item.put("hosts", entry.blackHosts == null || entry.blackHosts.length <= 0 ? "" : android.text.TextUtils.join(",", Arrays.asList(entry.blackHosts))); // blackhosts
                } else {
                    item.put("hostType", "white");
                    item.put("hosts", android.text.TextUtils.join(",", Arrays.asList(entry.whiteHosts))); // whitehosts
                }
                item.put("version", entry.mVersion);
                array.put(item);
            }
            // A JSONException inside the loop skips this put, so the json keeps only the base
            // fields written by writeToJson.
            json.put("res", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
