/*
 * Stand-in for the app's user profile server (the account part's UserApi, on the business base URL): the app's
 * register after a sign-in (POST /api/v1/user/register) and its profile change (POST /api/v1/user/info/modify) are
 * answered for the user whose service ticket (kps_wg) the sign-in server (AccountApi) issued. A user's first
 * register makes them a new user (is_new_user 1), later ones answer 0; a profile change is kept on the account
 * (nickname, avatar) and in the user's profile, which GET /api/v1/user/info serves back. An unknown ticket answers status 10004 (user does not exist).
 * Base URL: the app's chihuo.baseUrl (LocalServer.get().baseUrl()).
 */
package com.uapp.chihuo.server;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UserProfileApi {
    static final int USER_NOT_EXIST = 10004;

    /** The uids that registered with the app, and each user's profile fields as last changed. */
    private static final Set<String> registered = ConcurrentHashMap.newKeySet();
    private static final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();
    private static boolean installed;

    private UserProfileApi() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        LocalServer server = LocalServer.get();
        server.register("/api/v1/user/register", UserProfileApi::register);
        server.register("/api/v1/user/info/modify", UserProfileApi::modify);
        server.register("/api/v1/user/info", UserProfileApi::info);
        installed = true;
    }

    /** Marks an account as a user of the app already (registered from another device): its next register is not new. */
    public static void addUser(String uid) {
        registered.add(uid);
    }

    /** Whether a uid has registered with the app. */
    public static boolean isRegistered(String uid) {
        return registered.contains(uid);
    }

    /** A user's profile fields as the app last changed them (null when never changed). */
    public static JSONObject profile(String uid) {
        return profiles.get(uid);
    }

    static void register(HttpExchange exchange) throws IOException {
        AccountApi.Account account = accountOf(exchange);
        if (account == null) {
            LocalServer.replyJson(exchange, 200, failure());
            return;
        }
        boolean isNew = registered.add(account.uid);
        try {
            JSONObject data = new JSONObject();
            data.put("is_new_user", isNew ? 1 : 0);
            data.put("user_info", userInfo(account));
            LocalServer.replyJson(exchange, 200, success(data));
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500,\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    /** A user's profile (user_id, or the signed-in user), with the fields as the app last changed them. */
    static void info(HttpExchange exchange) throws IOException {
        AccountApi.Account me = accountOf(exchange);
        String uid = query(exchange).get("user_id");
        AccountApi.Account account = uid == null || uid.isEmpty() ? me : AccountApi.account(uid);
        if (me == null || account == null) {
            LocalServer.replyJson(exchange, 200, failure());
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("nickname", account.nickname == null ? "" : account.nickname);
            info.put("avatar", account.avatar == null ? "" : account.avatar);
            JSONObject profile = profiles.get(account.uid);
            if (profile != null) {
                String[][] names = {{"province", "province"}, {"city", "city"},
                        {"hometown_province", "hometownProvince"}, {"hometown_city", "hometownCity"}};
                for (String[] name : names) {
                    if (profile.has(name[0])) {
                        info.put(name[1], profile.get(name[0]));
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("user_info", info);
            LocalServer.replyJson(exchange, 200, success(data));
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 500, "{\"status\":500,\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    static void modify(HttpExchange exchange) throws IOException {
        AccountApi.Account account = accountOf(exchange);
        if (account == null) {
            LocalServer.replyJson(exchange, 200, failure());
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
            JSONObject changed = body.optJSONObject("user_info");
            JSONObject profile = profiles.computeIfAbsent(account.uid, k -> new JSONObject());
            if (changed != null) {
                for (Iterator<String> it = changed.keys(); it.hasNext(); ) {
                    String key = it.next();
                    profile.put(key, changed.get(key));
                }
                if (changed.has("nickname")) {
                    account.nickname = changed.getString("nickname");
                }
                if (changed.has("avatar")) {
                    account.avatar = changed.getString("avatar");
                }
            }
            JSONObject data = new JSONObject();
            data.put("user_info", userInfo(account));
            LocalServer.replyJson(exchange, 200, success(data));
        } catch (JSONException e) {
            LocalServer.replyJson(exchange, 400, "{\"status\":400,\"message\":\"bad body\"}");
        }
    }

    /**
     * The signed-in user of a request: kps_wg is the app's Base64 of its SecurityGuard static-data ciphertext (a
     * 2-byte secure number, then the data) of "token=TICKET&uid=UID&nickname=..."; the ticket must be one the
     * sign-in server issued to that uid.
     */
    private static AccountApi.Account accountOf(HttpExchange exchange) {
        String kps = query(exchange).get("kps_wg");
        if (kps == null || kps.isEmpty()) {
            return null;
        }
        try {
            byte[] sealed = Base64.getDecoder().decode(kps);
            String secureNo = String.valueOf((short) (((sealed[0] & 0xff) << 8) | (sealed[1] & 0xff)));
            byte[] data = Arrays.copyOfRange(sealed, 2, sealed.length);
            String plain = new String(SecurityGuardManager.getInstance(null).getStaticDataEncryptComp()
                    .staticBinarySafeDecryptNoB64(16, secureNo, data, ""), StandardCharsets.UTF_8);
            Map<String, String> fields = new HashMap<>();
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String uid = AccountApi.uidOfTicket(fields.get("token"));
            return uid != null && uid.equals(fields.get("uid")) ? AccountApi.account(uid) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject userInfo(AccountApi.Account account) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("user_id", account.uid);
        info.put("user_type", 0);
        info.put("nickname", account.nickname == null ? "" : account.nickname);
        info.put("avatar", account.avatar == null ? "" : account.avatar);
        return info;
    }

    private static String success(JSONObject data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", 0);
        json.put("message", "ok");
        json.put("data", data);
        return json.toString();
    }

    private static String failure() {
        return "{\"status\":" + USER_NOT_EXIST + ",\"message\":\"user does not exist\"}";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }
}
