/*
 * Stand-in for the upload servers the uploader talks to: the certificate server (POST
 * <base>/upload/certificate/get, the uploader's Base64 body with its "action":"upload" request) that hands out an
 * object key, a bucket, an endpoint and an authorization for one object, and the OSS bucket, reached as the OSS SDK
 * reaches a bucket on its own domain (endpoint http://localhost:<port>, objects at /<object>; the keys it issues start with the
 * bucket's name, "chihuo-upload/") or path-style (<base>/upload/oss/<bucket>/<object>), that takes the object by
 * PutObject (HTTP PUT, OSS style) when the
 * authorization and Content-MD5 match what was issued, keeps the bytes, answers the upload callback body
 * (data.platform_data: width, height, size, phash, format of the image) and serves the bytes back by GET at the
 * object_access_url it returned. A body that is not an image is kept but gets no platform_data.
 * The uploader's base URL is MusUploadConfig.serverUrl (or the system property chihuo.upload.server), pointed at
 * certificateUrl(). Request/response bodies pass through the cipher (identity unless set), as the app's
 * CryptoHelper encrypts them.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class UploadApi {
    public static final String BUCKET = "chihuo-upload";

    /** Decrypts a request body / encrypts a response body, as the app's CryptoHelper does. */
    public static volatile UnaryOperator<byte[]> decrypt = UnaryOperator.identity();
    public static volatile UnaryOperator<byte[]> encrypt = UnaryOperator.identity();

    /** Issued uploads by object key: the authorization and Content-MD5 a PUT must carry. */
    private static final Map<String, String[]> issued = new ConcurrentHashMap<>();
    /** Kept objects by object key. */
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static final AtomicLong counter = new AtomicLong();

    private UploadApi() {
    }

    public static void install() {
        LocalServer.get().register("/upload/certificate/", UploadApi::certificate);
        LocalServer.get().register("/upload/oss/", UploadApi::oss);
        LocalServer.get().register("/" + BUCKET + "/", UploadApi::oss);
    }

    /** The certificate URL prefix the uploader appends "get"/"init" to. */
    public static String certificateUrl() {
        return LocalServer.get().baseUrl() + "/upload/certificate/";
    }

    /**
     * The bucket endpoint handed out to the uploader: the bucket's own domain (no bucket in the path), by host name,
     * since the OSS SDK sends an IP endpoint's requests with the Host header of its ClientConfiguration (ipWithHeader).
     */
    public static String endpoint() {
        return LocalServer.get().baseUrl().replace("://127.0.0.1:", "://localhost:");
    }

    /** The bytes kept for an object, or null. */
    public static byte[] object(String objectKey) {
        return objects.get(objectKey);
    }

    static void certificate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.reply(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        JSONObject request;
        try {
            byte[] raw = Base64.getMimeDecoder().decode(LocalServer.readBody(exchange));
            request = new JSONObject(new String(decrypt.apply(raw), StandardCharsets.UTF_8));
        } catch (Exception e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":-1,\"message\":\"bad request\"}");
            return;
        }
        String path = exchange.getRequestURI().getPath().substring("/upload/certificate/".length());
        JSONObject response = new JSONObject();
        try {
            if (!"get".equals(path) || !"upload".equals(request.optString("action"))
                    || request.optString("appid").isEmpty()) {
                response.put("status", 1001);
                response.put("message", "unsupported certificate request");
            } else {
                String ext = "image".equals(request.optString("file_type")) ? ".img" : ".bin";
                String objectKey = BUCKET + "/" + request.optString("appid") + "/" + counter.incrementAndGet() + "-"
                        + UUID.randomUUID().toString().substring(0, 8) + ext;
                String authorization = "OSS local:" + UUID.randomUUID();
                issued.put(objectKey, new String[]{authorization, request.optString("content_md5")});
                JSONObject data = new JSONObject();
                data.put("object", objectKey);
                data.put("bucket", BUCKET);
                data.put("endpoint", endpoint());
                data.put("content_type", request.optString("content_type", "application/octet-stream"));
                data.put("gmdate", new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US)
                        .format(new java.util.Date()));
                data.put("authorization", authorization);
                data.put("object_access_url", endpoint() + "/" + objectKey);
                response.put("status", 0);
                response.put("data", data);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = Base64.getEncoder().encode(encrypt.apply(response.toString().getBytes(StandardCharsets.UTF_8)));
        LocalServer.reply(exchange, 200, "text/plain", body);
    }

    static void oss(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String objectKey;
        if (path.startsWith("/upload/oss/")) {
            String rest = path.substring("/upload/oss/".length());
            if (!rest.startsWith(BUCKET + "/")) {
                error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
                return;
            }
            objectKey = rest.substring(BUCKET.length() + 1);
        } else {
            objectKey = path.substring(1);
        }
        String method = exchange.getRequestMethod();
        if ("GET".equals(method)) {
            byte[] bytes = objects.get(objectKey);
            if (bytes == null) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                LocalServer.reply(exchange, 200, "application/octet-stream", bytes);
            }
            return;
        }
        if (!"PUT".equals(method)) {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
            return;
        }
        byte[] bytes = LocalServer.readBody(exchange);
        String[] grant = issued.get(objectKey);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (grant == null || !grant[0].equals(authorization)) {
            error(exchange, 403, "AccessDenied", "The authorization was not issued for this object.");
            return;
        }
        String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        try {
            String actual = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
            if (md5 != null && !md5.isEmpty() && !md5.equals(actual)) {
                error(exchange, 400, "InvalidDigest", "The Content-MD5 you specified did not match what we received.");
                return;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        objects.put(objectKey, bytes);
        issued.remove(objectKey);
        JSONObject callback = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("object", objectKey);
            JSONObject platform = imageInfo(bytes);
            if (platform != null) {
                data.put("platform_data", platform);
            }
            callback.put("status", 0);
            callback.put("data", data);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        LocalServer.replyJson(exchange, 200, callback.toString());
    }

    /** width, height, size, format and an average hash of the image, or null when the bytes are no image. */
    static JSONObject imageInfo(byte[] bytes) throws Exception {
        String format = null;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                format = readers.next().getFormatName().toLowerCase(java.util.Locale.ROOT);
            }
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null || format == null) {
            return null;
        }
        // 8x8 average hash: one bit per cell, set when the cell is brighter than the mean.
        int[] cells = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int x = (i % 8) * image.getWidth() / 8;
            int y = (i / 8) * image.getHeight() / 8;
            int rgb = image.getRGB(x, y);
            cells[i] = (((rgb >> 16) & 0xff) * 30 + ((rgb >> 8) & 0xff) * 59 + (rgb & 0xff) * 11) / 100;
            sum += cells[i];
        }
        long mean = sum / 64, hash = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] > mean) {
                hash |= 1L << i;
            }
        }
        JSONObject info = new JSONObject();
        info.put("width", image.getWidth());
        info.put("height", image.getHeight());
        info.put("size", bytes.length);
        info.put("phash", String.format("%016x", hash));
        info.put("format", format);
        return info;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        LocalServer.reply(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
