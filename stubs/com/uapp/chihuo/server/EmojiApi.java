/*
 * Stand-in for the app's emoji server (the emoji base URL, IBizConfigService.getEmojiBaseUrl(), system property
 * chihuo.emojiBaseUrl): albums published to it (POST /emoji/albums, {albumId, albumType, albumIcon, emojiInfos:
 * [{id, format, whsize, alias}]}) and their images (PUT /emoji/img/<id>.<format>) are kept; the app's fetch
 * GET /api/v2.1/client/datas?appcode&timestamp&SecureKey&sign is answered with every album in the order published
 * and imgUrl, the image template with ${ID}, when the app code is registered and its sign is the MD5 of
 * "appcode=<appcode>&timestamp=<timestamp><secure key>"; otherwise resCode 403 and no albums.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmojiApi {
    /** Albums by id, in the order they were first published. */
    private static final Map<String, JSONObject> albums = new LinkedHashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    /** Secure keys by app code. */
    private static final Map<String, String> apps = new HashMap<>();

    private EmojiApi() {
    }

    /** Registers the handlers and answers the base URL to give the app. */
    public static String install() {
        LocalServer server = LocalServer.get();
        server.register("/api/v2.1/client/datas", EmojiApi::datas);
        server.register("/emoji/albums", EmojiApi::publish);
        server.register("/emoji/img/", EmojiApi::image);
        return server.baseUrl();
    }

    public static synchronized void registerApp(String appCode, String secureKey) {
        apps.put(appCode, secureKey);
    }

    static void publish(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.replyJson(exchange, 405, "{\"resCode\":405,\"message\":\"POST only\"}");
            return;
        }
        try {
            JSONObject album = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            String id = album.optString("albumId");
            if (id.isEmpty()) {
                LocalServer.replyJson(exchange, 400, "{\"resCode\":400,\"message\":\"albumId missing\"}");
                return;
            }
            synchronized (EmojiApi.class) {
                albums.put(id, album);
            }
            LocalServer.replyJson(exchange, 200, "{\"resCode\":0,\"message\":\"ok\"}");
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"resCode\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/emoji/img/".length());
        if ("PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            byte[] body = LocalServer.readBody(exchange);
            synchronized (EmojiApi.class) {
                images.put(name, body);
            }
            LocalServer.replyJson(exchange, 200, "{\"resCode\":0}");
            return;
        }
        byte[] bytes;
        synchronized (EmojiApi.class) {
            bytes = images.get(name);
        }
        if (bytes == null) {
            LocalServer.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            LocalServer.reply(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", bytes);
        }
    }

    static void datas(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String appCode = query.get("appcode");
        String timestamp = query.get("timestamp");
        String secureKey;
        synchronized (EmojiApi.class) {
            secureKey = appCode == null ? null : apps.get(appCode);
        }
        try {
            JSONObject response = new JSONObject();
            response.put("timestamp", System.currentTimeMillis());
            if (secureKey == null || timestamp == null
                    || !md5("appcode=" + appCode + "&timestamp=" + timestamp + secureKey).equals(query.get("sign"))) {
                response.put("resCode", 403).put("message", "bad app code or sign");
                LocalServer.replyJson(exchange, 200, response.toString());
                return;
            }
            JSONArray list = new JSONArray();
            List<JSONObject> published;
            synchronized (EmojiApi.class) {
                published = new ArrayList<>(albums.values());
            }
            for (JSONObject album : published) {
                list.put(album);
            }
            response.put("resCode", 0).put("message", "ok").put("albums", list)
                    .put("hash", md5(list.toString()))
                    .put("imgUrl", LocalServer.get().baseUrl() + "/emoji/img/${ID}.png");
            LocalServer.replyJson(exchange, 200, response.toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"resCode\":500}");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
