/*
 * Receives Agoo push deliveries and copies the body, source, task id and message id from the
 * Intent extras into a Bundle tagged with the "accs" channel. It forwards that Bundle to
 * PushHandlerService through AccsMessageSender. The registration, unregistration and error
 * callbacks are empty.
 */
package com.uc.push.accs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.uc.push.PushLog;

public class AccsPushIntentService extends TaobaoBaseIntentService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String data = intent.getStringExtra("body");
        String channelSource = intent.getStringExtra("message_source");
        String taskId = intent.getStringExtra("task_id");
        String messageId = intent.getStringExtra("id");

        Bundle bundle = new Bundle();
        bundle.putString("buildin_key_channel", "accs");
        bundle.putString("buildin_key_channel_source", channelSource);
        bundle.putString("buildin_key_payload", data);
        bundle.putString("buildin_key_agoo_task_id", taskId);
        bundle.putString("buildin_key_agoo_message_id", messageId);
        PushLog.e("AccsPushIntentService", "log ID_PASS_THROUGH_MESSAGE " + " data = " + bundle);
        // 15728640 is the id the log line labels ID_PASS_THROUGH_MESSAGE. Any missing extra
        // arrives as a null Bundle value rather than being dropped.
        AccsMessageSender.sendMessage(context, 15728640, bundle);
    }

    @Override
    @Deprecated
    public void onRegistered(Context context, String s) {
    }

    @Override
    @Deprecated
    public void onUnregistered(Context context, String s) {
    }

    @Override
    @Deprecated
    public void onError(Context context, String s) {
    }
}
