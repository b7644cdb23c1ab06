/*
 * Stand-in for the log upload server (the WPK "userlog" endpoint the ulog uploader posts to): POST <base>/ulog/upload
 * takes one multipart file with the signed "Wpk-header" and keeps it; GET <base>/ulog/list serves back what was kept.
 * An app registered with its token gets its sign checked (md5 of the header parameters without '&', then the token).
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * install registers both handlers on the shared LocalServer and returns the upload URL.
 * registerApp fills TOKENS, and upload checks a sign just for apps found there. upload parses the
 * URL-decoded Wpk-header into params, then cuts out the bytes of the first multipart part and
 * appends them with its file name to UPLOADS under that list's lock. Any rejection still answers
 * HTTP 200, with code 2 or 3 in the JSON. uploads() copies the list under the same lock, and list
 * reports each kept file's name, size, app and type from that copy.
 */
public final class LogUploadApi {

    /** One kept upload: the file name and bytes, and the parameters of its Wpk-header. */
    public static final class Upload {
        public final String fileName;
        public final byte[] content;
        public final Map<String, String> params;

        Upload(String fileName, byte[] content, Map<String, String> params) {
            this.fileName = fileName;
            this.content = content;
            this.params = params;
        }
    }

    private static final List<Upload> UPLOADS = new ArrayList<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static String install() {
        LocalServer server = LocalServer.get();
        server.register("/ulog/upload", LogUploadApi::upload);
        server.register("/ulog/list", LogUploadApi::list);
        return server.baseUrl() + "/ulog/upload";
    }

    /** The token an app signs its uploads with (the uploader's secret). */
    public static void registerApp(String app, String token) {
        TOKENS.put(app, token);
    }

    public static List<Upload> uploads() {
        synchronized (UPLOADS) {
            return new ArrayList<>(UPLOADS);
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        byte[] body = LocalServer.readBody(exchange);
        String header = exchange.getRequestHeaders().getFirst("Wpk-header");
        if (header == null) {
            LocalServer.replyJson(exchange, 200, "{\"code\":2,\"msg\":\"no Wpk-header\"}");
            return;
        }
        String decoded = URLDecoder.decode(header, "UTF-8");
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : decoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String token = TOKENS.get(params.get("app"));
        if (token != null) {
            String signed = decoded.substring(0, Math.max(0, decoded.lastIndexOf("&sign="))).replace("&", "");
            if (!md5(signed + token).equals(params.get("sign"))) {
                LocalServer.replyJson(exchange, 200, "{\"code\":3,\"msg\":\"sign error\"}");
                return;
            }
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            LocalServer.replyJson(exchange, 200, "{\"code\":2,\"msg\":\"not multipart\"}");
            return;
        }
        byte[] delimiter = ("--" + contentType.substring(b + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
        int partStart = indexOf(body, delimiter, 0);
        int headerEnd = partStart < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
        int partEnd = headerEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headerEnd);
        if (partEnd < 0) {
            LocalServer.replyJson(exchange, 200, "{\"code\":2,\"msg\":\"no file part\"}");
            return;
        }
        String partHeader = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
        int fn = partHeader.indexOf("filename=\"");
        String fileName = fn < 0 ? "" : partHeader.substring(fn + 10, partHeader.indexOf('"', fn + 10));
        synchronized (UPLOADS) {
            UPLOADS.add(new Upload(fileName, Arrays.copyOfRange(body, headerEnd + 4, partEnd), params));
        }
        LocalServer.replyJson(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}");
    }

    private static void list(HttpExchange exchange) throws IOException {
        JSONArray array = new JSONArray();
        for (Upload upload : uploads()) {
            JSONObject item = new JSONObject();
            try {
                item.put("file", upload.fileName);
                item.put("size", upload.content.length);
                item.put("app", upload.params.get("app"));
                item.put("type", upload.params.get("type"));
            } catch (org.json.JSONException ignored) {
            }
            array.put(item);
        }
        LocalServer.replyJson(exchange, 200, array.toString());
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte d : digest) {
                sb.append(String.format("%02x", d & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
