/*
 * Stand-in for the server of the app's web pages (H5 activity pages opened in the web container): a page is
 * published to it (PUT /web/<path>, its HTML as the body) and served back at GET /web/<path>; an unknown
 * page answers 404.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebPageApi {
    private static final Map<String, byte[]> pages = new ConcurrentHashMap<>();

    private WebPageApi() {
    }

    public static void install() {
        LocalServer.get().register("/web/", WebPageApi::handle);
    }

    /** The URL a page published at path is served from. */
    public static String pageUrl(String path) {
        return LocalServer.get().baseUrl() + "/web/" + path;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/web/".length());
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            pages.put(path, LocalServer.readBody(exchange));
            LocalServer.replyJson(exchange, 200, "{\"status\":0}");
        } else if ("GET".equals(method)) {
            byte[] page = pages.get(path);
            if (page == null) {
                LocalServer.reply(exchange, 404, "text/html; charset=utf-8", "<html><body>not found</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                LocalServer.reply(exchange, 200, "text/html; charset=utf-8", page);
            }
        } else {
            LocalServer.reply(exchange, 405, "text/plain", new byte[0]);
        }
    }
}
