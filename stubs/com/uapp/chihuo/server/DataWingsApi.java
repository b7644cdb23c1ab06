/*
 * Stand-in for the DataWings statistics server the DataWings uploader posts its record packages to.
 * POST /datawings/upload?app=..&vid=..&zip=gzip: the body is a package of records, one per line (gunzipped when
 * zip=gzip); each record ("key=value" pairs joined by '`') is kept under its app, and a package already received
 * (same app and vid) is not kept twice. The answer is the uploader's response form, "retcode=0`retmsg=ok".
 * GET /datawings/records?app=..: the records kept for that app, one per line.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class DataWingsApi {
    public static final String PREFIX = "/datawings";

    private static final Map<String, List<String>> RECORDS = new ConcurrentHashMap<>();
    private static final Set<String> PACKAGES = ConcurrentHashMap.newKeySet();

    private DataWingsApi() {
    }

    public static void install() {
        LocalServer.get().register(PREFIX, DataWingsApi::handle);
    }

    /** The URL the app's DataWings upload adapter posts to. */
    public static String uploadUrl() {
        return LocalServer.get().baseUrl() + PREFIX + "/upload";
    }

    /** The records kept for an app, in the order they arrived. */
    public static List<String> records(String app) {
        List<String> list = RECORDS.get(app);
        if (list == null) {
            return Collections.emptyList();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String app = query.get("app");
        if (app == null) {
            text(exchange, 400, "retcode=400`retmsg=no app");
        } else if ("/upload".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            byte[] body = LocalServer.readBody(exchange);
            if ("gzip".equals(query.get("zip"))) {
                try {
                    body = gunzip(body);
                } catch (IOException e) {
                    text(exchange, 400, "retcode=400`retmsg=bad gzip body");
                    return;
                }
            }
            if (PACKAGES.add(app + "/" + query.get("vid"))) {
                List<String> list = RECORDS.computeIfAbsent(app, k -> new ArrayList<>());
                synchronized (list) {
                    for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
                        if (!line.isEmpty()) {
                            list.add(line);
                        }
                    }
                }
            }
            text(exchange, 200, "retcode=0`retmsg=ok");
        } else if ("/records".equals(path)) {
            text(exchange, 200, String.join("\n", records(app)));
        } else {
            text(exchange, 404, "retcode=404`retmsg=no such api");
        }
    }

    private static void text(HttpExchange exchange, int status, String body) throws IOException {
        LocalServer.reply(exchange, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
