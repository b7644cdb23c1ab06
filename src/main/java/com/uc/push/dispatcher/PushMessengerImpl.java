/*
 * Implements the Binder interface on top of a PushHandlerManager that it creates. sendMessage
 * queues messages on the dispatcher thread, and a RemoteCallbackList holds client callbacks that
 * onDispatchMessage notifies in turn.
 */
package com.uc.push.dispatcher;

import android.content.Context;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

public final class PushMessengerImpl extends IPushMessenger.PushMessengerStub {

    PushHandlerManager mManager;
    private final RemoteCallbackList<IPushMessengerCallback> callbacks;

    /**
     * IPC
     */
    public PushMessengerImpl(Context context) {
        this.mManager = new PushHandlerManager(context);
        callbacks = new RemoteCallbackList<>();
    }

    final void loadPolicy(Policy policies) {
        mManager.addPolicies(policies);
    }

    /**
     * 调用目标消息处理Handler, 跨进程回调
     *
     * @param msg
     */
    void onDispatchMessage(Message msg) {
        // beginBroadcast takes a snapshot of the registered callbacks and must be paired with
        // finishBroadcast; a callback whose process has died throws RemoteException and is
        // skipped.
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i).onDispatchMessage(msg);
            } catch (RemoteException e) {
                // ignore
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public final void sendMessage(Message msg) throws RemoteException {
        com.uc.push.PushLog.e("PushMessengerIMPL","sendMessage");
        // Runs on a Binder thread and only enqueues, so the remote caller does not wait for
        // handling; a null message is dropped.
        mManager.dispatcher.sendMessageDelayed(msg, 0);
    }

    @Override
    public final void registerCallback(IPushMessengerCallback callback) throws RemoteException {
        // Null callbacks are ignored.
        if (callback != null) {
            callbacks.register(callback);
        }
    }

    @Override
    public final void unregisterCallback(IPushMessengerCallback callback) throws RemoteException {
        if (callback != null) {
            callbacks.unregister(callback);
        }
    }
}
