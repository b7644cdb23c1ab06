/*
 * Runs a place search through the host's PoiLoaderAdapter and turns its JSON answer into
 * LocationItem lists. Callbacks are posted through a main-looper Handler, including the
 * empty-string answer given when no adapter is registered. getResultCode and parseLocations then
 * read the answer and turn any parse error into -1 or an empty list.
 */
package com.uc.aloha.view.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.aloha.framework.base.poi.PoiLoaderAdapter;
import com.uc.aloha.framework.base.poi.PoiLoaderManager;
import com.uc.aloha.framework.data.LocationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Searches places through the host's place search and reads its answer; answers come back on the
 * main thread.
 */
public final class LocationSearcher {
    public static void search(Context context, String keyword, int pageIndex, final SearchCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        PoiLoaderAdapter adapter = PoiLoaderManager.PoiLoaderHolder.getInstance().poiLoaderAdapter;
        if (adapter == null) {
            // Posted rather than called directly, so the callback still runs later on the main
            // thread, just as a real answer would.
            main.post(() -> callback.onResult(""));
            return;
        }
        // A null keyword is sent as an empty string.
        adapter.searchPoi(keyword == null ? "" : keyword, pageIndex, json -> main.post(() -> callback.onResult(json)));
    }

    /** The answer's "code"; -1 when it is not JSON or has none. */
    public static int getResultCode(String json) {
        try {
            return new JSONObject(json).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The places of an answer; empty when it has none or is not JSON. */
    public static ArrayList<LocationItem> parseLocations(String json) {
        ArrayList<LocationItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONArray data = new JSONObject(json).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                LocationItem item = new LocationItem();
                item.id = o.optString("id");
                item.title = o.optString("title");
                item.address = o.optString("address");
                item.province = o.optString("province");
                item.city = o.optString("city");
                item.district = o.optString("district");
                // Missing or non-numeric coordinates become 0.
                item.longitude = o.optDouble("longitude", 0);
                item.latitude = o.optDouble("latitude", 0);
                items.add(item);
            }
        } catch (Exception e) {
            // One bad entry drops the whole result, not just that entry, so a partly parsed list
            // is not returned.
            items.clear();
        }
        return items;
    }
}
