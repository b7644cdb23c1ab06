/*
 * Turns notification clicks and push-opening Activity intents into a PushMessage, records the
 * click with PushEventTracker and hands it to the subclass through onPushClicked. onMessage parses
 * the Intent's "body" JSON on the UI thread. d and onNewIntent first check for the
 * "uc_action_open_push" action and fall back to the parent behaviour when it is absent.
 */
package com.uc.push.accs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.push.PushLog;
import com.uc.push.message.PushMessage;
import com.uc.push.report.PushEventTracker;
import com.uc.channelsdk.base.thread.ThreadManager;
import com.uc.channelsdk.base.util.json.JsonHelper;

public abstract class BaseClickNotifyHandler extends com.taobao.agoo.a_2 {
    @Override
    public final void onMessage(final Intent intent) {
        // Parsing, tracking and the callback all run on the UI thread, so this path always invokes
        // onPushClicked there.
        ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
            public final void run() {
                if (intent != null && intent.getExtras() != null) {
                    String load = intent.getExtras().getString("body");
                    if (!TextUtils.isEmpty(load)) {
                        try {
                            PushMessage message = JsonHelper.toObject(load, PushMessage.class);
                            // The channel field is overwritten from the message_source extra,
                            // whatever the JSON held.
                            message.channel = intent.getExtras().getString("message_source");
                            PushEventTracker.getInstance().trackClick(message);
                            onPushClicked(message);
                            // Returning here keeps the null fallback below from firing a second
                            // time.
                            return;
                        } catch (Exception e) {
                            PushLog.e("BaseClickNotifyHandler", "Push message parse error, " + "origin payload is " + load + ", exception is " + e);
                        }
                    }
                    // An empty body or a parse failure still yields exactly one onPushClicked
                    // call, with null.
                    onPushClicked(null);
                    return;
                }
                onPushClicked(null);
            }
        });
    }

    @Override
    public final void d(Context context, Intent intent) {
        PushLog.e("BaseClickNotifyHandler", "Activity onCreate " + intent);
        if (!handleOpenPushIntent(intent)) {
            super.d(context, intent);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        PushLog.e("BaseClickNotifyHandler", "Activity onNewIntent " + intent);
        if (!handleOpenPushIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    private boolean handleOpenPushIntent(Intent intent) {
        // Runs on the caller's thread. When the action matches, the parent's d or onNewIntent is
        // skipped entirely, and nothing here catches an exception from parsing.
        if (TextUtils.equals(intent.getAction(), "uc_action_open_push")) {
            String pushMessage = intent.getStringExtra("key_push_msg");
            PushMessage pushMsg = JsonHelper.toObject(pushMessage, PushMessage.class);
            PushEventTracker.getInstance().trackClick(pushMsg);
            onPushClicked(pushMsg);
            return true;
        }
        return false;
    }

    public abstract void onPushClicked(PushMessage pushMessage);
}
