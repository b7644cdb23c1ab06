// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served; the tree holds
// the SDK's setup tasks): a task with a parent, event callbacks by name and the exception it ended with. start() on a
// task without a parent runs it and then the sub-tasks it started, in order; a sub-task started while its root runs is
// queued behind it. A throw ends the chain: the task and its root keep the exception and the root's "exception"
// callback hears it.
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class UCAsyncTask<R extends UCAsyncTask, C extends UCAsyncTask> implements Runnable {
    /** A callback that does nothing (it takes an event's place). */
    public static class EventCallback<T> implements ValueCallback<T> {
        @Override
        public void onReceiveValue(T value) {
        }
    }

    protected UCAsyncTask mParent;
    protected ConcurrentHashMap<String, ValueCallback> mCallbacks = new ConcurrentHashMap<>();
    private UCSetupException mException;
    private ArrayDeque<UCAsyncTask> mQueue;

    public R setParent(UCAsyncTask parent) {
        mParent = parent;
        return (R) this;
    }

    public UCAsyncTask getParent() {
        return mParent;
    }

    /** Shares the given callbacks (null: none). */
    public R setCallbacks(ConcurrentHashMap<String, ValueCallback> callbacks) {
        mCallbacks = callbacks;
        return (R) this;
    }

    public R onEvent(String event, ValueCallback<C> callback) {
        if (mCallbacks == null) {
            mCallbacks = new ConcurrentHashMap<>();
        }
        mCallbacks.put(event, callback);
        return (R) this;
    }

    /** Hands this task to the callback of the event, when there is one. */
    protected void callback(String event) {
        ConcurrentHashMap<String, ValueCallback> callbacks = mCallbacks;
        ValueCallback callback = callbacks == null ? null : callbacks.get(event);
        if (callback != null) {
            callback.onReceiveValue(this);
        }
    }

    public void setException(UCSetupException exception) {
        mException = exception;
    }

    public UCSetupException getException() {
        return mException;
    }

    private UCAsyncTask root() {
        UCAsyncTask task = this;
        while (task.mParent != null) {
            task = task.mParent;
        }
        return task;
    }

    public R start() {
        UCAsyncTask root = root();
        if (root != this && root.mQueue != null) {
            root.mQueue.add(this);
            return (R) this;
        }
        mQueue = new ArrayDeque<>();
        mQueue.add(this);
        try {
            UCAsyncTask task;
            while ((task = mQueue.poll()) != null) {
                if (!task.runStep()) {
                    mQueue.clear();
                    if (task != this) {
                        setException(task.getException());
                    }
                    callback("exception");
                }
            }
        } finally {
            mQueue = null;
        }
        return (R) this;
    }

    private boolean runStep() {
        callback("start");
        try {
            run();
            return true;
        } catch (Throwable t) {
            setException(t instanceof UCSetupException ? (UCSetupException) t : new UCSetupException(3005, t));
            return false;
        }
    }
}
