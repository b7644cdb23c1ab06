/*
 * Stand-in for the RMB (UPaaS) message servers the rmbsdk talks to over HTTP: the channel sync server
 * (meta / pull / ack, RmbSyncHelper's protocol) and a send endpoint through which a run posts the
 * messages a channel should receive. Messages are kept per channel and queue with increasing seq;
 * pull serves those after the client's seq, ack records each user's position.
 * The app reaches it through the setting rmb_sync_url (UnetSettingManager), e.g. baseUrl() + "/rmb/sync".
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RmbApi {
    public static final String PREFIX = "/rmb";

    private static final Map<String, List<String>> QUEUES = new ConcurrentHashMap<>();
    private static final Map<String, Long> ACKS = new ConcurrentHashMap<>();

    private RmbApi() {
    }

    public static void install() {
        LocalServer.get().register(PREFIX, RmbApi::handle);
    }

    /** The sync server URL the rmbsdk setting rmb_sync_url takes. */
    public static String syncUrl() {
        return LocalServer.get().baseUrl() + PREFIX + "/sync";
    }

    /** The last seq a user acked on a channel queue, or -1. */
    public static long ackedSeq(String channelId, String queueId, String userId) {
        Long seq = ACKS.get(channelId + "/" + queueId + "/" + userId);
        return seq == null ? -1 : seq;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!path.equals("/send") && !path.equals("/sync/meta") && !path.equals("/sync/pull") && !path.equals("/sync/ack")) {
            LocalServer.replyJson(exchange, 404, "{\"status\":404,\"status_info\":\"no such api\"}");
            return;
        }
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            if ("/send".equals(path)) {
                reply = ok(new JSONObject().put("seq", send(body)));
            } else if (!signed(exchange.getRequestURI().getRawQuery())) {
                reply = new JSONObject().put("status", 401).put("status_info", "unsigned request");
            } else if ("/sync/meta".equals(path)) {
                reply = ok(new JSONObject().put("queue_ids", new JSONArray(queueIds(body.getString("channel_id")))));
            } else if ("/sync/pull".equals(path)) {
                reply = ok(pull(body));
            } else {
                ACKS.put(body.getString("channel_id") + "/" + body.getString("queue_id") + "/" + body.optString("user_id"),
                        Long.parseLong(body.getString("seq")));
                reply = ok(new JSONObject());
            }
        } catch (JSONException | NumberFormatException e) {
            reply = new JSONObject();
            try {
                reply.put("status", 400).put("status_info", "bad request: " + e.getMessage());
            } catch (JSONException ignored) {
                // keys are fixed strings
            }
        }
        LocalServer.replyJson(exchange, 200, reply.toString());
    }

    private static JSONObject ok(JSONObject ret) throws JSONException {
        return new JSONObject().put("status", 0).put("ret", ret);
    }

    /** The rmbsdk signs every sync call with nonce, timestamp and sign in the query. */
    private static boolean signed(String query) {
        if (query == null) {
            return false;
        }
        boolean nonce = false, timestamp = false, sign = false;
        for (String pair : query.split("&")) {
            nonce |= pair.startsWith("nonce=") && pair.length() > 6;
            timestamp |= pair.startsWith("timestamp=") && pair.length() > 10;
            sign |= pair.startsWith("sign=");
        }
        return nonce && timestamp && sign;
    }

    private static long send(JSONObject body) throws JSONException {
        String key = body.getString("channel_id") + "/" + body.optString("queue_id", "0");
        List<String> queue = QUEUES.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (queue) {
            queue.add(body.getString("content"));
            return queue.size();
        }
    }

    private static List<String> queueIds(String channelId) {
        List<String> ids = new ArrayList<>();
        for (String key : QUEUES.keySet()) {
            if (key.startsWith(channelId + "/")) {
                ids.add(key.substring(channelId.length() + 1));
            }
        }
        return ids;
    }

    /** Messages after the client's seq (seq numbers start at 1), at most count of them. */
    private static JSONObject pull(JSONObject body) throws JSONException {
        List<String> queue = QUEUES.get(body.getString("channel_id") + "/" + body.getString("queue_id"));
        long after = Long.parseLong(body.getString("seq"));
        int count = body.optInt("count", 10);
        JSONArray msgs = new JSONArray();
        boolean hasMore = false;
        if (queue != null) {
            synchronized (queue) {
                for (long seq = Math.max(after, 0) + 1; seq <= queue.size(); seq++) {
                    if (msgs.length() == count) {
                        hasMore = true;
                        break;
                    }
                    msgs.put(new JSONObject().put("seq", String.valueOf(seq)).put("content", queue.get((int) seq - 1)));
                }
            }
        }
        return new JSONObject().put("msgs", msgs).put("has_more", hasMore);
    }
}
