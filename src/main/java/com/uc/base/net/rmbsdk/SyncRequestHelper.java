/*
 * Talks to a sync server with JSON POST requests for three operations: meta returns the queue ids
 * of a biz and channel pair, pull returns up to ten messages of one queue from a start sequence,
 * and ack sends a sequence number back. Each operation builds its URL with getSyncServerUrl, which
 * adds the operation name and a signed nonce and timestamp query, then posts through doSyncPost.
 * An empty body or a nonzero "status" field is reported to stats through onRequestError and
 * RmbStatsHelper.statSyncError. Parse failures are only printed, and the caller gets null. One
 * static Random is shared by all calls, and publicParam2Map separately splits a query-style string
 * into a map.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.impl.UnetManager;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName SyncRequestHelper
 * @ClassFunction sync request
 *
 */
class SyncRequestHelper {

    private static final String TAG = "RMB-SDK";

    /**
     * One Random shared by all calls supplies the nonces; java.util.Random allows concurrent
     * nextInt calls.
     */
    private static final Random RANDOM = new Random();

    /**
     * Path segments appended to the server URL, also reported as sync_type in error stats.
     */
    private static final String SYNC_META = "meta";
    private static final String SYNC_PULL = "pull";
    private static final String SYNC_ACK = "ack";

    /**
     * 协议字段
     */
    private static final String APP_ID = "app_id";
    /**
     * Keys of the JSON request bodies.
     */
    private static final String BIZ_ID = "biz_id";
    private static final String CHANNEL_ID = "channel_id";
    private static final String QUEUE_ID = "queue_id";
    private static final String USER_ID = "user_id";
    private static final String DS_TYPE = "ds_type";
    private static final String DS = "ds";
    private static final String SEQ = "seq";
    private static final String COUNT = "count";

    /**
     * 获取ServerURL
     */
    private static String getSyncServerUrl(String syncType) {

        // 获取网关地址
        String serverUrl = UnetManager.get().getRmbManager().getRmbInterface().getSyncServer();
        // Makes sure exactly one slash separates the base from the operation, so a base of
        // "x/sync" or "x/sync/" with pull both give "x/sync/pull"; a null base from getSyncServer
        // throws here.
        if (!serverUrl.endsWith("/")) {
            serverUrl += "/";
        }

        // 最终地址
        serverUrl += syncType;

        // 验签
        StringBuilder sb = new StringBuilder();
        // nextInt spans the whole int range, so the nonce can be negative, for example "-17"; the
        // timestamp is in epoch milliseconds.
        String nonce = String.valueOf(RANDOM.nextInt());
        String timestamp = String.valueOf(System.currentTimeMillis());
        sb.append("nonce=").append(nonce);
        sb.append("&timestamp=").append(timestamp);

        // Only "nonce=..&timestamp=.." is signed, in that order, before sign is appended. The
        // checking side must rebuild the same string.
        String sign = sb.toString();
        String code = UnetManager.get().getRmbManager().getRmbInterface().signature(sign);
        sb.append("&sign=").append(code);

        // The result has the form base/operation?nonce=N&timestamp=T&sign=S.
        return serverUrl + "?" +sb.toString();
    }

    private static void onRequestError(String syncType, String bizId,
                                       String channelId, int status, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("error: syncType=").append(syncType)
                .append(", bizId=").append(bizId)
                .append(", channelId=").append(channelId)
                .append(", status=").append(status)
                .append(", errMsg=").append(msg);

        // The status is either the transport error code or the server's status field, depending on
        // which step failed.
        RmbStatsHelper.statSyncError(syncType, bizId, channelId, status, msg);
    }

    /**
     * 获取队列ID
     */
    static String[] meta(String bizId, String channelId) {

        String serverUrl = getSyncServerUrl(SYNC_META);

        // 构建body
        byte[] body = null;
        try {
            JSONObject bodyJson = new JSONObject();
            bodyJson.put(BIZ_ID, bizId);
            bodyJson.put(CHANNEL_ID, channelId);
            body = bodyJson.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // body is null only when a JSON put threw; in that case no request is sent and nothing is
        // reported.
        if (body == null) {
            return null;
        }

        SyncResp resp = doSyncPost(serverUrl, body);
        String respStr = resp.response;

        // An empty response means the transport failed or the body was empty or unreadable; if the
        // request itself succeeded, the reported code is 0 and the message is "", the SyncResp
        // defaults.
        if (TextUtils.isEmpty(respStr)) {
            onRequestError(SYNC_META, bizId, channelId, resp.errorCode, resp.errorMessage);
            return null;
        }

        try {
            JSONObject respJson = new JSONObject(respStr);
            // getInt throws when status is missing or not numeric, which lands in the catch and
            // returns null without a stats report.
            int status = respJson.getInt("status");
            if (status != 0) {
                String errMsg = respJson.optString("status_info");
                onRequestError(SYNC_META, bizId, channelId, status, errMsg);
                return null;
            }

            // 解析队列ID
            JSONObject retJson = respJson.getJSONObject("ret");
            JSONArray ids = retJson.getJSONArray("queue_ids");
            int size = ids.length();

            // An empty queue_ids list returns null, the same result as a failure.
            if (size == 0) {
                return null;
            }

            String[] queueIds = new String[size];
            for (int i = 0; i < size; i++) {
                // String.valueOf turns numeric and string ids alike into strings, so 42 becomes
                // "42".
                queueIds[i] = String.valueOf(ids.get(i));
            }

            return queueIds;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    static RmbSyncInfo pull(String bizId, String channelId, String queueId, String userId,
                            long startSeq) {

        String serverUrl = getSyncServerUrl(SYNC_PULL);

        // 构建body
        byte[] body = null;
        try {
            JSONObject bodyJson = new JSONObject();
            bodyJson.put(APP_ID, UnetManager.get().getSettings().getAppid());
            bodyJson.put(BIZ_ID, bizId);
            bodyJson.put(CHANNEL_ID, channelId);
            bodyJson.put(QUEUE_ID, queueId);
            bodyJson.put(USER_ID, userId);
            bodyJson.put(DS_TYPE, "utdid");
            bodyJson.put(DS, UnetManager.get().getSettings().getUtdid());
            // The sequence is sent as a string, and each pull asks for a fixed count of 10
            // messages.
            bodyJson.put(SEQ, String.valueOf(startSeq));
            bodyJson.put(COUNT, 10);
            body = bodyJson.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (body == null) {
            return null;
        }

        SyncResp resp = doSyncPost(serverUrl, body);
        String respStr = resp.response;

        if (TextUtils.isEmpty(respStr)) {
            onRequestError(SYNC_PULL, bizId, channelId, resp.errorCode, resp.errorMessage);
            return null;
        }

        try {
            JSONObject respJson = new JSONObject(respStr);
            int status = respJson.getInt("status");
            if (status != 0) {
                String errMsg = respJson.optString("status_info");
                onRequestError(SYNC_PULL, bizId, channelId, status, errMsg);
                return null;
            }

            // 解析
            JSONObject retJson = respJson.getJSONObject("ret");
            JSONArray msgs = retJson.getJSONArray("msgs");
            int size = msgs.length();

            // An empty msgs list returns null even if has_more is true.
            if (size == 0) {
                return null;
            }

            RmbSyncInfo info = new RmbSyncInfo();

            info.channelId = channelId;
            info.queueId = queueId;
            // seq starts at startSeq and rises to the highest kept sequence; with startSeq 5 and
            // messages 3, 5 and 8, message 3 is skipped, 5 and 8 are kept, and seq ends at 8.
            info.seq = startSeq;
            // getBoolean throws if has_more is missing, which discards the whole batch and returns
            // null.
            info.hasMore = retJson.getBoolean("has_more");

            for (int i = 0; i < size; i++) {
                JSONObject msg = msgs.getJSONObject(i);
                // 跳过序号小于起始序号的消息
                long seq = Long.parseLong(msg.getString("seq"));
                if (seq < startSeq) {
                    continue;
                }
                if (seq > info.seq) {
                    info.seq = seq;
                }

                String content = msg.getString("content");
                // Messages keep the server's order; the skipped ones are not added.
                info.messages.add(new RmbSyncInfo.SyncMessage(seq, content));
            }

            return info;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns nothing, so a failure is visible only through the stats report or the printed trace.
     */
    static void ack(String bizId, String channelId, String queueId, String userId, long seq) {

        String serverUrl = getSyncServerUrl(SYNC_ACK);

        // 构建body
        byte[] body = null;
        try {
            JSONObject bodyJson = new JSONObject();
            bodyJson.put(APP_ID, UnetManager.get().getSettings().getAppid());
            bodyJson.put(BIZ_ID, bizId);
            bodyJson.put(CHANNEL_ID, channelId);
            bodyJson.put(QUEUE_ID, queueId);
            bodyJson.put(USER_ID, userId);
            bodyJson.put(DS_TYPE, "utdid");
            bodyJson.put(DS, UnetManager.get().getSettings().getUtdid());
            bodyJson.put(SEQ, String.valueOf(seq));
            body = bodyJson.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (body == null) {
            return;
        }

        SyncResp resp = doSyncPost(serverUrl, body);
        String respStr = resp.response;

        if (TextUtils.isEmpty(respStr)) {
            onRequestError(SYNC_ACK, bizId, channelId, resp.errorCode, resp.errorMessage);
            return;
        }

        try {
            JSONObject respJson = new JSONObject(respStr);
            int status = respJson.getInt("status");
            // A nonzero status is reported once; there is no retry here.
            if (status != 0) {
                String errMsg = respJson.optString("status_info");
                onRequestError(SYNC_ACK, bizId, channelId, status, errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the raw response body, or null when the URL or body is empty (no request is sent
     * then) or when the transport fails; these failures are not reported to stats.
     */
    static String doSyncPost(String urlStr, String body) {
        if (TextUtils.isEmpty(urlStr) || TextUtils.isEmpty(body)) {
            return null;
        }

        return doSyncPost(urlStr, body.getBytes()).response;
    }

    /**
     * Asks the RMB interface for a query-style string and splits it into pairs; "a=1&b=&c=2=3"
     * yields only a to 1, because "b=" splits into one part and "c=2=3" into three. Later
     * duplicate keys overwrite earlier ones, and any Throwable leaves the map empty or partly
     * filled.
     */
    static HashMap<String, String> publicParam2Map(String publicParam) {

        HashMap<String, String> params = new HashMap<>();

        try {
            String betaPublicParam = UnetManager.get().getRmbManager().getRmbInterface().getPublicParam(publicParam);
            String[] paramsArray = betaPublicParam.split("&");

            if (paramsArray.length > 0) {
                for (String temp : paramsArray) {
                    String[] kvArray = temp.split("=");
                    if (kvArray.length == 2) {
                        params.put(kvArray[0], kvArray[1]);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return params;
    }

    static SyncResp doSyncPost(String urlStr, byte[] body) {
        SyncResp resp = new SyncResp();

        // Posts the bytes as application/json, and execute returns the response object that is
        // checked below.
        HttpResponse response = new HttpRequest.Builder()
                .url(urlStr)
                .method("POST")
                .contentType("application/json")
                .upload(body)
                .execute();

        // On a transport error, statusCode and response stay unset, so callers see a null response
        // and take their error path.
        if (response.error() != HttpException.OK) {
            resp.errorMessage = response.error().toString();
            resp.errorCode = response.error().errorCode();
            return resp;
        }

        // If reading the body throws, the trace is printed and response stays null, which callers
        // treat like an empty response.
        try {
            resp.statusCode = response.statusCode();
            // The HTTP status code is recorded, but a body returned with any status code is passed
            // on for parsing.
            resp.response = response.responseBody().syncBodyStreamString();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (response.error() != HttpException.OK) {
            resp.errorMessage = response.error().toString();
            resp.errorCode = response.error().errorCode();
            return resp;
        }

        return resp;
    }

    /**
     * Result of one POST: errorMessage starts as "" and errorCode as 0, and response stays null
     * whenever no body was read.
     */
    static class SyncResp {
        public String errorMessage = "";
        public int errorCode;
        public int statusCode;
        public String response;
    }
}
