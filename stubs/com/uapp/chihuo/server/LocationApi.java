/*
 * Stand-in for the app server's city list (GET /api/v1/location/list, FeedsApi.getLocations): the cities a test
 * publishes (publish(name, adCode, homepage)) are answered as data.cityList, with filter_homepage=1 only those shown
 * on the home page. Base URL: LocalServer.get().baseUrl().
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocationApi {
    private static final List<JSONObject> CITIES = new ArrayList<>();

    private LocationApi() {
    }

    public static void install() {
        LocalServer.get().register("/api/v1/location/list", LocationApi::list);
    }

    public static String baseUrl() {
        return LocalServer.get().baseUrl();
    }

    /** Publishes a city; homepage: whether the home page offers it. */
    public static synchronized void publish(String name, String adCode, boolean homepage) {
        try {
            CITIES.add(new JSONObject().put("id", adCode).put("adCode", adCode).put("name", name).put("homepage", homepage));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
        boolean homepageOnly = "1".equals(query.get("filter_homepage"));
        JSONArray cities = new JSONArray();
        try {
            synchronized (LocationApi.class) {
                for (JSONObject city : CITIES) {
                    if (homepageOnly && !city.getBoolean("homepage")) {
                        continue;
                    }
                    JSONObject item = new JSONObject(city.toString());
                    item.remove("homepage");
                    cities.put(item);
                }
            }
            JSONObject data = new JSONObject().put("cityList", cities);
            LocalServer.replyJson(exchange, 200, new JSONObject().put("code", 0).put("message", "ok").put("data", data).toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"code\":500,\"message\":\"" + e.getMessage() + "\"}");
        }
    }
}
