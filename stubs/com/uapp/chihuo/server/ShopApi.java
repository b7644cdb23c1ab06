/*
 * Stand-in for the app's shop server, the part the publisher calls: POST /api/v1/shop/rating (the JSON of
 * PublishUgcRatingData, sealed by a release build and opened as ProfileApi opens the gateway's: contentId is the shop id, comment the rating GOOD, NORMAL or
 * BAD) keeps the rating and answers the shop's counts (count, goodCount, normalCount, badCount). Base URL:
 * LocalServer.get().baseUrl().
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi {
    /** Ratings by shop id, in the order they came. */
    private static final Map<String, List<String>> ratings = new HashMap<>();

    private ShopApi() {
    }

    public static void install() {
        LocalServer.get().register("/api/v1/shop/rating", ShopApi::rating);
    }

    public static synchronized List<String> ratings(String shopId) {
        List<String> list = ratings.get(shopId);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    static void rating(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.replyJson(exchange, 405, "{\"status\":405,\"message\":\"POST only\"}");
            return;
        }
        try {
            JSONObject body = new JSONObject(ProfileApi.body(exchange));
            String shopId = body.optString("contentId");
            String rating = body.optString("comment").toUpperCase();
            if (shopId.isEmpty() || !(rating.equals("GOOD") || rating.equals("NORMAL") || rating.equals("BAD"))) {
                LocalServer.replyJson(exchange, 200, "{\"status\":400,\"message\":\"shop and rating required\"}");
                return;
            }
            List<String> list;
            synchronized (ShopApi.class) {
                list = ratings.computeIfAbsent(shopId, k -> new ArrayList<>());
                list.add(rating);
                list = new ArrayList<>(list);
            }
            JSONObject data = new JSONObject();
            data.put("count", list.size());
            data.put("goodCount", Collections.frequency(list, "GOOD"));
            data.put("normalCount", Collections.frequency(list, "NORMAL"));
            data.put("badCount", Collections.frequency(list, "BAD"));
            data.put("status", "ok");
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("data", data).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }
}
