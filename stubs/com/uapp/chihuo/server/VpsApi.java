/*
 * Stand-in for the VPS server (video address resolving): the addresses of a video page are published to it
 * (POST /vps/publish, JSON) and the app's resolve requests (POST /vps/resolve, length-framed protobuf
 * ResolveRequest) are answered from what was published, at the asked resolution.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;
import com.uc.platform.vps.VpsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import proto.vps.client.resolve.ResolveRequest;
import proto.vps.client.resolve.ResolveResponse;

public final class VpsApi {
    private static final Map<String, ResolveResponse> videos = new ConcurrentHashMap<>();

    private VpsApi() {
    }

    public static void install() {
        LocalServer server = LocalServer.get();
        server.register("/vps/publish", VpsApi::publish);
        server.register("/vps/resolve", VpsApi::resolve);
    }

    /** {"pageUrl": "...", "title": "...", "streams": [{"resolution": "high", "url": "...", "header": {...}}]} */
    static void publish(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            ResolveResponse video = new ResolveResponse();
            video.title = body.optString("title");
            JSONArray streams = body.getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject s = streams.getJSONObject(i);
                ResolveResponse.Stream stream = new ResolveResponse.Stream();
                stream.resolution = s.getString("resolution");
                stream.url = s.getString("url");
                JSONObject header = s.optJSONObject("header");
                if (header != null) {
                    for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        stream.header.put(key, header.getString(key));
                    }
                }
                video.streams.add(stream);
            }
            videos.put(body.getString("pageUrl"), video);
            LocalServer.replyJson(exchange, 200, "{\"status\":0}");
        } catch (org.json.JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    static void resolve(HttpExchange exchange) throws IOException {
        ResolveRequest request;
        try {
            request = ResolveRequest.parseFrom(VpsHelper.unwrapBody(LocalServer.readBody(exchange)));
        } catch (IOException e) {
            LocalServer.reply(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        ResolveResponse video = videos.get(request.pageUrl);
        if (video == null) {
            LocalServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        ResolveResponse answer = new ResolveResponse();
        answer.title = video.title;
        for (ResolveResponse.Stream stream : video.streams) {
            if ("default".equals(request.resolution) || request.resolution.equals(stream.resolution)) {
                answer.streams.add(stream);
            }
        }
        if (answer.streams.isEmpty()) {
            // nothing at the asked quality: every stream, so the app can pick
            answer.streams.addAll(video.streams);
        }
        LocalServer.reply(exchange, 200, "application/x-protobuf", VpsHelper.wrapBody(answer.toByteArray()));
    }
}
