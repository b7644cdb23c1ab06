/*
 * Stand-in for the app's client event log server (logflow): POST /logflow/api/v1/client_event takes a batch
 * {"logs":[...]} (stays, exposures, watch durations of feed articles, EventLogRepository's shape) and keeps each log;
 * logs() serves back what was kept. It answers {"status":0}.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EventLogApi {
    private static final List<JSONObject> LOGS = new ArrayList<>();

    private EventLogApi() {
    }

    public static void install() {
        LocalServer.get().register("/logflow/api/v1/client_event", EventLogApi::clientEvent);
    }

    public static List<JSONObject> logs() {
        synchronized (LOGS) {
            return new ArrayList<>(LOGS);
        }
    }

    private static void clientEvent(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.replyJson(exchange, 405, "{\"status\":405,\"message\":\"POST only\"}");
            return;
        }
        try {
            JSONArray logs = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("logs");
            synchronized (LOGS) {
                for (int i = 0; i < logs.length(); i++) {
                    LOGS.add(logs.getJSONObject(i));
                }
            }
            LocalServer.replyJson(exchange, 200, "{\"status\":0,\"message\":\"ok\"}");
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }
}
