/*
 * Turns pass-through push messages into PushMessage objects, reports their arrival and hands each
 * one to a listener chosen by its bus field. Only what 15728640 is processed; the other types
 * routed here are ignored.
 */
package com.uc.push.dispatcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.uc.push.PushLog;
import com.uc.base.stat.TokenUploader;
import com.uc.push.export.PushMessageListener;
import com.uc.push.message.PushMessage;
import com.uc.push.report.DataWingsReporter;
import com.uc.push.report.PushEventTracker;
import com.uc.push.router.HandlerRegistry;
import com.uc.channelsdk.base.util.json.JsonHelper;

import java.util.HashMap;

/**
 * 透传消息处理
 */
public class SDKMessageHandler extends MessageHandler {

    private static final String TAG = "SDKMessageHandler";

    public SDKMessageHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        int what = msg.what;
        Bundle bundle = msg.getData();
        switch (what) {
            case 15728640:
                handlePassThroughMessage(bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the JSON payload, the channel source and two id strings from the bundle; both values
     * are logged first, and an empty payload stops there.
     */
    private void handlePassThroughMessage(Bundle bundle) {
        if(bundle == null){
            return ;
        }
        String payload = bundle.getString("buildin_key_payload");
        String source = bundle.getString("buildin_key_channel_source");
        String messageType = bundle.getString("buildin_key_agoo_task_id");
        String sourceChannel = bundle.getString("buildin_key_agoo_message_id");
        PushLog.e(TAG, "透传消息通道:" + source);
        PushLog.e(TAG, "透传消息内容:" + payload);
        if(!TextUtils.isEmpty(payload)){
            try {
                PushMessage pushMessage = JsonHelper.toObject(payload, PushMessage.class);
                // Bundle values overwrite the parsed fields, and extraInfo keeps the raw JSON.
                pushMessage.channel = source;
                pushMessage.extraInfo = payload;
                pushMessage.messageType = messageType;
                pushMessage.sourceChannel = sourceChannel;

                // Tracking parameters are built once and sent to both the upload and the arrival
                // report before dispatch.
                HashMap<String, String> hashMap = PushEventTracker.getInstance().buildParams(pushMessage);
                TokenUploader.getInstance().upload(hashMap, "recv_push");
                DataWingsReporter.getInstance().report(hashMap, "push_arrive"); // 监测到达数据

                // 按业务分发，未注册的业务交给默认监听
                HandlerRegistry registry = HandlerRegistry.getInstance();
                // A message whose bus is empty or has no registered listener goes to the default
                // listener; for example, bus "news" with a registered listener goes only to that
                // listener.
                String bus = pushMessage.bus;
                PushMessageListener listener = null;
                if (!TextUtils.isEmpty(bus)) {
                    listener = registry.busHandlers.get(bus);
                }
                (listener == null ? registry.defaultListener : listener).onMessage(pushMessage);
            } catch (Exception e) {
                // Any exception from parsing, reporting or a null listener is logged, and the
                // message is dropped.
                PushLog.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

}
