/*
 * Stand-in for the CMS server (path /cms on LocalServer): configs are published to it (POST /cms/publish, a JSON
 * object {"res_code": ..., "data": [CMS data items]}; POST /cms/offline?res_code=... takes a code down), and the
 * app's fetch (GET /cms/open-cms, as com.uc.sdk.cms.model.net.CmsDataFetcher sends it) is answered from what was
 * published: each publish or take-down is a revision; the answer's option.sum_info names the latest one, and a fetch
 * that sends sum_info gets only the codes changed since that revision (save_flag 1 with res_data, or 0 for a code
 * taken down). A fetch without a readable sum_info (env 0 sends its params encrypted) gets every live code.
 */
package com.uapp.chihuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CmsApi {
    /** Minutes between the app's polls while it is in the foreground, as the answer's option tells it (the SDK's
     *  poll_interval is in minutes). */
    public static final int POLL_INTERVAL = 10;

    private static final class Entry {
        JSONArray data;   // null once taken down
        int revision;
    }

    private static final Map<String, Entry> CONFIGS = new LinkedHashMap<>();
    private static final List<Map<String, String>> FETCHES = Collections.synchronizedList(new ArrayList<>());
    private static int revision;

    private CmsApi() {
    }

    /** Registers the CMS handlers on the shared server. */
    public static void install() {
        LocalServer.get().register("/cms", CmsApi::handle);
    }

    /** Base URL to give com.uc.sdk.cms.config2.CmsServerSettings. */
    public static String baseUrl() {
        return LocalServer.get().baseUrl() + "/cms";
    }

    /** The query parameters of each fetch received, oldest first. */
    public static List<Map<String, String>> fetches() {
        synchronized (FETCHES) {
            return new ArrayList<>(FETCHES);
        }
    }

    /** Forgets every config and fetch (between tests). */
    public static synchronized void reset() {
        CONFIGS.clear();
        FETCHES.clear();
        revision = 0;
    }

    /** Publishes a config, as POST /cms/publish does. */
    public static synchronized void publish(String resCode, JSONArray data) {
        Entry entry = CONFIGS.computeIfAbsent(resCode, k -> new Entry());
        entry.data = data;
        entry.revision = ++revision;
    }

    /** Takes a config down, as POST /cms/offline does. */
    public static synchronized boolean takeDown(String resCode) {
        Entry entry = CONFIGS.get(resCode);
        if (entry == null || entry.data == null) {
            return false;
        }
        entry.data = null;
        entry.revision = ++revision;
        return true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.endsWith("/publish") && "POST".equals(exchange.getRequestMethod())) {
            JSONObject body = JSON.parseObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            String resCode = body == null ? null : body.getString("res_code");
            JSONArray data = body == null ? null : body.getJSONArray("data");
            if (resCode == null || resCode.isEmpty() || data == null) {
                LocalServer.replyJson(exchange, 400, "{\"code\":400,\"msg\":\"res_code and data are required\"}");
                return;
            }
            publish(resCode, data);
            LocalServer.replyJson(exchange, 200, "{\"code\":0,\"msg\":\"ok\",\"sum_info\":\"" + sumInfo() + "\"}");
        } else if (path.endsWith("/offline") && "POST".equals(exchange.getRequestMethod())) {
            boolean removed = takeDown(query.get("res_code"));
            LocalServer.replyJson(exchange, removed ? 200 : 404,
                    removed ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":404,\"msg\":\"no such res_code\"}");
        } else if (path.endsWith("/open-cms")) {
            FETCHES.add(query);
            LocalServer.replyJson(exchange, 200, answer(query.get("sum_info")));
        } else {
            LocalServer.replyJson(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private static synchronized String answer(String sumInfo) {
        int since = parseRevision(sumInfo);
        JSONObject result = new JSONObject(true);
        for (Map.Entry<String, Entry> e : CONFIGS.entrySet()) {
            Entry entry = e.getValue();
            if (entry.revision <= since) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            if (entry.data != null) {
                item.put("save_flag", 1);
                JSONObject resData = new JSONObject(true);
                resData.put("data", entry.data);
                item.put("res_data", resData);
            } else if (since > 0) {
                item.put("save_flag", 0);   // taken down since the app's revision
            } else {
                continue;
            }
            result.put(e.getKey(), item);
        }
        JSONObject option = new JSONObject(true);
        option.put("poll_interval", POLL_INTERVAL);
        option.put("next_update", 0);
        option.put("sum_info", sumInfo());
        JSONObject response = new JSONObject(true);
        response.put("code", 0);
        response.put("msg", "ok");
        response.put("result", result);
        response.put("option", option);
        return response.toJSONString();
    }

    private static String sumInfo() {
        return "rev" + revision;
    }

    private static int parseRevision(String sumInfo) {
        if (sumInfo == null || !sumInfo.startsWith("rev")) {
            return 0;
        }
        try {
            return Integer.parseInt(sumInfo.substring(3));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
