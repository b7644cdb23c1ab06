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
 * Videos go by multipart upload: the certificate server's "init" (file_type video) issues the object, bucket,
 * endpoint and the InitiateMultipartUpload authorization; its "get" with action list/upload/complete and the Base64
 * sub_resource (uploadId=..., partNumber=...&uploadId=...) issues the authorization of that one request (the
 * complete's with an upload callback). The bucket takes InitiateMultipartUpload (POST ?uploads), ListParts (GET
 * ?uploadId), UploadPart (PUT ?partNumber&uploadId) and CompleteMultipartUpload (POST ?uploadId, the parts joined in
 * the order listed) when each carries the authorization issued for it (404 NoSuchUpload for an unknown upload id);
 * with the callback the complete answers as the media platform does: code 0 and data.id, the video's media id, whose
 * bytes media(id) serves.
 * The uploader's base URL is MusUploadConfig.serverUrl (or the system property chihuo.upload.server), pointed at
 * certificateUrl(). Request/response bodies pass through the cipher (identity unless set; useAppKey: the app's
 * SecurityGuard key), as the app's CryptoHelper encrypts them.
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
    /** Multipart grants by object, operation and sub-resource ("object\nlist\nuploadId=..."): the authorization. */
    private static final Map<String, String> grants = new ConcurrentHashMap<>();
    /** Open multipart uploads by upload id: the object key and its parts by number. */
    private static final Map<String, Object[]> uploads = new ConcurrentHashMap<>();
    /** Registered media (completed with the callback) by media id: the object key. */
    private static final Map<String, String> media = new ConcurrentHashMap<>();
    /** The callback a completed video upload is issued with. */
    private static final String CALLBACK = Base64.getEncoder().encodeToString(
            "{\"callbackBody\":\"object=${object}&size=${size}\",\"callbackBodyType\":\"application/x-www-form-urlencoded\"}"
                    .getBytes(StandardCharsets.UTF_8));

    private UploadApi() {
    }

    public static void install() {
        LocalServer.get().register("/upload/certificate/", UploadApi::certificate);
        LocalServer.get().register("/upload/oss/", UploadApi::oss);
        LocalServer.get().register("/" + BUCKET + "/", UploadApi::oss);
    }

    /** The app's own cipher: bodies sealed with its SecurityGuard key of that number, which the server shares. */
    public static void useAppKey(String keyNo) {
        decrypt = sealed -> {
            try {
                return ProfileApi.open(sealed);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        };
        encrypt = plain -> {
            try {
                return ProfileApi.seal(keyNo, plain);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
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

    /** The bytes of a media id the video upload's completion registered, or null. */
    public static byte[] media(String mediaId) {
        String objectKey = media.get(mediaId);
        return objectKey == null ? null : objects.get(objectKey);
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
            if ("init".equals(path) && !request.optString("appid").isEmpty()) {
                String objectKey = BUCKET + "/" + request.optString("appid") + "/" + counter.incrementAndGet() + "-"
                        + UUID.randomUUID().toString().substring(0, 8) + ".video";
                JSONObject item = grant(objectKey, "initiate", "", request);
                JSONObject data = new JSONObject();
                data.put("bucket", BUCKET);
                data.put("endpoint", endpoint().substring(endpoint().indexOf("://") + 3));
                data.put("host", endpoint());
                data.put("content_type", item.getString("content_type"));
                data.put("file_num", 1);
                data.put("list", new org.json.JSONArray().put(item));
                response.put("status", 0);
                response.put("data", data);
            } else if ("get".equals(path) && !request.optString("object").isEmpty()
                    && java.util.Arrays.asList("list", "upload", "complete").contains(request.optString("action"))) {
                String sub = new String(Base64.getMimeDecoder().decode(request.optString("sub_resource")),
                        StandardCharsets.UTF_8);
                response.put("status", 0);
                response.put("data", grant(request.optString("object"), request.optString("action"), sub, request));
            } else if (!"get".equals(path) || !"upload".equals(request.optString("action"))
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

    /** Issues the authorization of one multipart request on an object: the item the uploader reads. */
    private static JSONObject grant(String objectKey, String operation, String sub, JSONObject request) throws Exception {
        String authorization = "OSS local:" + UUID.randomUUID();
        grants.put(objectKey + "\n" + operation + "\n" + sub, authorization);
        JSONObject item = new JSONObject();
        item.put("object", objectKey);
        item.put("content_type", request.optString("content_type", "application/octet-stream"));
        item.put("gmdate", new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US)
                .format(new java.util.Date()));
        item.put("authorization", authorization);
        if ("complete".equals(operation)) {
            item.put("callback", CALLBACK);
        }
        return item;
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
        Map<String, String> query = CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
        if (query.containsKey("uploads") || query.containsKey("uploadId")) {
            multipart(exchange, method, objectKey, query);
            return;
        }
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
        // Real OSS checks a signature computed over the method, date, content type and resource.
        // This stub only compares the Authorization header with the string it issued for the
        // object, so none of those request parts are checked.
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
        // Dropping the issued entry makes a second PUT of the same object get 403 here. Real OSS
        // overwrites the object on every PutObject it accepts.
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
        // Real OSS returns a PutObject ETag that is the quoted uppercase hex MD5 of the body. This
        // stub sends the hex of Arrays.hashCode instead, so it will not match an MD5 the client
        // works out.
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        LocalServer.replyJson(exchange, 200, callback.toString());
    }

    /** The multipart requests on an object, each with the authorization issued for it. */
    private static void multipart(HttpExchange exchange, String method, String objectKey, Map<String, String> query)
            throws IOException {
        String uploadId = query.get("uploadId");
        String operation;
        String sub;
        if ("POST".equals(method) && query.containsKey("uploads")) {
            operation = "initiate";
            sub = "";
        } else if ("GET".equals(method)) {
            operation = "list";
            sub = "uploadId=" + uploadId;
        } else if ("PUT".equals(method) && query.containsKey("partNumber")) {
            operation = "upload";
            sub = "partNumber=" + query.get("partNumber") + "&uploadId=" + uploadId;
        } else if ("POST".equals(method)) {
            operation = "complete";
            sub = "uploadId=" + uploadId;
        } else {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
            return;
        }
        byte[] body = LocalServer.readBody(exchange);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String issuedAuthorization = grants.get(objectKey + "\n" + operation + "\n" + sub);
        if (issuedAuthorization == null || !issuedAuthorization.equals(authorization)) {
            error(exchange, 403, "AccessDenied", "The authorization was not issued for this request.");
            return;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if ("initiate".equals(operation)) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
            uploads.put(id, new Object[]{objectKey, new java.util.TreeMap<Integer, byte[]>()});
            LocalServer.reply(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + objectKey + "</Key><UploadId>"
                    + id + "</UploadId></InitiateMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object[] upload = uploads.get(uploadId);
        if (upload == null || !objectKey.equals(upload[0])) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        @SuppressWarnings("unchecked")
        java.util.TreeMap<Integer, byte[]> parts = (java.util.TreeMap<Integer, byte[]>) upload[1];
        if ("upload".equals(operation)) {
            parts.put(Integer.parseInt(query.get("partNumber")), body);
            exchange.getResponseHeaders().set("ETag", etag(body));
            LocalServer.reply(exchange, 200, "text/plain", new byte[0]);
        } else if ("list".equals(operation)) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListPartsResult><Bucket>")
                    .append(BUCKET).append("</Bucket><Key>").append(objectKey).append("</Key><UploadId>").append(uploadId)
                    .append("</UploadId>");
            for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                xml.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><ETag>")
                        .append(etag(part.getValue())).append("</ETag><Size>").append(part.getValue().length)
                        .append("</Size></Part>");
            }
            LocalServer.reply(exchange, 200, "application/xml",
                    xml.append("</ListPartsResult>").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
            java.util.regex.Matcher listed = java.util.regex.Pattern.compile(
                    "<PartNumber>(\\d+)</PartNumber>\\s*<ETag>(.*?)</ETag>").matcher(new String(body, StandardCharsets.UTF_8));
            // Real OSS rejects a complete whose parts are not in ascending part number order, and
            // parts below its minimum size other than the last. This stub checks neither: it joins
            // the parts in the order the body lists them.
            while (listed.find()) {
                byte[] part = parts.get(Integer.parseInt(listed.group(1)));
                if (part == null || !etag(part).equals(listed.group(2))) {
                    error(exchange, 400, "InvalidPart", "One or more of the specified parts could not be found.");
                    return;
                }
                whole.write(part);
            }
            objects.put(objectKey, whole.toByteArray());
            uploads.remove(uploadId);
            String callback = query.get("callback");
            if (CALLBACK.equals(callback)) {
                String id = "ums-" + counter.incrementAndGet();
                media.put(id, objectKey);
                LocalServer.replyJson(exchange, 200, "{\"code\":0,\"data\":{\"id\":\"" + id + "\",\"object\":\""
                        + objectKey + "\",\"size\":" + whole.size() + "}}");
            } else {
                // Real OSS gives an object completed from parts an ETag that is not the MD5 of the
                // whole body and ends in a part-count suffix. This stub returns the MD5 of the
                // joined bytes.
                LocalServer.reply(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<CompleteMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + objectKey
                        + "</Key><ETag>" + etag(whole.toByteArray()) + "</ETag></CompleteMultipartUploadResult>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String etag(byte[] bytes) throws IOException {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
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
