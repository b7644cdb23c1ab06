/*
 * Stand-in for the upgrade server (path /upgrade on LocalServer). Releases are published to it (publish(...), or
 * POST /upgrade/publish?product=&version=&description=&net_type= with the APK as body); the app's check
 * (POST /upgrade/check, the client's 16-byte header and its UpgradeBatch protobuf, as com.uc.upgrade.sdk
 * .UpgradeRequester sends it; a sealed one, flag 0x1f, is opened with the app's SecurityGuard key as ProfileApi opens
 * the gateway's) is answered from them: a release of the asked product newer than the app's version
 * comes back as an UpgradeInfo (update type 1, version, download URL, size, md5, notice, net_type) with the
 * client's response header; otherwise update type 0. Published files are served at /upgrade/files/NAME with Range
 * support, for the download engine.
 * Patches (publishPatch) are published for a product's app version and a component (the hot patch's "deployment"):
 * a component check (mode 3, the components as extras, the device's deploy id as key value "dv") is answered with
 * update type 4 and one package file per component that has a patch the device has not deployed (name, size,
 * patch version, download URL, md5); with nothing to offer, update type 0.
 */
package com.uapp.chihuo.server;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpgradeApi {
    /** A published release. */
    public static final class Release {
        public final String product;
        public final String version;
        public final String description;
        public final String netType;
        public final String fileName;
        public final byte[] file;
        public final String md5;

        Release(String product, String version, String description, String netType, byte[] file) {
            this.product = product;
            this.version = version;
            this.description = description;
            this.netType = netType;
            this.file = file;
            this.fileName = product + "-" + version + ".apk";
            this.md5 = md5(file);
        }

        /** A patch: version is the deploy id it brings, fileName names base version and component. */
        Release(String product, String patchVersion, String fileName, byte[] patch) {
            this.product = product;
            this.version = patchVersion;
            this.description = null;
            this.netType = null;
            this.file = patch;
            this.fileName = fileName;
            this.md5 = md5(patch);
        }
    }

    /** What a check asked: product, app version, child version, utdid, upgrade mode. */
    public static final class Check {
        public String product = "";
        public String appVersion = "";
        public String childVersion = "";
        public String utdid = "";
        public int mode;
        public boolean offered;
        /** The key values the client sent (dv, os_ver, ...) and the components it asked about, by name. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> components = new LinkedHashMap<>();
    }

    private static final Map<String, Release> RELEASES = new LinkedHashMap<>();
    private static final Map<String, Release> FILES = new LinkedHashMap<>();
    private static final Map<String, Release> PATCHES = new LinkedHashMap<>();
    private static final List<Check> CHECKS = Collections.synchronizedList(new ArrayList<>());

    private UpgradeApi() {
    }

    public static void install() {
        LocalServer.get().register("/upgrade", UpgradeApi::handle);
    }

    /** The check URL to give com.uc.upgrade.UpgradeSettings (or the CMS param cms_upgrade_server_url). */
    public static String checkUrl() {
        return LocalServer.get().baseUrl() + "/upgrade/check";
    }

    public static synchronized void reset() {
        RELEASES.clear();
        PATCHES.clear();
        FILES.clear();
        CHECKS.clear();
    }

    public static synchronized Release publish(String product, String version, String description, String netType,
                                               byte[] apk) {
        Release release = new Release(product, version, description, netType, apk);
        RELEASES.put(product, release);
        FILES.put(release.fileName, release);
        return release;
    }

    /** A patch of a product's app version for a component; patchVersion is the deploy id it brings. */
    public static synchronized Release publishPatch(String product, String appVersion, String component,
                                                    String patchVersion, byte[] patch) {
        Release release = new Release(product, patchVersion,
                product + "-" + appVersion + "-" + component + "-" + patchVersion + ".patch", patch);
        PATCHES.put(product + "/" + appVersion + "/" + component, release);
        FILES.put(release.fileName, release);
        return release;
    }

    public static List<Check> checks() {
        synchronized (CHECKS) {
            return new ArrayList<>(CHECKS);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/upgrade/files/")) {
            serveFile(exchange, path.substring("/upgrade/files/".length()));
        } else if (path.equals("/upgrade/publish") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> q = CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
            Release r = publish(q.get("product"), q.get("version"), q.get("description"), q.get("net_type"),
                    LocalServer.readBody(exchange));
            LocalServer.replyJson(exchange, 200, "{\"code\":0,\"file\":\"" + r.fileName + "\",\"md5\":\"" + r.md5 + "\"}");
        } else if (path.equals("/upgrade/check") && "POST".equals(exchange.getRequestMethod())) {
            byte[] body = LocalServer.readBody(exchange);
            if (body.length < 16) {
                LocalServer.reply(exchange, 400, "application/octet-stream", new byte[0]);
                return;
            }
            int offset = 16;
            if (body[2] == 0x1f) {
                // sealed with the app's SecurityGuard key, which the server shares
                try {
                    body = ProfileApi.open(java.util.Arrays.copyOfRange(body, 16, body.length));
                    offset = 0;
                } catch (Exception e) {
                    LocalServer.reply(exchange, 400, "application/octet-stream", new byte[0]);
                    return;
                }
            }
            Check check = parseCheck(body, offset);
            CHECKS.add(check);
            byte[] info = answer(check);
            byte[] reply = new byte[16 + info.length];
            reply[0] = 0x60;
            reply[3] = (byte) 0xD0;
            System.arraycopy(info, 0, reply, 16, info.length);
            LocalServer.reply(exchange, 200, "application/octet-stream", reply);
        } else {
            LocalServer.replyJson(exchange, 404, "{\"code\":404}");
        }
    }

    /** UpgradeBatch: 1 device info (3 app version, 8 child version, 13 product, 14 utdid), 3 mode. */
    private static Check parseCheck(byte[] data, int offset) throws IOException {
        Check check = new Check();
        CodedInputStream in = CodedInputStream.newInstance(data, offset, data.length - offset);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int field = tag >>> 3;
            if (field == 1) {
                CodedInputStream device = CodedInputStream.newInstance(in.readBytes().toByteArray());
                for (int t = device.readTag(); t != 0; t = device.readTag()) {
                    switch (t >>> 3) {
                        case 3: check.appVersion = device.readString(); break;
                        case 8: check.childVersion = device.readString(); break;
                        case 13: check.product = device.readString(); break;
                        case 14: check.utdid = device.readString(); break;
                        default: device.skipField(t);
                    }
                }
            } else if (field == 3) {
                check.mode = in.readInt32();
            } else if (field == 5 || field == 7) {
                // 5 KeyValue (1 key, 2 value), 7 Extra (1 name, 3 value: the component's version)
                CodedInputStream entry = CodedInputStream.newInstance(in.readBytes().toByteArray());
                String key = "";
                String value = "";
                for (int t = entry.readTag(); t != 0; t = entry.readTag()) {
                    if (t >>> 3 == 1) {
                        key = entry.readString();
                    } else if (t >>> 3 == (field == 5 ? 2 : 3)) {
                        value = entry.readString();
                    } else {
                        entry.skipField(t);
                    }
                }
                (field == 5 ? check.params : check.components).put(key, value);
            } else {
                in.skipField(tag);
            }
        }
        return check;
    }

    /** UpgradeInfo: 1 update type, 2 version name, 3 version code (1-3 required), 8 version, 11 publish type, 21 download URL, 22 size, 23 md5, 24 configs, 26 notice. */
    private static synchronized byte[] answer(Check check) throws IOException {
        if (check.mode == 3) {
            return answerComponents(check);
        }
        Release release = RELEASES.get(check.product);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        boolean newer = release != null && compareVersions(release.version, check.appVersion) > 0;
        // fields 1-3 are required by the client's message
        out.writeInt32(1, newer ? 1 : 0);
        out.writeString(2, newer ? release.version : "");
        out.writeInt32(3, 0);
        if (newer) {
            check.offered = true;
            out.writeString(8, release.version);
            out.writeInt32(11, 1);
            out.writeString(21, LocalServer.get().baseUrl() + "/upgrade/files/" + release.fileName);
            out.writeInt32(22, release.file.length);
            out.writeString(23, release.md5);
            if (release.netType != null) {
                out.writeBytes(24, keyValue("net_type", release.netType));
            }
            if (release.description != null) {
                ByteArrayOutputStream notice = new ByteArrayOutputStream();
                CodedOutputStream n = CodedOutputStream.newInstance(notice);
                n.writeString(2, release.description);
                n.flush();
                out.writeBytes(26, com.google.protobuf.ByteString.copyFrom(notice.toByteArray()));
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** UpgradeInfo for components: 1-3 as required, 27 package files (1 name, 2 size, 3 version, 4 version code,
     *  6 path, 7 download URL, 8 size, 9 md5). */
    private static byte[] answerComponents(Check check) throws IOException {
        ByteArrayOutputStream files = new ByteArrayOutputStream();
        CodedOutputStream f = CodedOutputStream.newInstance(files);
        int offered = 0;
        for (String component : check.components.keySet()) {
            Release patch = PATCHES.get(check.product + "/" + check.appVersion + "/" + component);
            if (patch == null || patch.version.equals(check.params.get("dv"))) {
                continue;
            }
            ByteArrayOutputStream item = new ByteArrayOutputStream();
            CodedOutputStream o = CodedOutputStream.newInstance(item);
            o.writeString(1, component);
            o.writeInt32(2, patch.file.length);
            o.writeString(3, patch.version);
            o.writeInt32(4, 0);
            o.writeString(6, patch.fileName);
            o.writeString(7, LocalServer.get().baseUrl() + "/upgrade/files/" + patch.fileName);
            o.writeInt32(8, patch.file.length);
            o.writeString(9, patch.md5);
            o.flush();
            f.writeBytes(27, com.google.protobuf.ByteString.copyFrom(item.toByteArray()));
            offered++;
        }
        f.flush();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, offered > 0 ? 4 : 0);
        out.writeString(2, "");
        out.writeInt32(3, 0);
        out.flush();
        check.offered = offered > 0;
        bytes.write(files.toByteArray());
        return bytes.toByteArray();
    }

    private static com.google.protobuf.ByteString keyValue(String key, String value) throws IOException {
        ByteArrayOutputStream kv = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(kv);
        o.writeString(1, key);
        o.writeString(2, value);
        o.flush();
        return com.google.protobuf.ByteString.copyFrom(kv.toByteArray());
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        Release release;
        synchronized (UpgradeApi.class) {
            release = FILES.get(name);
        }
        if (release == null) {
            LocalServer.replyJson(exchange, 404, "{\"code\":404}");
            return;
        }
        byte[] file = release.file;
        int start = 0;
        int end = file.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            start = Integer.parseInt(se[0]);
            if (se.length > 1 && !se[1].isEmpty()) {
                end = Math.min(end, Integer.parseInt(se[1]));
            }
            status = 206;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        }
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        int length = end - start + 1;
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, start, length);
        }
    }

    static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
