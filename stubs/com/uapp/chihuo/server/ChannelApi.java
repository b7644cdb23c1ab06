/*
 * Stand-in for the channel server the channel SDK reports to (ChannelGlobalSetting's server URL): POST /v4/sdkActive
 * takes a new install's activation, whose body is encrypted with a session key that only the real server can unwrap;
 * the app names itself in its Accept-Encrypt header ("rsa_aes;<app>"). The answer is the match published for that app
 * (result 10 with its channel and bid; result 0, no match, when none is published) and the time the activation came
 * in. POST /v4/sdkCollect takes the SDK's stat events. Each request is kept (path and app) for a test to read.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelApi {
    /** Published matches by app: {channel, bid}. */
    private static final Map<String, String[]> MATCHES = new ConcurrentHashMap<>();
    private static final List<String> REQUESTS = new ArrayList<>();

    private ChannelApi() {
    }

    /** Registers the handlers; answers the server URL to give the SDK. */
    public static String install() {
        LocalServer server = LocalServer.get();
        server.register("/v4/sdkActive", ChannelApi::activate);
        server.register("/v4/sdkCollect", ChannelApi::collect);
        return server.baseUrl();
    }

    /** The channel and bid that the app's installs are matched to. */
    public static void publishMatch(String app, String channel, String bid) {
        MATCHES.put(app, new String[]{channel, bid});
    }

    /** The requests so far, as "path app". */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static String app(HttpExchange exchange) throws IOException {
        LocalServer.readBody(exchange);
        String encrypt = exchange.getRequestHeaders().getFirst("Accept-Encrypt");
        String app = encrypt == null ? "" : encrypt.substring(encrypt.indexOf(';') + 1);
        synchronized (REQUESTS) {
            REQUESTS.add(exchange.getRequestURI().getPath() + " " + app);
        }
        return app;
    }

    private static void activate(HttpExchange exchange) throws IOException {
        String[] match = MATCHES.get(app(exchange));
        try {
            JSONObject result = new JSONObject().put("result", match == null ? 0 : 10);
            if (match != null) {
                result.put("ch", match[0]).put("bid", match[1]);
            }
            JSONObject answer = new JSONObject().put("matchResult", result)
                    .put("extraInfo", new JSONObject().put("activeTimestamp", String.valueOf(System.currentTimeMillis())));
            LocalServer.replyJson(exchange, 200, answer.toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{}");
        }
    }

    private static void collect(HttpExchange exchange) throws IOException {
        app(exchange);
        LocalServer.replyJson(exchange, 200, "{\"status\":0}");
    }
}
