/*
 * Stand-in for the RMB (UPaaS) message servers the rmbsdk talks to over HTTP: the channel sync server
 * (meta / pull / ack, RmbSyncHelper's protocol) and a send endpoint through which a run posts the
 * messages a channel should receive. Messages are kept per channel and queue with increasing seq;
 * pull serves those after the client's seq, ack records each user's position.
 * The app reaches it through the setting rmb_sync_url (UnetSettingManager), e.g. baseUrl() + "/rmb/sync".
 * The UPaaS push side, which the UNet native library's long connection talks to (upaas_server_address,
 * e.g. baseUrl() + "/rmb/upaas"): login gives a device a vid, business keeps the channels a device
 * registered (answering each one's sync queues), POST /rmb/push hands a message for an app's channel to
 * every device that registered it, poll hands a device its pending messages (waiting up to 2 s), and
 * receipt keeps the receipts the device sends back, by push id.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RmbApi {
    public static final String PREFIX = "/rmb";

    private static final Map<String, List<String>> QUEUES = new ConcurrentHashMap<>();
    private static final Map<String, Long> ACKS = new ConcurrentHashMap<>();
    /** vid -> the device's app id and ds; vid -> channel ids it registered; vid -> pending messages. */
    private static final Map<String, String[]> DEVICES = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> CHANNELS = new ConcurrentHashMap<>();
    private static final Map<String, LinkedBlockingQueue<String>> PENDING = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> RECEIPTS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static volatile boolean sUpaasAvailable = true;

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

    /** The UPaaS server address the UNet library's setting upaas_server_address takes. */
    public static String upaasUrl() {
        return LocalServer.get().baseUrl() + PREFIX + "/upaas";
    }

    /** Takes the UPaaS side down (its calls answer 503) or brings it back; the sync API stays up. */
    public static void setUpaasAvailable(boolean available) {
        sUpaasAvailable = available;
    }

    /** The receipts devices sent for a push id (each the receipt JSON the device posted). */
    public static List<JSONObject> receipts(String pushId) {
        List<JSONObject> list = RECEIPTS.get(pushId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The channels a device registered, by the app id and ds (utdid) it logged in with. */
    public static Set<String> registeredChannels(String appId, String ds) {
        Set<String> all = new HashSet<>();
        for (Map.Entry<String, String[]> device : DEVICES.entrySet()) {
            if (device.getValue()[0].equals(appId) && device.getValue()[1].equals(ds) && CHANNELS.containsKey(device.getKey())) {
                all.addAll(CHANNELS.get(device.getKey()));
            }
        }
        return all;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.equals("/api/v2/push")) {
            handlePushApi(exchange);
            return;
        }
        if (path.equals("/push") || path.startsWith("/upaas/")) {
            handleUpaas(exchange, path);
            return;
        }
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

    private static void handleUpaas(HttpExchange exchange, String path) throws IOException {
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            if (!sUpaasAvailable && path.startsWith("/upaas/")) {
                reply = new JSONObject().put("status", 503).put("status_info", "upaas unavailable");
            } else if ("/push".equals(path)) {
                reply = ok(push(body));
            } else if ("/upaas/login".equals(path)) {
                String vid = "vid" + IDS.incrementAndGet();
                DEVICES.put(vid, new String[] {body.getString("app_id"), body.getString("ds")});
                PENDING.put(vid, new LinkedBlockingQueue<>());
                reply = ok(new JSONObject().put("vid", vid));
            } else if (!DEVICES.containsKey(body.optString("vid"))) {
                reply = new JSONObject().put("status", 401).put("status_info", "unknown vid");
            } else if ("/upaas/business".equals(path)) {
                reply = business(body.getString("vid"), new JSONObject(body.getString("content")));
            } else if ("/upaas/poll".equals(path)) {
                JSONArray msgs = new JSONArray();
                LinkedBlockingQueue<String> pending = PENDING.get(body.getString("vid"));
                String first = pending.poll(2, TimeUnit.SECONDS);
                for (String msg = first; msg != null; msg = pending.poll()) {
                    msgs.put(msg);
                }
                reply = ok(new JSONObject().put("msgs", msgs));
            } else if ("/upaas/receipt".equals(path)) {
                JSONObject receipt = new JSONObject(body.getString("receipt"));
                RECEIPTS.computeIfAbsent(receipt.optString("pushid"), k -> new CopyOnWriteArrayList<>()).add(receipt);
                reply = ok(new JSONObject());
            } else {
                LocalServer.replyJson(exchange, 404, "{\"status\":404,\"status_info\":\"no such api\"}");
                return;
            }
        } catch (JSONException | InterruptedException e) {
            reply = new JSONObject();
            try {
                reply.put("status", 400).put("status_info", "bad request: " + e.getMessage());
            } catch (JSONException ignored) {
                // keys are fixed strings
            }
        }
        LocalServer.replyJson(exchange, 200, reply.toString());
    }

    /** Keeps the channels the device registered; answers each one's sync queues (msg_type 1). */
    private static JSONObject business(String vid, JSONObject content) throws JSONException {
        Set<String> channels = new HashSet<>();
        JSONArray infos = content.optJSONArray("channel_info");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONArray ids = infos.getJSONObject(i).getJSONArray("channel_ids");
            for (int j = 0; j < ids.length(); j++) {
                channels.add(ids.getString(j));
            }
        }
        CHANNELS.put(vid, channels);
        JSONArray channelCfg = new JSONArray();
        for (String channel : channels) {
            List<String> queues = queueIds(channel);
            if (!queues.isEmpty()) {
                channelCfg.put(new JSONObject().put("channel_id", channel).put("msg_type", 1).put("queue_ids", new JSONArray(queues)));
            }
        }
        return new JSONObject().put("status", 0).put("metadata", new JSONObject().put("channel_cfg", channelCfg));
    }

    /** A message for an app's channel goes to every device of that app that registered the channel. */
    private static JSONObject push(JSONObject body) throws JSONException {
        String appId = body.getString("app_id");
        String channel = body.getString("channel_id");
        String pushId = "push" + IDS.incrementAndGet();
        String message = new JSONObject().put("appid", appId).put("pushid", pushId).put("serviceid", channel)
                .put("version", 1).put("msg", new JSONObject().put("data", body.getString("data"))
                        .put("msg_type", body.optInt("msg_type", 0))).toString();
        int devices = 0;
        for (Map.Entry<String, String[]> device : DEVICES.entrySet()) {
            Set<String> channels = CHANNELS.get(device.getKey());
            if (device.getValue()[0].equals(appId) && channels != null && channels.contains(channel)) {
                PENDING.get(device.getKey()).add(message);
                devices++;
            }
        }
        return new JSONObject().put("pushid", pushId).put("devices", devices);
    }

    /**
     * The push API a business server (the toolbox's RMB page) posts to: sign and timestamp in the query,
     * the message (app, channel, recipients' utdids, content) in the body; the content goes to each
     * recipient device that registered the channel.
     */
    private static void handlePushApi(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null || !query.contains("sign=") || !query.contains("timestamp=")) {
                reply = new JSONObject().put("status", 401).put("status_info", "unsigned request");
            } else {
                String appId = body.optString("app_id");
                String channel = body.getString("channel_id");
                JSONArray users = body.getJSONObject("to").getJSONArray("user_id");
                String pushId = "push" + IDS.incrementAndGet();
                String message = new JSONObject().put("appid", appId).put("pushid", pushId).put("serviceid", channel)
                        .put("version", 1).put("msg", new JSONObject().put("data", body.getJSONObject("msg").getString("content"))
                                .put("msg_type", 0)).toString();
                int devices = 0;
                for (Map.Entry<String, String[]> device : DEVICES.entrySet()) {
                    Set<String> channels = CHANNELS.get(device.getKey());
                    boolean recipient = false;
                    for (int i = 0; i < users.length(); i++) {
                        recipient |= users.getString(i).equals(device.getValue()[1]);
                    }
                    if (recipient && device.getValue()[0].equals(appId) && channels != null && channels.contains(channel)) {
                        PENDING.get(device.getKey()).add(message);
                        devices++;
                    }
                }
                reply = ok(new JSONObject().put("pushid", pushId).put("devices", devices));
            }
        } catch (JSONException e) {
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
