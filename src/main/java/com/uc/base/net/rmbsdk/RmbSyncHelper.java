/*
 * Client for an RMB sync HTTP service with three calls: meta lists the queue ids of a channel,
 * pull fetches up to ten messages of a queue starting at a sequence number, and ack confirms a
 * sequence number. Each call builds a JSON body, gets a signed URL from getSyncUrl, posts through
 * doSyncPost, and reads a reply envelope holding status, status_info and ret. Transport errors,
 * empty bodies and a nonzero status go to RmbStatHelper.statSyncError. Apart from the
 * engine-initialized check, failures give null, or nothing for ack, and do not throw.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.impl.UnetEngineFactory;
import com.uc.base.net.unet.impl.UnetManager;
import com.uc.base.net.unet.impl.UnetSettingManager;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RmbSyncHelper {
    private static final String APP_ID = "app_id";
    private static final String CHANNEL_ID = "channel_id";
    private static final String COUNT = "count";
    private static final String DS = "ds";
    private static final String DS_TYPE = "ds_type";
    private static final String QUEUE_ID = "queue_id";

    private static final Random RANDOM = new Random();
    private static final String SEQ = "seq";
    private static final String SUB_TYPE = "sub_type";
    private static final String SYNC_ACK = "ack";
    private static final String SYNC_META = "meta";
    private static final String SYNC_PULL = "pull";
    private static final String TAG = "RmbManager";
    private static final String TOPIC_ID = "topic_id";
    private static final String USER_ID = "user_id";

    /**
     * The configured prefix gets a "/" if it lacks one, then the API name, then a query. Only the
     * exact text "nonce=N&timestamp=T" is signed. The sign parameter is appended after signing, so
     * it is not part of the signed text. nextInt may be negative, giving a nonce such as "-42".
     */
    private static String getSyncUrl(String apiName) {
        String prefix = UnetSettingManager.getInstance().getRmbSyncUrl();
        if (!prefix.endsWith("/")) {
            prefix += "/";
        }
        String url = prefix + apiName;

        StringBuilder sb = new StringBuilder();
        String nonce = String.valueOf(RANDOM.nextInt());
        String timestamp = String.valueOf(System.currentTimeMillis());
        sb.append("nonce=").append(nonce);
        sb.append("&timestamp=").append(timestamp);

        String sign = UnetManager.getInstance().getCryptDelegate().sign(sb.toString());

        url += "?" + sb.append("&sign=").append(sign).toString();

        return url;
    }

    /**
     * Only statSyncError is called here; the text built in sb is not passed on.
     */
    private static void onRequestError(String syncType, String channelId, int errCode, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("error: syncType=").append(syncType);
        sb.append(", channelId=").append(channelId);
        sb.append(", status=").append(errCode);
        sb.append(", errMsg=").append(msg);
        RmbStatHelper.statSyncError(syncType, channelId, errCode, msg);
    }

    /**
     * Returns null in every failure case and also when the server lists no queues, so callers
     * cannot tell "no queues" from an error.
     */
    public static String[] meta(String channelId) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new AssertionError("UnetEngineFactory::isInit()");
        }
        String url = getSyncUrl(SYNC_META);

        StringBuilder sb = new StringBuilder();

        sb.append("fetch meta url: ").append(url);

        byte[] body = null;
        try {
            JSONObject param = new JSONObject();
            param.put("channel_id", channelId);
            body = param.toString().getBytes();

            sb.setLength(0);
            sb.append("fetch meta body: ").append(param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (body == null) {
            return null;
        }

        SyncResp resp = doSyncPost(url, body);

        String respString = resp.response;
        if (TextUtils.isEmpty(respString)) {
            onRequestError(SYNC_META, channelId, resp.errorCode, resp.errorMessage);
            return null;
        }

        try {
            sb.setLength(0);
            sb.append("fetch meta resp: ").append(respString);

            JSONObject jsonObj = new JSONObject(respString);

            // getInt throws when status is missing or not numeric; the outer catch turns that into
            // a null return without any stat report.
            int errCode = jsonObj.getInt("status");
            if (errCode != 0) {
                onRequestError(SYNC_META, channelId, errCode, jsonObj.optString("status_info"));
                return null;
            }

            JSONObject jsonRet = jsonObj.getJSONObject("ret");
            JSONArray queueIdArray = jsonRet.getJSONArray("queue_ids");
            int length = queueIdArray.length();
            if (length == 0) {
                return null;
            }
            String[] queueIds = new String[length];
            for (int i = 0; i < length; i++) {
                // String.valueOf accepts numeric or string ids alike; a JSON number 7 becomes "7".
                queueIds[i] = String.valueOf(queueIdArray.get(i));
            }

            return queueIds;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null on any error and when the msgs array is empty, even if has_more is true.
     */
    public static RmbSyncInfo pull(String channelId, String queueId, String userId, long seq) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new AssertionError("UnetEngineFactory::isInit()");
        }
        String url = getSyncUrl(SYNC_PULL);

        StringBuilder sb = new StringBuilder();

        sb.append("pull url: ").append(url);

        byte[] body = null;
        try {
            JSONObject param = new JSONObject();
            param.put("app_id", UNetSettingsJni.native_appid());
            param.put(CHANNEL_ID, channelId);
            param.put(QUEUE_ID, queueId);
            param.put(USER_ID, userId);
            param.put(DS_TYPE, "utdid");
            param.put(DS, UNetSettingsJni.native_utdid());
            // seq is sent as a JSON string while count is a JSON number; at most ten messages are
            // requested per call.
            param.put(SEQ, String.valueOf(seq));
            param.put(COUNT, 10);

            body = param.toString().getBytes();

            sb.setLength(0);
            sb.append("pull body: ").append(param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (body == null) {
            return null;
        }

        SyncResp resp = doSyncPost(url, body);

        String respString = resp.response;
        if (TextUtils.isEmpty(respString)) {
            onRequestError(SYNC_PULL, channelId, resp.errorCode, resp.errorMessage);
            return null;
        }

        try {
            sb.setLength(0);
            sb.append("pull resp: ").append(respString);

            JSONObject jsonObj = new JSONObject(respString);

            int errCode = jsonObj.getInt("status");
            if (errCode != 0) {
                onRequestError(SYNC_PULL, channelId, errCode, jsonObj.optString("status_info"));
                return null;
            }

            JSONObject jsonRet = jsonObj.getJSONObject("ret");

            JSONArray msgArray = jsonRet.getJSONArray("msgs");
            int length = msgArray.length();
            if (length == 0) {
                return null;
            }

            RmbSyncInfo syncInfo = new RmbSyncInfo();
            syncInfo.channelId = channelId;
            syncInfo.queueId = queueId;
            syncInfo.seq = seq;
            // A missing or non-boolean has_more throws inside the try, and the whole pull then
            // returns null.
            syncInfo.hasMore = jsonRet.getBoolean("has_more");

            for (int i = 0; i < length; i++) {
                JSONObject msgObj = msgArray.getJSONObject(i);
                // Messages whose seq is below the requested one are dropped, while an equal seq is
                // kept, and syncInfo.seq tracks the largest kept seq. Example: a request with seq
                // 5 and replies 4, 5, 8 keeps 5 and 8 and sets seq to 8. If every reply is below
                // 5, an empty list with seq 5 is returned.
                long localSeq = Long.parseLong(msgObj.getString(SEQ));
                if (localSeq >= seq) {
                    if (localSeq > syncInfo.seq) {
                        syncInfo.seq = localSeq;
                    }
                } else {
                    continue;
                }

                String content = msgObj.getString("content");
                syncInfo.messages.add(new RmbSyncInfo.SyncMessage(localSeq, content));
            }

            return syncInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns no result; a failed ack is only visible through the sync-error stat.
     */
    public static void ack(String channelId, String queueId, String userId, long seq) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new AssertionError("UnetEngineFactory::isInit()");
        }
        String url = getSyncUrl(SYNC_ACK);

        StringBuilder sb = new StringBuilder();

        sb.append("ack url: ").append(url);

        byte[] body = null;
        try {
            JSONObject param = new JSONObject();
            param.put("app_id", UNetSettingsJni.native_appid());
            param.put(CHANNEL_ID, channelId);
            param.put(QUEUE_ID, queueId);
            param.put(USER_ID, userId);
            param.put(DS_TYPE, "utdid");
            param.put(DS, UNetSettingsJni.native_utdid());
            param.put(SEQ, String.valueOf(seq));

            body = param.toString().getBytes();

            sb.setLength(0);
            sb.append("ack body: ").append(param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (body == null) {
            return;
        }

        SyncResp resp = doSyncPost(url, body);
        String respString = resp.response;
        if (TextUtils.isEmpty(respString)) {
            onRequestError(SYNC_ACK, channelId, resp.errorCode, resp.errorMessage);
            return;
        }

        try {
            sb.setLength(0);
            sb.append("ack resp: ").append(respString);

            JSONObject jsonObj = new JSONObject(respString);

            int errCode = jsonObj.getInt("status");
            if (errCode != 0) {
                onRequestError(SYNC_ACK, channelId, errCode, jsonObj.optString("status_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Gives null for an empty url or body without sending anything; otherwise it gives the raw
     * body, which is null after a transport error.
     */
    static String doSyncPost(String url, String bodyStr) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new AssertionError("UnetEngineFactory::isInit()");
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(bodyStr)) {
            return null;
        }
        SyncResp resp = doSyncPost(url, bodyStr.getBytes());
        return resp.response;
    }

    /**
     * statusCode is stored but not checked, so a non-2xx reply that has a body is still handed to
     * the callers' JSON parsing.
     */
    static SyncResp doSyncPost(String url, byte[] body) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new IllegalArgumentException("unet has not been initialized");
        }
        SyncResp resp = new SyncResp();

        HttpResponse response = new HttpRequest.Builder().url(url).method("POST").contentType("application/json")
                .upload(body).execute();
        // On a transport error the body is never read, so response stays null and callers treat it
        // as empty.
        if (response.error() != HttpException.OK) {
            resp.errorMessage = response.error().toString();
            resp.errorCode = response.error().errorCode();
            return resp;
        }

        try {
            resp.statusCode = response.statusCode();
            resp.response = response.responseBody().syncBodyStreamString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The error is read again after the body, so a failure that response.error() reports at
        // this point is still recorded.
        if (response.error() != HttpException.OK) {
            resp.errorMessage = response.error().toString();
            resp.errorCode = response.error().errorCode();
        }

        return resp;
    }

    /**
     * Result of one POST. errorMessage starts as "" so stats never carry a null message, and
     * errorCode stays 0 when no error was recorded.
     */
    static class SyncResp {
        public String response;
        public int statusCode;
        public int errorCode;
        public String errorMessage = "";
    }
}
