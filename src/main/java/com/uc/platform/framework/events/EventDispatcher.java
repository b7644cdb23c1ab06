/*
 * A process-wide event bus that delivers named events, with optional Bundle data, to one weakly
 * held EventListener on the main thread. post and the delayed variants pack the name and data into
 * a Message for a handler on the main looper, whose handleMessage calls dispatch. dispatch on the
 * main thread calls the listener at once; from other threads it posts instead, so every delivery
 * ends on the main thread. Events that arrive while no listener is set, or after the listener has
 * been collected, are dropped.
 */
package com.uc.platform.framework.events;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public final class EventDispatcher implements EventSender {
    /**
     * Holder idiom: the instance is created when InstanceHolder is first used, and the JVM
     * initialises that class once, safely across threads.
     */
    static final class InstanceHolder {
        private static EventDispatcher instance = new EventDispatcher();
    }
    private static String eventNameKey = "key_event_name", bundleDataKey = "key_bundle_data";

    public static void setListener(EventListener listener2) {
        // Replaces any earlier listener. Because the reference is weak, the owner must keep the
        // listener reachable or events stop reaching it.
        InstanceHolder.instance.listener = new WeakReference<>(listener2);
    }

    public static EventSender getInstance() {
        return InstanceHolder.instance;
    }

    private EventDispatcher() {
        // The handler is bound to the main looper whatever thread first touches the singleton.
        mHandler = new DispatchHandler(this);
    }

    @Nullable
    private EventListener getListener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public final void send(String eventName) {
        post(eventName, null);
    }
    @Override
    public final void post(String eventName, Bundle bundleData) {
        Message msg = buildMessage(eventName, bundleData);
        mHandler.sendMessage(msg);
    }

    @Override
    public final void postDelayed(String eventName, long delayMillis) {
        postDelayedWithData(eventName, null, delayMillis);
    }

    @Override
    public final void postDelayedWithData(String eventName, Bundle bundleData,
        long delayMillis) {
        Message msg = buildMessage(eventName, bundleData);
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 执行事件分发，如果在主线程调用，会立即触发；如果在工作线程调用，会先添加到队列，等到时机时再触发
     */
    @Override
    public final void dispatch(String event, Bundle params) {
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        if(onMainThread){
            if(getListener() != null)
                getListener().onEvent(event, params);
            return;
        }

        // Off the main thread the event is queued on the handler, whose handleMessage calls
        // dispatch again on the main thread.
        post(event, params);
    }

    private static Message buildMessage(String eventName, Bundle bundleData){
        Bundle data = new Bundle();
        if(bundleData != null) {
            // Data sits under its own key, so a null Bundle is just left out and handleMessage
            // reads null for it.
            data.putBundle(bundleDataKey, bundleData);
        }
        data.putString(eventNameKey, eventName);

        // Message.obtain reuses a pooled message. what = 1 is the only code handleMessage acts on.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.setData(data);
        return msg;
    }

    static final class DispatchHandler extends Handler {
        /**
         * Weak reference to the sender. Messages that arrive after the sender is collected are
         * ignored.
         */
        private WeakReference<EventSender> listenerRef;

        public DispatchHandler(EventSender eventSender){
            super(Looper.getMainLooper());
            listenerRef = new WeakReference<EventSender>(eventSender);
        }
        @Override
        public final void handleMessage(Message msg) {
            if(msg.what == 1 && listenerRef.get() != null){
                Bundle data = msg.getData();
                String eventName = data.getString(eventNameKey);
                Bundle bundleData = data.getBundle(bundleDataKey);
                // This call is now on the main thread, so dispatch goes straight to the listener.
                listenerRef.get().dispatch(eventName, bundleData);
            }
        }
    }

    private WeakReference<EventListener> listener;
    private Handler mHandler;
}
