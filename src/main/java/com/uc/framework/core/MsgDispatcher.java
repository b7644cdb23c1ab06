/*
 * Routes messages to handlers by id. Handlers register once each, and null is ignored. Every send
 * asks each handler's messages() which ids it takes, so that list may change while the handler is
 * registered. Asynchronous sends queue a copy on a main-looper Handler, which later calls
 * handleMessage on each matching handler. Sync sends call handleMessageSync on the caller's
 * thread, in registration order.
 */
package com.uc.framework.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands messages to the registered handlers whose messages() list holds the message id: posted
 * messages on the main looper, sync messages at once with the first non-null answer returned.
 */
public class MsgDispatcher {

    public interface IMessageHandler {
        void handleMessage(Message msg);

        ArrayList<Integer> messages();

        Object handleMessageSync(Message msg);
    }

    /**
     * Kept in registration order and guarded by its own lock.
     */
    private final List<IMessageHandler> mHandlers = new ArrayList<IMessageHandler>();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dispatch(msg);
        }
    };

    public void register(IMessageHandler handler) {
        synchronized (mHandlers) {
            if (handler != null && !mHandlers.contains(handler)) {
                mHandlers.add(handler);
            }
        }
    }

    public void unregister(IMessageHandler handler) {
        synchronized (mHandlers) {
            mHandlers.remove(handler);
        }
    }

    /**
     * Collects the matching handlers into a new list under the lock, so they are called outside it
     * and may register or unregister handlers while a message is handled.
     */
    private List<IMessageHandler> handlersOf(int what) {
        List<IMessageHandler> result = new ArrayList<IMessageHandler>();
        synchronized (mHandlers) {
            for (IMessageHandler handler : mHandlers) {
                ArrayList<Integer> ids = handler.messages();
                if (ids != null && ids.contains(what)) {
                    result.add(handler);
                }
            }
        }
        return result;
    }

    private void dispatch(Message msg) {
        // Matches are looked up again at delivery, so a handler registered after the send but
        // before delivery still gets the message, and one unregistered in between does not.
        for (IMessageHandler handler : handlersOf(msg.what)) {
            handler.handleMessage(msg);
        }
    }

    /** Posts msg; false when no handler takes its id. */
    public boolean sendMessage(Message msg) {
        // Checked at send time only.
        if (handlersOf(msg.what).isEmpty()) {
            return false;
        }
        // Queues a copy, so the caller's Message stays its own.
        return mHandler.sendMessage(Message.obtain(msg));
    }

    public void sendMessage(Message msg, long delay) {
        // Unlike sendMessage(Message), this makes no handler check, so a message that no handler
        // takes is still queued; it reaches nobody at delivery.
        mHandler.sendMessageDelayed(Message.obtain(msg), delay);
    }

    public boolean sendMessage(int id) {
        return sendMessage(id, 0, 0, null);
    }

    public boolean sendMessage(int id, int arg1, int arg2) {
        return sendMessage(id, arg1, arg2, null);
    }

    public boolean sendMessage(int id, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain(null, id, arg1, arg2, obj);
        return sendMessage(msg);
    }

    public Object sendMessageSync(int id) {
        return sendMessageSync(id, 0, 0, null);
    }

    public Object sendMessageSync(int id, Object obj) {
        return sendMessageSync(id, 0, 0, obj);
    }

    public Object sendMessageSync(int id, int arg1, int arg2) {
        return sendMessageSync(id, arg1, arg2, null);
    }

    public Object sendMessageSync(int id, int arg1, int arg2, Object obj) {
        return sendMessageSync(Message.obtain(null, id, arg1, arg2, obj));
    }

    public Object sendMessageSync(Message msg) {
        // The first non-null answer ends the loop, and later handlers are not asked. The result is
        // null when none answers or none takes the id.
        for (IMessageHandler handler : handlersOf(msg.what)) {
            Object result = handler.handleMessageSync(msg);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
