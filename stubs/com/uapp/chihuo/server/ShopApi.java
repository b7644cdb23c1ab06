/*
 * Stand-in for the app's shop server, the part the publisher calls: POST /api/v1/shop/rating (the JSON of
 * PublishUgcRatingData, sealed by a release build and opened as ProfileApi opens the gateway's: contentId is the shop id, comment the rating GOOD, NORMAL or
 * BAD) keeps the rating and answers the shop's counts (count, good_count, normal_count, bad_count); GET
 * /api/v1/shop/search answers the shops published to it (publishShop), and GET /api/v1/shop/food/list?shop_id=&amap_id=
 * the foods published to the shop of that id or map id (publishFood), in the wire names the publish page reads
 * (data.shop_list: shop_id, amap_id, title, mark_food_enable, poi_info; data.food_list: id, item_id, title), sealed as
 * FeedApi seals a release build's answers. Base URL: LocalServer.get().baseUrl().
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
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
    /** Shops in the order they were published, as the shop search answers them. */
    private static final List<JSONObject> shops = new ArrayList<>();
    /** Foods by shop id, in the order they were published. */
    private static final Map<String, JSONArray> foods = new HashMap<>();

    private ShopApi() {
    }

    public static void install() {
        LocalServer.get().register("/api/v1/shop/rating", ShopApi::rating);
        LocalServer.get().register("/api/v1/shop/search", ShopApi::search);
        LocalServer.get().register("/api/v1/shop/food/list", ShopApi::foodList);
    }

    /** A shop (its id, map id, name and place); its foods can be marked once a food is published to it. */
    public static synchronized void publishShop(String shopId, String amapId, String name, String lat, String lon) {
        try {
            shops.add(new JSONObject().put("shop_id", shopId).put("amap_id", amapId).put("title", name)
                    .put("poi_info", new JSONObject().put("lat", lat).put("lon", lon).put("poi_name", name)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A food of a published shop: its id, its item id and its name. */
    public static synchronized void publishFood(String shopId, String foodId, String itemId, String name) {
        try {
            foods.computeIfAbsent(shopId, k -> new JSONArray())
                    .put(new JSONObject().put("id", foodId).put("item_id", itemId).put("title", name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void search(HttpExchange exchange) throws IOException {
        try {
            JSONArray list = new JSONArray();
            synchronized (ShopApi.class) {
                for (JSONObject shop : shops) {
                    list.put(new JSONObject(shop.toString())
                            .put("mark_food_enable", foods.containsKey(shop.getString("shop_id")) ? "1" : "0"));
                }
            }
            FeedApi.answer(exchange, 200, new JSONObject().put("status", 0)
                    .put("data", new JSONObject().put("shop_list", list)).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500}");
        }
    }

    static void foodList(HttpExchange exchange) throws IOException {
        Map<String, String> query = CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            String list = "[]";
            synchronized (ShopApi.class) {
                for (JSONObject shop : shops) {
                    if (shop.getString("shop_id").equals(query.get("shop_id")) || shop.getString("amap_id").equals(query.get("amap_id"))) {
                        list = foods.getOrDefault(shop.getString("shop_id"), new JSONArray()).toString();
                    }
                }
            }
            FeedApi.answer(exchange, 200, new JSONObject().put("status", 0)
                    .put("data", new JSONObject().put("food_list", new JSONArray(list))).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500}");
        }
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
            data.put("good_count", Collections.frequency(list, "GOOD"));
            data.put("normal_count", Collections.frequency(list, "NORMAL"));
            data.put("bad_count", Collections.frequency(list, "BAD"));
            data.put("status", "ok");
            LocalServer.replyJson(exchange, 200, new JSONObject().put("status", 0).put("data", data).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }
}
