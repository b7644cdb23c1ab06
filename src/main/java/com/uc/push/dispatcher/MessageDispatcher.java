/*
 * Runs every dispatched Message on a dedicated background thread and delivers it to each
 * MessageHandler that the policies bind to its what value. Handlers are created by name on first
 * use through PushHandlerManager and cached there, so the manager's maps are state shared between
 * registration and dispatch.
 */
package com.uc.push.dispatcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.uc.push.PushLog;

import java.util.ArrayList;

public final class MessageDispatcher implements Handler.Callback {

    /**
     * 消息接收
     */
    Handler mHandler = null;

    private HandlerThread mHandlerThread = null;

    private final PushHandlerManager mManager;

    public MessageDispatcher(PushHandlerManager manager) {
        mManager = manager;
        // The thread is started before getLooper so the Handler can bind to its looper; all
        // handleMessage calls then run one at a time on this thread.
        mHandlerThread = new HandlerThread("PushMessageDispatcher", Process.THREAD_PRIORITY_DEFAULT);
        mHandlerThread.start(); // 创建完成消息转发器所在的HandlerThread
        mHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    /**
     * 延时发送消息到handler
     */
    public final void sendMessageDelayed(Message msg, long delay) {
        if (msg == null) {
            return;
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * 处理到达的消息：寻找对应的handler，然后处理
     */
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        PushHandlerManager manager = mManager;
        /*handler 分发 start*/
        int type = msg.what;
        ArrayList<MessageHandler> handlerList = new ArrayList<>();
        ArrayList<String> handlerNameList = manager.policiesByType.get(type);
        if (handlerNameList != null) {
            for (String name : handlerNameList) {
                MessageHandler handler =  manager.handlersByName.get(name);
                // A name whose creation fails is not cached, so creation is tried again on the
                // next message of that type.
                if (handler == null) {
                    handler = manager.createHandler(name);
                }
                if (handler != null) {
                    manager.handlersByName.put(name, handler);
                    handlerList.add(handler);
                }
            }
        }
        /*handler 分发 end*/
        for (MessageHandler handler : handlerList) {
            PushLog.i("PushMessageDispatcher", "dispatchMessage " + handler.getClass().getCanonicalName());
            // Handlers run one after another in policy order, and each receives the same Message
            // object.
            handler.handleMessage(msg);
        }
        // Returning true tells Handler the message is consumed.
        return true;
    }
}
