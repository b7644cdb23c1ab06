/*
 * Stand-in for the account (sign-in) server the account SDK posts to (cas.* / account.* methods, form fields, one
 * POST URL): accounts, service tickets and SMS codes are kept in memory. Accounts come from register() (a user and
 * password) or from a first SMS login (a new user, status 20003); a login issues a service ticket that the profile
 * methods and logout take. The SDK's request signature is checked for presence only (its key lives in the
 * SecurityGuard stand-in). The app's account server setting (system property "chihuo.account.server") points here.
 */
package com.uapp.chihuo.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each POST body is URL-decoded into a form, its method is counted, and answer dispatches on it;
 * every reply goes out as HTTP 200 with JSON status, message and optional data, so failures show
 * only in status (40003 when method, client_id or sign is empty). Logins go through login, which
 * maps a fresh random st- ticket to the uid; profile calls resolve that ticket back to an Account,
 * and cas.logout removes it. An SMS code is replaced by each new send and removed after a matching
 * login. The public static readers expose this in-memory state, and install registers the handler
 * only once.
 */
public final class AccountApi {
    public static final String PATH = "/account/api";

    /** A kept account. */
    public static final class Account {
        public final String uid;
        public final String loginName;
        public String password;
        public String mobile;
        public String nickname;
        public String avatar = "";
        public final long registerTime = System.currentTimeMillis() / 1000;

        Account(String uid, String loginName) {
            this.uid = uid;
            this.loginName = loginName;
        }
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> tickets = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private static final AtomicLong nextUid = new AtomicLong(10001);
    private static boolean installed;

    private AccountApi() {
    }

    /** Registers the handler on the local server; returns the URL the SDK posts to. */
    public static synchronized String install() {
        LocalServer server = LocalServer.get();
        if (!installed) {
            server.register(PATH, AccountApi::handle);
            installed = true;
        }
        return server.baseUrl() + PATH;
    }

    /** Creates an account with a user name and password (the server's registration); returns its uid. */
    public static String register(String loginName, String password, String nickname) {
        Account account = new Account(String.valueOf(nextUid.getAndIncrement()), loginName);
        account.password = password;
        account.nickname = nickname;
        accounts.put(account.uid, account);
        return account.uid;
    }

    /** The account of a uid, as the server keeps it (null when unknown). */
    public static Account account(String uid) {
        return uid == null ? null : accounts.get(uid);
    }

    /** The last SMS code sent to a mobile (what the phone would receive), null when none is pending. */
    public static String sentSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The uid a service ticket belongs to, null when it is unknown or logged out. */
    public static String uidOfTicket(String ticket) {
        return ticket == null ? null : tickets.get(ticket);
    }

    /** How many times a method was called. */
    public static int calls(String method) {
        Integer n = calls.get(method);
        return n == null ? 0 : n;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(LocalServer.readBody(exchange), StandardCharsets.UTF_8));
        String method = form.get("method");
        if (method != null) {
            calls.merge(method, 1, Integer::sum);
        }
        String json;
        if (method == null || isEmpty(form.get("client_id")) || isEmpty(form.get("sign"))) {
            json = status(40003, "missing method, client_id or sign", null);
        } else {
            json = answer(method, form);
        }
        LocalServer.replyJson(exchange, 200, json);
    }

    private static String answer(String method, Map<String, String> form) {
        switch (method) {
            case "cas.login": {
                String name = form.get("login_name");
                Account account = byLoginName(name);
                if (account == null || account.password == null || !account.password.equals(form.get("password"))) {
                    return status(50065, "wrong user name or password", tip("用户名或密码错误"));
                }
                return status(20000, "ok", login(account));
            }
            case "cas.sendSmsCodeForMobileAuthAndLogin":
            case "cas.sendSmsCodeForLogin": {
                String mobile = form.get("mobile");
                if (isEmpty(mobile)) {
                    return status(50002, "mobile is empty", tip("请输入手机号"));
                }
                String code = String.valueOf(100000 + (int) (Math.random() * 900000));
                smsCodes.put(mobile, code);
                return status(20000, "ok", new LinkedHashMap<>());
            }
            case "cas.loginWithSmsCode":
            case "cas.loginWithSmsCodeAndToken": {
                String mobile = form.get("mobile");
                String code = smsCodes.get(mobile == null ? "" : mobile);
                if (code == null || !code.equals(form.get("sms_code"))) {
                    return status(52004, "wrong sms code", tip("验证码错误"));
                }
                smsCodes.remove(mobile);
                Account account = byMobile(mobile);
                boolean isNew = account == null;
                if (isNew) {
                    account = new Account(String.valueOf(nextUid.getAndIncrement()), mobile);
                    account.mobile = mobile;
                    account.nickname = "";
                    accounts.put(account.uid, account);
                }
                Map<String, Object> data = login(account);
                data.put("avatar_uri", account.avatar);
                return status(isNew ? 20003 : 20000, "ok", data);
            }
            case "account.getProfileByServiceTicket": {
                Account account = account(uidOfTicket(form.get("service_ticket")));
                if (account == null) {
                    return status(51001, "invalid service ticket", tip(""));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("uid", account.uid);
                data.put("nickname", account.nickname);
                Map<String, Object> avatar = new LinkedHashMap<>();
                avatar.put("avatar_uri", account.avatar);
                avatar.put("avatar_state", 1);
                data.put("avatar", avatar);
                data.put("register_time", account.registerTime);
                data.put("security_mobile", account.mobile == null ? "" : account.mobile);
                return status(20000, "ok", data);
            }
            case "account.updateProfileByServiceTicket": {
                Account account = account(uidOfTicket(form.get("service_ticket")));
                if (account == null) {
                    return status(51001, "invalid service ticket", tip(""));
                }
                if (form.containsKey("nickname")) {
                    account.nickname = form.get("nickname");
                }
                if (form.containsKey("avatar")) {
                    account.avatar = form.get("avatar");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("nickname_state", 1);
                return status(20000, "ok", data);
            }
            case "cas.getUserBasicInfoByServiceTicket": {
                Account account = account(uidOfTicket(form.get("service_ticket")));
                if (account == null) {
                    return status(51001, "invalid service ticket", tip(""));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("uid", account.uid);
                data.put("nickname", account.nickname);
                return status(20000, "ok", data);
            }
            case "cas.logout": {
                String ticket = form.get("service_ticket");
                if (ticket == null || tickets.remove(ticket) == null) {
                    return status(51001, "invalid service ticket", tip(""));
                }
                return status(20000, "ok", new LinkedHashMap<>());
            }
            default:
                return status(40003, "unknown method " + method, null);
        }
    }

    private static Map<String, Object> login(Account account) {
        String ticket = "st-" + UUID.randomUUID();
        tickets.put(ticket, account.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", account.uid);
        data.put("service_ticket", ticket);
        data.put("nickname", account.nickname);
        return data;
    }

    private static Account byLoginName(String name) {
        for (Account account : accounts.values()) {
            if (account.loginName.equals(name)) {
                return account;
            }
        }
        return null;
    }

    private static Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, Object> tip(String tip) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tip", tip);
        return data;
    }

    private static String status(int status, String message, Map<String, Object> data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return new Gson().toJson(body);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
