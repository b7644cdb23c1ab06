/*
 * Stand-in for the offline-bundle (UCache) server (path /bundle on LocalServer). Bundles are published to it
 * (publish(...), or POST /bundle/publish?name=&version=&type=&dl_occasion= with the zip as body) and can be taken
 * offline (offline(name)). The app's update check (POST /bundle/check, the packed
 * com.uc.ucache.upgrade.pack.UpgradeRequest BundleUpgrader sends, read with its own codec) is answered in JSON
 * from them: each asked bundle whose published
 * version is newer than the asked one comes back with its version, download URL, md5 and params (bundle_type,
 * dl_occasion, dl_priority, ...); an offline one comes back with resp_type 4; others are left out. Zips are served at
 * /bundle/files/NAME-VERSION.zip with an ETag, answering 304 to a matching If-None-Match.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;
import com.uc.ucache.upgrade.pack.UpgradeBundleInfo;
import com.uc.ucache.upgrade.pack.UpgradeRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BundleApi {
    public static final String PREFIX = "/bundle";

    /** A published bundle. */
    public static final class Bundle {
        public final String name;
        public final String version;
        public final String type;
        public final byte[] zip;
        public final String md5;
        public final String fileName;
        public final Map<String, String> params;

        Bundle(String name, String version, String type, byte[] zip, Map<String, String> params) {
            this.name = name;
            this.version = version;
            this.type = type;
            this.zip = zip;
            this.md5 = UpgradeApi.md5(zip);
            this.fileName = name + "-" + version + ".zip";
            this.params = params;
        }
    }

    private static final Map<String, Bundle> BUNDLES = new LinkedHashMap<>();
    private static final Map<String, Bundle> FILES = new LinkedHashMap<>();
    private static final List<String> OFFLINE = new ArrayList<>();
    private static final List<UpgradeRequest> CHECKS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> DOWNLOADS = Collections.synchronizedList(new ArrayList<>());

    private BundleApi() {
    }

    public static void install() {
        LocalServer.get().register(PREFIX, BundleApi::handle);
    }

    /** The check URL to give com.uc.ucache.upgrade.UpgradeConfig. */
    public static String checkUrl() {
        return LocalServer.get().baseUrl() + PREFIX + "/check";
    }

    public static synchronized void reset() {
        BUNDLES.clear();
        FILES.clear();
        OFFLINE.clear();
        CHECKS.clear();
        DOWNLOADS.clear();
    }

    /** Publishes a bundle version; params go to the app as the bundle's params (bundle_type is added from type). */
    public static synchronized Bundle publish(String name, String version, String type, byte[] zip,
                                              Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("bundle_type", type);
        if (params != null) {
            all.putAll(params);
        }
        Bundle bundle = new Bundle(name, version, type, zip, all);
        BUNDLES.put(name, bundle);
        FILES.put(bundle.fileName, bundle);
        OFFLINE.remove(name);
        return bundle;
    }

    /** Takes a bundle offline: checks that ask for it are answered with resp_type 4. */
    public static synchronized void offline(String name) {
        BUNDLES.remove(name);
        if (!OFFLINE.contains(name)) {
            OFFLINE.add(name);
        }
    }

    /** The checks received, as the requests the app posted. */
    public static List<UpgradeRequest> checks() {
        synchronized (CHECKS) {
            return new ArrayList<>(CHECKS);
        }
    }

    /** The file names downloaded (200 answers only). */
    public static List<String> downloads() {
        synchronized (DOWNLOADS) {
            return new ArrayList<>(DOWNLOADS);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(PREFIX + "/files/")) {
                serveFile(exchange, path.substring((PREFIX + "/files/").length()));
            } else if (path.equals(PREFIX + "/publish") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> q = CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
                Map<String, String> params = new LinkedHashMap<>();
                if (q.get("dl_occasion") != null) {
                    params.put("dl_occasion", q.get("dl_occasion"));
                }
                Bundle b = publish(q.get("name"), q.get("version"), q.get("type"), LocalServer.readBody(exchange), params);
                LocalServer.replyJson(exchange, 200, "{\"code\":0,\"file\":\"" + b.fileName + "\",\"md5\":\"" + b.md5 + "\"}");
            } else if (path.equals(PREFIX + "/check") && "POST".equals(exchange.getRequestMethod())) {
                UpgradeRequest check = new UpgradeRequest();
                try {
                    check.parseFrom(LocalServer.readBody(exchange));
                } catch (IOException | RuntimeException e) {
                    LocalServer.replyJson(exchange, 400, "{\"code\":400}");
                    return;
                }
                CHECKS.add(check);
                LocalServer.replyJson(exchange, 200, answer(check).toString());
            } else {
                LocalServer.replyJson(exchange, 404, "{\"code\":404}");
            }
        } catch (org.json.JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"code\":400}");
        }
    }

    private static synchronized JSONObject answer(UpgradeRequest check) throws org.json.JSONException {
        JSONArray result = new JSONArray();
        for (UpgradeBundleInfo item : check.bundles) {
            String name = item.getName();
            if (OFFLINE.contains(name)) {
                result.put(new JSONObject().put("name", name).put("resp_type", 4));
                continue;
            }
            Bundle b = BUNDLES.get(name);
            if (b == null || UpgradeApi.compareVersions(b.version, item.getVersion()) <= 0) {
                continue;
            }
            JSONArray params = new JSONArray();
            for (Map.Entry<String, String> p : b.params.entrySet()) {
                params.put(new JSONObject().put("key", p.getKey()).put("value", p.getValue()));
            }
            result.put(new JSONObject().put("name", b.name).put("version", b.version).put("resp_type", 1)
                    .put("url", LocalServer.get().baseUrl() + PREFIX + "/files/" + b.fileName)
                    .put("md5", b.md5).put("params", params));
        }
        return new JSONObject().put("code", "UP-0").put("bundles", result);
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        Bundle b;
        synchronized (BundleApi.class) {
            b = FILES.get(name);
        }
        if (b == null) {
            LocalServer.replyJson(exchange, 404, "{\"code\":404}");
            return;
        }
        String etag = "\"" + b.md5 + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        DOWNLOADS.add(name);
        LocalServer.reply(exchange, 200, "application/zip", b.zip);
    }
}
