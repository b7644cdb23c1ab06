/*
 * Stand-in for libunet.so, the UNet native library (a host library, not on the JVM): what the Java side's
 * native methods (UNetJni, UNetSettingsJni, RequestJni, UploadDataStreamJni, UNetLibraryLoader) hand to it.
 * install() puts the library file in the app's native library directory, as an APK install would; load()
 * is the dynamic loader for it. Settings are kept in memory. Requests are done by a served HTTP client
 * (okhttp): the request's method, headers, timeouts and upload body (read from the Java upload stream) go
 * out, redirects are reported and followed when the Java side asks, the body is read into the Java side's
 * buffers, and the results come back through RequestJni's callbacks, as the native library calls them.
 * The UPaaS long connection: once started with upaas enabled it logs in to the server at the setting
 * upaas_server_address, reports the vid and the channel state (0 disconnected, 1 connected, 2 connecting),
 * posts the business registration the rmbsdk sets and hands its response back, polls the server for
 * pushed messages and hands each to UNetJni, and posts the receipts the rmbsdk sends. The network hosting service
 * that other native libraries bind to is an instance pointer per UNet, of hosting version "1".
 */
package com.alibaba.mbg.unet.internal;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UNetNative {
    private static final String LIBRARY_MARK = "unet host library " + UNetNativeLibrary.VERSION;

    private static volatile boolean sLoaded;
    private static final Map<String, Object> SETTINGS = new ConcurrentHashMap<>();
    private static final AtomicLong POINTERS = new AtomicLong(0x1000);
    private static final Map<Long, HostRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final Map<Long, HostRequest> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<Long, Long> HOSTING_SERVICES = new ConcurrentHashMap<>();
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "unet_host_network");
        t.setDaemon(true);
        return t;
    });
    private static final Dispatcher DISPATCHER = new Dispatcher();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().dispatcher(DISPATCHER)
            .followRedirects(false).followSslRedirects(false).build();
    private static volatile int sLogLevel = 3;
    private static volatile boolean sCryptDelegateEnabled;

    private UNetNative() {
    }

    // ---- the library ----

    /** Puts the library file into the app's native library directory (the host's part of an install). */
    public static void install(Context context) throws IOException {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        if (dir == null) {
            dir = new File(context.getApplicationInfo().dataDir, "lib").getAbsolutePath();
            context.getApplicationInfo().nativeLibraryDir = dir;
        }
        File lib = new File(dir, System.mapLibraryName(UNetNativeLibrary.NAME));
        lib.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(lib)) {
            out.write(LIBRARY_MARK.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The loader: the installed library file is this host; any other file goes to System.load. */
    public static void load(String path) {
        try (InputStream in = new java.io.FileInputStream(path)) {
            byte[] head = new byte[LIBRARY_MARK.length()];
            int n = in.read(head);
            if (n == head.length && LIBRARY_MARK.equals(new String(head, StandardCharsets.UTF_8))) {
                sLoaded = true;
                return;
            }
        } catch (IOException e) {
            // not readable: System.load reports it
        }
        System.load(path);
    }

    private static void checkLoaded() {
        if (!sLoaded) {
            throw new UnsatisfiedLinkError("libunet is not loaded");
        }
    }

    static void initOnInitThread() {
        checkLoaded();
    }

    // ---- settings ----

    static void setSetting(String key, Object value) {
        checkLoaded();
        if (value == null) {
            SETTINGS.remove(key);
        } else {
            SETTINGS.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T getSetting(String key, T defaultValue) {
        checkLoaded();
        Object value = SETTINGS.get(key);
        return value == null ? defaultValue : (T) value;
    }

    static String settingsDebugString(boolean all) {
        checkLoaded();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new java.util.TreeMap<>(SETTINGS).entrySet()) {
            if (all || !(entry.getValue() instanceof String) || !((String) entry.getValue()).isEmpty()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    // ---- the engine ----

    static long createUNet(int logLevel) {
        checkLoaded();
        sLogLevel = logLevel;
        return POINTERS.incrementAndGet();
    }

    static String version() {
        checkLoaded();
        return UNetNativeLibrary.VERSION;
    }

    static int getLogLevel() {
        checkLoaded();
        return sLogLevel;
    }

    static void setLogLevel(int level) {
        checkLoaded();
        sLogLevel = level;
    }

    static void setEnableCryptDelegate(boolean enabled) {
        checkLoaded();
        sCryptDelegateEnabled = enabled;
    }

    static void setMaxSocketCount(int alwaysCount, int perHostCount) {
        checkLoaded();
        if (alwaysCount > 0) {
            DISPATCHER.setMaxRequests(alwaysCount);
        }
        if (perHostCount > 0) {
            DISPATCHER.setMaxRequestsPerHost(perHostCount);
        }
    }

    /** Init finishes on the library's own thread, which then runs the callback (UNetJni.onPostInit). */
    static void initUNet(long unetPtr, UNetProxyResolverJni proxyResolver, Runnable callback) {
        checkLoaded();
        NETWORK.execute(() -> UNetJni.onPostInit(callback));
    }

    static void startUNet(long unetPtr) {
        checkLoaded();
        if (getSetting("upaas_enable", false)) {
            Upaas.start(unetPtr);
        }
    }

    // ---- the network hosting service (what other native libraries, such as the Flutter plugin's, bind to) ----

    static String networkHostingServiceVersion() {
        checkLoaded();
        return "1";
    }

    /** One service instance per UNet, for this library's hosting version (0 for any other). */
    static long networkHostingServiceInstance(long unetPtr, String version) {
        checkLoaded();
        return networkHostingServiceVersion().equals(version)
                ? HOSTING_SERVICES.computeIfAbsent(unetPtr, p -> POINTERS.incrementAndGet()) : 0;
    }

    // ---- UPaaS ----

    static void setBusiness(String contentType, String content) {
        checkLoaded();
        Upaas.BUSINESS.add(new String[] {contentType, content});
    }

    static void setNoAck(long messagePtr, boolean noAck) {
        checkLoaded();
        if (messagePtr != 0) {
            Upaas.NO_ACK.put(messagePtr, noAck);
        }
    }

    static void sendReceipt(long messagePtr, String contentType, String receipt) {
        checkLoaded();
        if (messagePtr == 0 || Boolean.TRUE.equals(Upaas.NO_ACK.remove(messagePtr))) {
            return;
        }
        Upaas.post("/receipt", new String[] {"content_type", contentType, "receipt", receipt});
    }

    private static final class Upaas {
        static final LinkedBlockingQueue<String[]> BUSINESS = new LinkedBlockingQueue<>();
        static final Map<Long, Boolean> NO_ACK = new ConcurrentHashMap<>();
        static volatile String sVid;
        /** The last business registration, posted again after a reconnect. */
        static volatile String[] sBusiness;
        static volatile boolean sStarted;

        static synchronized void start(long unetPtr) {
            if (sStarted) {
                return;
            }
            sStarted = true;
            Thread connection = new Thread(() -> run(unetPtr), "unet_host_upaas");
            connection.setDaemon(true);
            connection.start();
        }

        private static String server() {
            return getSetting("upaas_server_address", System.getProperty("upaas_server_address"));
        }

        /** The channel state last reported to the Java side (0 disconnected, 1 connected, 2 connecting). */
        private static int sState = -1;

        private static void setState(int state) {
            if (sState != state) {
                sState = state;
                UNetJni.notifyUpaasMainChannelStateChanged(state);
            }
        }

        private static void run(long unetPtr) {
            while (true) {
                try {
                    if (sVid == null) {
                        setState(2);
                        JSONObject login = postOrThrow("/login", new String[] {
                                "app_id", getSetting("appid", ""), "ds", getSetting("utdid", "")});
                        sVid = login.getJSONObject("ret").getString("vid");
                        UNetJni.notifyUpaasVid(sVid);
                        setState(1);
                        if (sBusiness != null && BUSINESS.isEmpty()) {
                            BUSINESS.add(sBusiness);
                        }
                    }
                    for (String[] business; (business = BUSINESS.poll()) != null; ) {
                        sBusiness = business;
                        JSONObject response = postOrThrow("/business", new String[] {"content_type", business[0], "content", business[1]});
                        UNetJni.notifyUpaasBusinessResponse(response.toString());
                    }
                    JSONArray msgs = postOrThrow("/poll", new String[0]).getJSONObject("ret").getJSONArray("msgs");
                    for (int i = 0; i < msgs.length(); i++) {
                        UNetJni.notifyUpaasMessage(UNetJni.newUPaasMesage(POINTERS.incrementAndGet(),
                                "application/json", msgs.getString(i)));
                    }
                } catch (IOException | JSONException e) {
                    sVid = null;
                    setState(0);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }

        static JSONObject post(String path, String[] fields) {
            try {
                return postOrThrow(path, fields);
            } catch (IOException | JSONException e) {
                return new JSONObject();
            }
        }

        static JSONObject postOrThrow(String path, String[] fields) throws IOException, JSONException {
            String server = server();
            if (server == null) {
                throw new IOException("no upaas server address");
            }
            JSONObject body = new JSONObject();
            if (sVid != null) {
                body.put("vid", sVid);
            }
            for (int i = 0; i + 1 < fields.length; i += 2) {
                body.put(fields[i], fields[i + 1]);
            }
            Request request = new Request.Builder().url(server + path)
                    .post(RequestBody.create(body.toString(), MediaType.parse("application/json"))).build();
            try (Response response = CLIENT.newBuilder().readTimeout(30, TimeUnit.SECONDS).build().newCall(request).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                if (json.optInt("status") != 0) {
                    throw new IOException("upaas " + path + ": " + json.optString("status_info"));
                }
                return json;
            }
        }
    }

    // ---- requests ----

    private static final class HostRequest {
        final long ptr;
        final RequestJni jni;
        volatile String url;
        String method = "GET";
        final List<String[]> headers = new ArrayList<>();
        final Map<String, Object> options = new ConcurrentHashMap<>();
        int connectTimeout;
        int readTimeout;
        UploadDataStreamJni upload;
        long uploadLength;
        final LinkedBlockingQueue<Object[]> uploadReads = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Boolean> follow = new LinkedBlockingQueue<>();
        volatile Call call;
        volatile Response response;
        volatile InputStream body;
        volatile boolean finished;
        volatile boolean destroyed;
        long received;
        long sent;
        long startMillis;
        long responseMillis;

        HostRequest(long ptr, RequestJni jni, String url) {
            this.ptr = ptr;
            this.jni = jni;
            this.url = url;
        }
    }

    private static HostRequest request(long ptr) {
        HostRequest request = REQUESTS.get(ptr);
        if (request == null) {
            throw new IllegalStateException("no native request " + ptr);
        }
        return request;
    }

    static long createRequest(RequestJni jni, long unetPtr, String url) {
        checkLoaded();
        long ptr = POINTERS.incrementAndGet();
        REQUESTS.put(ptr, new HostRequest(ptr, jni, url));
        return ptr;
    }

    static boolean setHttpMethod(long ptr, String method) {
        request(ptr).method = method;
        return true;
    }

    static boolean addRequestHeader(long ptr, String name, String value) {
        request(ptr).headers.add(new String[] {name, value});
        return true;
    }

    static void setTimeout(long ptr, int connectTimeout, int readTimeout) {
        request(ptr).connectTimeout = connectTimeout;
        request(ptr).readTimeout = readTimeout;
    }

    /** Options this host keeps with the request (log tags, cache, cookie and proxy switches, ...). */
    static void setOption(long ptr, String name, Object value) {
        request(ptr).options.put(name, value == null ? "" : value);
    }

    static String getHost(long ptr) {
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(request(ptr).url);
        return url == null ? null : url.host();
    }

    static void start(long ptr) {
        HostRequest request = request(ptr);
        NETWORK.execute(() -> run(request));
    }

    /** A prefetch is a request whose body nobody reads: it is run and its body is dropped. */
    static void prefetch(long ptr) {
        HostRequest request = REQUESTS.remove(ptr);
        NETWORK.execute(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(request.url).build()).execute()) {
                response.body().bytes();
            } catch (IOException e) {
                // a prefetch reports nothing
            }
        });
    }

    static void followDeferredRedirect(long ptr) {
        request(ptr).follow.add(true);
    }

    static void destroy(long ptr, boolean cancel) {
        HostRequest request = REQUESTS.remove(ptr);
        if (request == null) {
            return;
        }
        request.destroyed = true;
        request.follow.add(false);
        Call call = request.call;
        if (call != null) {
            call.cancel();
        }
        Response response = request.response;
        if (response != null) {
            response.close();
        }
        if (request.upload != null) {
            request.upload.onUploadDataStreamDestroyed();
        }
        if (cancel && !request.finished) {
            callback(request, "onCanceled", new Class<?>[0]);
        }
    }

    /** dpt, ct, .., rt, sbc, rbc, ccnt, ls, le, ra, lu, umu, rp: the indexes UnetHttpRequest reads. */
    static String[] getMetricInfoArray(long ptr) {
        HostRequest request = request(ptr);
        String[] metrics = new String[14];
        java.util.Arrays.fill(metrics, "");
        metrics[0] = String.valueOf(request.startMillis);
        metrics[1] = String.valueOf(request.responseMillis - request.startMillis);
        metrics[4] = String.valueOf(request.responseMillis);
        metrics[5] = String.valueOf(request.sent);
        metrics[6] = String.valueOf(request.received);
        Response response = request.response;
        if (response != null) {
            metrics[10] = response.request().url().host();
            metrics[11] = response.request().url().toString();
            metrics[13] = response.protocol().toString();
        }
        return metrics;
    }

    static boolean readData(long ptr, ByteBuffer buffer, int position, int limit) {
        HostRequest request = request(ptr);
        NETWORK.execute(() -> read(request, buffer, position, limit));
        return true;
    }

    private static void run(HostRequest request) {
        request.startMillis = System.currentTimeMillis();
        try {
            byte[] uploadBody = readUpload(request);
            while (true) {
                Request.Builder builder = new Request.Builder().url(request.url);
                String contentType = null;
                for (String[] header : request.headers) {
                    builder.addHeader(header[0], header[1]);
                    if ("Content-Type".equalsIgnoreCase(header[0])) {
                        contentType = header[1];
                    }
                }
                RequestBody body = null;
                if (uploadBody != null || okhttp3.internal.http.HttpMethod.requiresRequestBody(request.method)) {
                    byte[] bytes = uploadBody == null ? new byte[0] : uploadBody;
                    body = RequestBody.create(bytes, contentType == null ? null : MediaType.parse(contentType));
                    request.sent = bytes.length;
                }
                builder.method(request.method, body);
                OkHttpClient.Builder client = CLIENT.newBuilder();
                if (request.connectTimeout > 0) {
                    client.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
                }
                if (request.readTimeout > 0) {
                    client.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
                }
                if (request.destroyed) {
                    return;
                }
                request.call = client.build().newCall(builder.build());
                Response response = request.call.execute();
                request.response = response;
                request.responseMillis = System.currentTimeMillis();
                String[] headers = headers(response);
                String location = response.header("Location");
                if (response.isRedirect() && location != null) {
                    String next = response.request().url().resolve(location) == null
                            ? location : response.request().url().resolve(location).toString();
                    response.close();
                    callback(request, "onRedirectReceived", new Class<?>[] {String.class, int.class, String[].class,
                            boolean.class, String.class, String.class}, next, response.code(), headers, false,
                            response.protocol().toString(), "");
                    if (!request.follow.take()) {
                        return;
                    }
                    request.url = next;
                    continue;
                }
                request.body = response.body().byteStream();
                request.jni.onResponseStarted(response.code(), response.message(), headers, false,
                        response.protocol().toString(), "");
                return;
            }
        } catch (IOException e) {
            fail(request, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readUpload(HostRequest request) throws IOException, InterruptedException {
        UploadDataStreamJni upload = request.upload;
        if (upload == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        while (request.uploadLength < 0 || out.size() < request.uploadLength) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
            upload.readData(buffer);
            Object[] result = request.uploadReads.poll(30, TimeUnit.SECONDS);
            if (result == null || request.destroyed) {
                throw new IOException("upload read did not finish");
            }
            int bytesRead = (Integer) result[0];
            ByteBuffer data = buffer.duplicate();
            data.position(0).limit(bytesRead);
            byte[] chunk = new byte[bytesRead];
            data.get(chunk);
            out.write(chunk);
            if ((Boolean) result[1]) {
                break;
            }
        }
        return out.toByteArray();
    }

    private static void read(HostRequest request, ByteBuffer buffer, int position, int limit) {
        try {
            byte[] chunk = new byte[limit - position];
            int n = request.body.read(chunk);
            if (n < 0) {
                request.finished = true;
                request.response.close();
                callback(request, "onSucceeded", new Class<?>[] {long.class}, request.received);
                return;
            }
            ByteBuffer target = buffer.duplicate();
            target.position(position);
            target.put(chunk, 0, n);
            request.received += n;
            callback(request, "onReadCompleted", new Class<?>[] {ByteBuffer.class, int.class, int.class, int.class,
                    long.class}, buffer, n, position, limit, request.received);
        } catch (IOException e) {
            fail(request, e);
        }
    }

    /** Chromium net error codes: refused -102, name not resolved -105, timed out -7, failed -2. */
    private static void fail(HostRequest request, IOException e) {
        if (request.destroyed) {
            return;
        }
        request.finished = true;
        int error = e instanceof ConnectException ? -102 : e instanceof UnknownHostException ? -105
                : e instanceof InterruptedIOException ? -7 : -2;
        callback(request, "onError", new Class<?>[] {int.class, int.class, String.class, long.class},
                error, error, String.valueOf(e.getMessage()), request.received);
    }

    private static String[] headers(Response response) {
        String[] headers = new String[response.headers().size() * 2];
        for (int i = 0; i < response.headers().size(); i++) {
            headers[2 * i] = response.headers().name(i);
            headers[2 * i + 1] = response.headers().value(i);
        }
        return headers;
    }

    /** The library calls RequestJni's private callbacks as JNI does, past Java's access checks. */
    private static void callback(HostRequest request, String name, Class<?>[] types, Object... args) {
        try {
            Method method = RequestJni.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(request.jni, args);
        } catch (InvocationTargetException e) {
            UNetJni.notifyJavaExceptionOccured(String.valueOf(e.getCause()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- upload streams ----

    static long attachUploadData(UploadDataStreamJni jni, long requestPtr, long length) {
        HostRequest request = request(requestPtr);
        request.upload = jni;
        request.uploadLength = length;
        long adapter = POINTERS.incrementAndGet();
        UPLOADS.put(adapter, request);
        return adapter;
    }

    static void onUploadReadSucceeded(long adapter, int bytesRead, boolean finalChunk) {
        HostRequest request = UPLOADS.get(adapter);
        if (request != null) {
            request.uploadReads.add(new Object[] {bytesRead, finalChunk});
        }
    }

    static void onUploadRewindSucceeded(long adapter) {
        // the host reads a body once and never asks for a rewind
    }

    static void destroyUpload(long adapter) {
        UPLOADS.remove(adapter);
    }
}
