/*
 * Base class for message processors created by reflection, which must keep a public (Context,
 * PushHandlerManager) constructor; its send helpers post to the shared dispatcher thread.
 */
package com.uc.push.dispatcher;

import android.content.Context;
import android.os.Message;

public abstract class MessageHandler {

    protected final Context mContext;

    final PushHandlerManager mManager;

    public MessageHandler(Context context, PushHandlerManager manager) {
        mContext = context;
        mManager = manager;
    }

    public void sendMessage(Message msg) {
        mManager.dispatcher.sendMessageDelayed(msg, 0);
    }

    public void sendMessageDelayed(Message msg, long delay) {
        mManager.dispatcher.sendMessageDelayed(msg, delay);
    }

    /**
     * Removes queued messages with this what for every handler, since all handlers share one
     * queue.
     */
    public void removeMessages(int what) {
        mManager.dispatcher.mHandler.removeMessages(what);
    }


    public abstract void handleMessage(Message msg);

}
