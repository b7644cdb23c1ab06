/*
 * Stand-in for the app's comment server (the danmaku comments of a video, `chihuo.commentUrl`): POST
 * /api/v1/comment/add?item_id&snd_id&trd_id (signed: btype, ts, sign present) keeps the posted comment (message,
 * extra, user_id, user_name, user_image) under its item, section (snd_id, e.g. "danmu") and topic (trd_id, the
 * 45-second bucket "vts-<ms>"); GET /api/v1/comment/query with the same three serves them back newest first as
 * data.comments. Unsigned requests answer status 403.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentApi {
    private static final Map<String, List<JSONObject>> COMMENTS = new HashMap<>();

    private CommentApi() {
    }

    public static void install() {
        LocalServer server = LocalServer.get();
        server.register("/api/v1/comment/add", CommentApi::add);
        server.register("/api/v1/comment/query", CommentApi::query);
    }

    /** The comments kept for an item, in every section and topic. */
    public static List<JSONObject> comments(String itemId) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (COMMENTS) {
            for (Map.Entry<String, List<JSONObject>> e : COMMENTS.entrySet()) {
                if (e.getKey().startsWith(itemId + "/")) {
                    found.addAll(e.getValue());
                }
            }
        }
        return found;
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String topic(Map<String, String> params) {
        return params.get("item_id") + "/" + params.get("snd_id") + "/" + params.get("trd_id");
    }

    private static boolean signed(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (params.get("btype") == null || params.get("ts") == null || params.get("sign") == null) {
            LocalServer.replyJson(exchange, 200, "{\"status\":403,\"message\":\"unsigned\"}");
            return false;
        }
        return true;
    }

    private static void add(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        if (!signed(exchange, params)) {
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            JSONObject comment = new JSONObject();
            comment.put("item_id", params.get("item_id"));
            for (String key : new String[]{"message", "user_id", "user_name", "user_image"}) {
                comment.put(key, body.optString(key));
            }
            JSONObject extra = body.optJSONObject("extra");
            comment.put("extra", extra == null ? "" : extra.toString());
            synchronized (COMMENTS) {
                COMMENTS.computeIfAbsent(topic(params), k -> new ArrayList<>()).add(0, comment);
            }
            LocalServer.replyJson(exchange, 200, "{\"status\":0,\"message\":\"ok\",\"data\":{\"status\":0}}");
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    private static void query(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        if (!signed(exchange, params)) {
            return;
        }
        JSONArray comments = new JSONArray();
        synchronized (COMMENTS) {
            for (JSONObject comment : COMMENTS.getOrDefault(topic(params), new ArrayList<>())) {
                comments.put(comment);
            }
        }
        LocalServer.replyJson(exchange, 200, "{\"status\":0,\"message\":\"ok\",\"data\":{\"comments\":" + comments + "}}");
    }
}
