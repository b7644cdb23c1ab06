/*
 * Stand-in for the app's profile server (the UserApi of com.uc.platform.account.profile, at the build setting
 * chihuo.ucBaseUrl): each call names its user by kps_wg, the account SDK's "token=<service ticket>&uid=..&nickname=.."
 * encrypted with the app's SecurityGuard key (2-byte key number, then the static-data cipher; the server holds the
 * same keys), whose ticket must be one AccountApi issued to that uid; sign_wg must be present. POST /api/v1/user/register makes the user's profile on first call (a new
 * user, is_new_user 1, with the nickname of the sign-in account) and answers it; POST /api/v1/user/info/modify
 * takes {"user_info": {...}} and keeps the fields it names (nickname, avatar, introduction, birthday, gender,
 * province, city, hometown_province, hometown_city, tags as tag ids); GET /api/v1/user/info serves a user's
 * profile (user_id, or the caller), tags chosen marking tagStatus 1, examStatus 1 once the user passed the exam
 * (passExam); GET /api/v1/user/tags serves the tag catalogue published to it (publishTags) with the caller's chosen
 * tags.
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileApi {
    private static final String BASE = "/api/v1/user";
    /** uid -> the profile as the modify request names its fields. */
    private static final Map<String, JSONObject> PROFILES = new ConcurrentHashMap<>();
    /** category -> tag id -> tag name. */
    private static final Map<String, Map<String, String>> TAGS = new LinkedHashMap<>();

    private ProfileApi() {
    }

    public static String install() {
        LocalServer server = LocalServer.get();
        server.register(BASE + "/register", ProfileApi::register);
        server.register(BASE + "/info", ProfileApi::info);
        server.register(BASE + "/info/modify", ProfileApi::modify);
        server.register(BASE + "/tags", ProfileApi::tags);
        return server.baseUrl();
    }

    /** Adds tags (id, name pairs) to a category of the catalogue. */
    public static synchronized void publishTags(String category, String... idAndName) {
        Map<String, String> tags = TAGS.computeIfAbsent(category, k -> new LinkedHashMap<>());
        for (int i = 0; i + 1 < idAndName.length; i += 2) {
            tags.put(idAndName[i], idAndName[i + 1]);
        }
    }

    /** Keeps the profile of a user who registered from another device: their next register is not new. */
    public static void addProfile(String uid, String nickname) {
        try {
            PROFILES.putIfAbsent(uid, new JSONObject().put("nickname", nickname).put("avatar", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user passed the exam (the exam page's server side): their profile says so (examStatus 1) from then on. */
    public static void passExam(String uid) {
        JSONObject profile = PROFILES.get(uid);
        try {
            synchronized (profile) {
                profile.put("exam_status", 1);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile kept for a user (a copy), or null. */
    public static JSONObject profile(String uid) {
        JSONObject profile = PROFILES.get(uid);
        try {
            return profile == null ? null : new JSONObject(profile.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The caller's uid from kps_wg, or null when unsigned, undecryptable or its ticket is unknown. */
    static String caller(Map<String, String> query) {
        String kps = query.get("kps_wg");
        if (query.get("sign_wg") == null || query.get("sign_wg").isEmpty() || kps == null || kps.isEmpty()) {
            return null;
        }
        try {
            Map<String, String> fields = CmsApi.parseQuery(open(kps));
            String uid = AccountApi.uidOfTicket(fields.get("token"));
            return uid != null && uid.equals(fields.get("uid")) ? uid : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens a value sealed with the app's SecurityGuard key: Base64 of the 2-byte key number and the cipher. */
    private static String open(String sealedBase64) throws Exception {
        return new String(open(java.util.Base64.getDecoder().decode(sealedBase64.trim())), StandardCharsets.UTF_8);
    }

    /** Seals bytes with the app's SecurityGuard key of that number: the 2-byte key number and the cipher. */
    static byte[] seal(String keyNo, byte[] plain) throws Exception {
        byte[] cipher = com.alibaba.wireless.security.open.SecurityGuardManager.getInstance(null).getStaticDataEncryptComp()
                .staticBinarySafeEncryptNoB64(16, keyNo, plain, "");
        short no = Short.parseShort(keyNo);
        byte[] sealed = java.util.Arrays.copyOf(new byte[]{(byte) (no >> 8), (byte) no}, cipher.length + 2);
        System.arraycopy(cipher, 0, sealed, 2, cipher.length);
        return sealed;
    }

    /** Opens bytes sealed with the app's SecurityGuard key: the 2-byte key number and the cipher. */
    static byte[] open(byte[] sealed) throws Exception {
        return com.alibaba.wireless.security.open.SecurityGuardManager.getInstance(null).getStaticDataEncryptComp()
                .staticBinarySafeDecryptNoB64(16, keyNo(sealed), java.util.Arrays.copyOfRange(sealed, 2, sealed.length), "");
    }

    /** The key number a sealed value names in its first two bytes. */
    static String keyNo(byte[] sealed) {
        return String.valueOf((short) (((sealed[0] & 0xff) << 8) | (sealed[1] & 0xff)));
    }

    /** A request body; the gateway-encrypted ones (X-Upaas-Sec-Req, EncryptInterceptor) are opened. */
    static String body(HttpExchange exchange) throws IOException {
        String body = new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8);
        if (exchange.getRequestHeaders().getFirst("X-Upaas-Sec-Req") == null || body.isEmpty()) {
            return body;
        }
        try {
            return open(body);
        } catch (Exception e) {
            return "";
        }
    }

    private static void answer(HttpExchange exchange, JSONObject data) throws IOException {
        try {
            JSONObject body = data == null
                    ? new JSONObject().put("status", 40100).put("message", "user not signed in")
                    : new JSONObject().put("status", 0).put("message", "ok").put("data", data);
            LocalServer.replyJson(exchange, 200, body.toString());
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":\"bad request\"}");
        }
    }

    private static void register(HttpExchange exchange) throws IOException {
        String uid = caller(CmsApi.parseQuery(exchange.getRequestURI().getRawQuery()));
        LocalServer.readBody(exchange);
        if (uid == null) {
            answer(exchange, null);
            return;
        }
        try {
            boolean isNew = !PROFILES.containsKey(uid);
            if (isNew) {
                AccountApi.Account account = AccountApi.account(uid);
                PROFILES.put(uid, new JSONObject().put("nickname", account == null || account.nickname == null ? "" : account.nickname)
                        .put("avatar", account == null ? "" : account.avatar));
            }
            JSONObject profile = PROFILES.get(uid);
            answer(exchange, new JSONObject().put("is_new_user", isNew ? 1 : 0).put("user_info", new JSONObject()
                    .put("user_id", uid).put("user_type", 1).put("nickname", profile.optString("nickname"))
                    .put("avatar", profile.optString("avatar"))));
        } catch (JSONException e) {
            answer(exchange, null);
        }
    }

    private static void modify(HttpExchange exchange) throws IOException {
        String uid = caller(CmsApi.parseQuery(exchange.getRequestURI().getRawQuery()));
        String body = body(exchange);
        if (uid == null) {
            answer(exchange, null);
            return;
        }
        try {
            JSONObject changes = new JSONObject(body).getJSONObject("user_info");
            JSONObject profile = PROFILES.computeIfAbsent(uid, k -> new JSONObject());
            synchronized (profile) {
                for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    profile.put(key, changes.get(key));
                }
            }
            JSONObject userInfo = new JSONObject(profile.toString()).put("user_id", uid);
            userInfo.remove("tags");
            answer(exchange, new JSONObject().put("user_info", userInfo));
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 200, "{\"status\":400,\"message\":\"bad user_info\"}");
        }
    }

    /** The profile in the field names of the app's UserInfo. */
    private static void info(HttpExchange exchange) throws IOException {
        Map<String, String> query = CmsApi.parseQuery(exchange.getRequestURI().getRawQuery());
        String uid = caller(query);
        if (uid == null) {
            answer(exchange, null);
            return;
        }
        String target = query.get("user_id") == null || query.get("user_id").isEmpty() ? uid : query.get("user_id");
        JSONObject profile = PROFILES.get(target);
        try {
            if (profile == null) {
                LocalServer.replyJson(exchange, 200, "{\"status\":40400,\"message\":\"user not exist\"}");
                return;
            }
            JSONObject userInfo = new JSONObject();
            synchronized (profile) {
                userInfo.put("nickname", profile.optString("nickname"))
                        .put("avatar", profile.optString("avatar"))
                        .put("province", profile.optString("province"))
                        .put("city", profile.optString("city"))
                        .put("hometownProvince", profile.optString("hometown_province"))
                        .put("hometownCity", profile.optString("hometown_city"))
                        .put("tagStatus", profile.optJSONArray("tags") != null && profile.optJSONArray("tags").length() > 0 ? 1 : 0)
                        .put("examStatus", profile.optInt("exam_status"));
            }
            answer(exchange, new JSONObject().put("user_info", userInfo));
        } catch (JSONException e) {
            answer(exchange, null);
        }
    }

    private static void tags(HttpExchange exchange) throws IOException {
        String uid = caller(CmsApi.parseQuery(exchange.getRequestURI().getRawQuery()));
        if (uid == null) {
            answer(exchange, null);
            return;
        }
        try {
            JSONObject profile = PROFILES.get(uid);
            List<String> chosen = new ArrayList<>();
            JSONArray ids = profile == null ? null : profile.optJSONArray("tags");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                chosen.add(ids.getString(i));
            }
            JSONArray available = new JSONArray();
            JSONArray selected = new JSONArray();
            synchronized (ProfileApi.class) {
                for (Map.Entry<String, Map<String, String>> category : TAGS.entrySet()) {
                    JSONArray tags = new JSONArray();
                    for (Map.Entry<String, String> tag : category.getValue().entrySet()) {
                        JSONObject item = new JSONObject().put("id", tag.getKey()).put("name", tag.getValue());
                        tags.put(item);
                        if (chosen.contains(tag.getKey())) {
                            selected.put(item);
                        }
                    }
                    available.put(new JSONObject().put("category", category.getKey()).put("tags", tags));
                }
            }
            answer(exchange, new JSONObject().put("selected_tags", selected).put("available_tags", available));
        } catch (JSONException e) {
            answer(exchange, null);
        }
    }
}
