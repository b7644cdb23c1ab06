/*
 * Base for handlers of pushed messages, with the receipt status codes and a shared sendAck that
 * builds a JSON receipt and sends it through the message's upaas message. Status, push id and ack
 * type go at the top level. The app id, the channel or topic id, the ds fields, the callback info
 * and the sequence numbers go under ret.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.base.net.unet.NetLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RmbDataHandler {
    /**
     * Receipt status codes: 0 means accepted, and each other value names the check that failed.
     */
    public final static int RECEIPT_STATUS_DUPLICATE_PUSH_ID = 1;
    public final static int RECEIPT_STATUS_INVALID_APP_ID = 2;
    public final static int RECEIPT_STATUS_INVALID_CHANNEL_OR_TOPIC_ID = 3;
    public final static int RECEIPT_STATUS_INVALID_RECEIVE_DATA = 4;
    public final static int RECEIPT_STATUS_INVALID_USER_ID = 5;
    public final static int RECEIPT_STATUS_INVALID_MSG_TYPE = 6;
    public final static int RECEIPT_STATUS_INVALID_SYNC_COMMAND = 7;
    public final static int RECEIPT_STATUS_INVALID_GMS_SUB_TYPE = 8;

    public final static int RECEIPT_STATUS_OK = 0;
    private final static String TAG = "RmbDataHandler";

    public abstract void handleRmbData(RmbMessageData data);

    /**
     * Values for sendAck's cmd. Only CMD_NOTIFY_DATA, on an accepted receipt, adds queue, user and
     * seq fields.
     */
    public static final int CMD_NOTIFY_DATA = 0;
    public static final int CMD_ONLY_NOTIFY = 1;

    /**
     * Short form with no command, queue or user, so only notified_seq and the persist-type seq can
     * add sequence fields.
     */
    public static void sendAck(int status, RmbMessageData data, Long seq){
        sendAck(status, null, data, null, null, 0, seq);
    }

    public static void sendAck(int status, Integer cmd, RmbMessageData data, String queueId, String userId, long seq, Long notifiedSeq) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (!TextUtils.isEmpty(data.getPushId())) {
                jsonObject.put("pushid", data.getPushId());
            }
            jsonObject.put("ack_type", data.getMessageType());

            JSONObject retValue = new JSONObject();

            retValue.put("app_id", UNetSettingsJni.native_appid());
            if (!TextUtils.isEmpty(data.getChannelId())) {
                retValue.put("channel_id", data.getChannelId());
            }

            if (!TextUtils.isEmpty(data.getTopicId())) {
                retValue.put("topic_id", data.getTopicId());
            }
            retValue.put("ds_type", "utdid");
            retValue.put("ds", UNetSettingsJni.native_utdid());

            if (!TextUtils.isEmpty(data.cbInfo())) {
                retValue.put("cb_info", data.cbInfo());
            }

            // The queue fields are sent only for an accepted receipt of a notify-data command, and
            // seq is sent as a string.
            if (status == RECEIPT_STATUS_OK && cmd != null && cmd == CMD_NOTIFY_DATA) {
                retValue.put("queue_id", queueId);
                retValue.put("user_id", userId);
                retValue.put("seq", String.valueOf(seq));
            }


            // messages of type 2 acknowledge their own sequence id
            if (data.getMessageType() == RmbMessageData.MSG_TYPE_GMS_PERSIST) {
                // This overwrites any seq already set by the notify-data branch above.
                retValue.put("seq", String.valueOf(data.getSequenceId()));
            }

            // notified_seq is added only when the caller passes one, such as a topic controller's
            // current seq.
            if (notifiedSeq != null) {
                retValue.put("notified_seq", String.valueOf(notifiedSeq));
            }
            jsonObject.put("ret", retValue);

            String result = jsonObject.toString();
            NetLog.d(TAG, "sendAck: " + result);
            // Only JSONException is caught here, so any other exception, for example from a null
            // data, reaches the caller.
            data.getUpaasMessage().sendReceipt("application/json", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
