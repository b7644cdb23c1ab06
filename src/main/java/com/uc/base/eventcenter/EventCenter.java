/*
 * Routes integer-keyed events from senders to registered listeners on a chosen thread.
 * Registration wraps each listener or factory in a ListenerEntry and stores it in a per-id set,
 * guarded by a lock on mListeners. send copies that set and, for each entry, either calls it
 * inline or hands it to the main-looper handler, the async-looper handler or the worker executor;
 * every one of these paths ends in invokeListener. Builder options decide whether duplicates,
 * same-thread recursion and listener exceptions throw, and each step is reported to an optional
 * Tracer.
 */
package com.uc.base.eventcenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EventCenter {

    /**
     * Set once by initDefault. Instances made with builder().build() are independent of it.
     */
    private static EventCenter sDefault;

    /**
     * Maps each event id to its entries, and every access locks on this map. A set emptied by
     * removal stays in the map under its id.
     */
    private final SparseArray<Set<ListenerEntry>> mListeners = new SparseArray<Set<ListenerEntry>>();

    private final boolean mAbortOnDuplicateListener;

    private final boolean mAbortOnRecursiveEvent;

    private final boolean mAbortOnListenerException;

    /**
     * When true, entries hold listeners weakly, including listeners a factory creates. A listener
     * that nothing else keeps alive can then be collected, after which it is skipped or recreated.
     */
    private final boolean mWeakReferenceListeners;

    /**
     * Holds the ids whose send is in progress on the current thread, and send uses it to refuse a
     * nested send of the same id.
     */
    private final ThreadLocal<Set<Integer>> mRecursiveCheckSet = new ThreadLocal<Set<Integer>>();

    private final AsynchronousEventHandler mMainThreadHandler;

    /**
     * Every AsyncThread dispatch is posted here, even when send already runs on this looper, which
     * is the main looper unless the Builder sets another.
     */
    private final AsynchronousEventHandler mAsyncThreadHandler;

    private final WorkerThreadEventSender mWorkerThreadEventSender;

    private final EventCenter.Tracer mTracer;

    private final Executor mWorkerThreadExecutor;

    private EventCenter(EventCenter.Builder builder) {
        mMainThreadHandler = new AsynchronousEventHandler(this, Looper.getMainLooper());
        mAsyncThreadHandler = new AsynchronousEventHandler(this, builder.mAsyncThreadLooper);
        mWorkerThreadEventSender = new WorkerThreadEventSender(this);
        mTracer = builder.mTracer;
        mWorkerThreadExecutor = builder.mWorkerThreadExecutor;
        mAbortOnDuplicateListener = builder.mAbortOnDuplicateListener;
        mAbortOnRecursiveEvent = builder.mAbortOnRecursiveEvent;
        mAbortOnListenerException = builder.mAbortOnListenerException;
        mWeakReferenceListeners = builder.mWeakReferenceListeners;
    }

    /**
     * Only the first call builds the instance. Later calls and their builders are ignored, so the
     * options cannot be changed afterwards.
     */
    public static synchronized void initDefault(EventCenter.Builder builder) {
        if (sDefault == null) {
            sDefault = new EventCenter(builder);
        }
    }

    public static EventCenter getDefault() {
        if (sDefault == null) {
            throw new IllegalStateException("Init before use!");
        }

        return sDefault;
    }

    /**
     * Registers once per id, in array order. If aborting on duplicates is on, a duplicate throws
     * partway through and the ids before it stay registered; the other register helpers behave the
     * same way.
     */
    public void registerSenderThreadListener(EventListener listener, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }
        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(listener, eventIds[i], ThreadMode.SenderThread);
        }
    }

    /**
     * For factory forms, the listener is created at its first dispatch rather than at
     * registration.
     */
    public void registerSenderThreadListener(EventListenerFactory factory, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }

        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(factory, eventIds[i], ThreadMode.SenderThread);
        }
    }

    public void registerAsyncThreadListener(EventListener listener, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }
        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(listener, eventIds[i], ThreadMode.AsyncThread);
        }
    }

    public void registerAsyncThreadListener(EventListenerFactory factory, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }

        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(factory, eventIds[i], ThreadMode.AsyncThread);
        }
    }

    /**
     * A MainThread entry runs inline when send is on the main thread and is posted to it
     * otherwise.
     */
    public void registerMainThreadListener(EventListener listener, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }
        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(listener, eventIds[i], ThreadMode.MainThread);
        }
    }

    public void registerMainThreadListener(EventListenerFactory factory, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }

        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(factory, eventIds[i], ThreadMode.MainThread);
        }
    }

    /**
     * A WorkerThread entry is queued and run on the Builder's executor, which by default is a
     * single background thread.
     */
    public void registerWorkerThreadListener(EventListener listener, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }
        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(listener, eventIds[i], ThreadMode.WorkerThread);
        }
    }

    public void registerWorkerThreadListener(EventListenerFactory factory, int... eventIds) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }

        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(factory, eventIds[i], ThreadMode.WorkerThread);
        }
    }

    /**
     * threadMode must not be null, because send switches on it and a null mode throws
     * NullPointerException there.
     */
    public void registerListener(EventListener listener, int[] eventIds, ThreadMode threadMode) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }

        for (int i = 0; i < eventIds.length; ++i) {
            registerListener(listener, eventIds[i], threadMode);
        }
    }

    /**
     * The thread mode plays no part in identity, so registering the same listener for the same id
     * with another mode counts as a duplicate.
     */
    public void registerListener(EventListener listener, int eventId, ThreadMode threadMode) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must be not null!");
        }

        ListenerEntry entry = new ListenerEntry(listener, mWeakReferenceListeners);
        entry.setThreadMode(threadMode);
        registerListenerEntry(entry, eventId);
    }

    public void registerListener(EventListenerFactory factory, int[] eventIds, ThreadMode threadMode) {
        if (eventIds == null || eventIds.length <= 0) {
            throw new IllegalArgumentException("Listener must register at least one event id!");
        }

        for (int i = 0; eventIds != null && i < eventIds.length; ++i) {
            registerListener(factory, eventIds[i], threadMode);
        }
    }

    public void registerListener(EventListenerFactory factory, int eventId, ThreadMode threadMode) {
        if (factory == null) {
            throw new IllegalArgumentException("Factory must be not null!");
        }

        // A factory entry is keyed by the factory's hashCode, so it must be removed through the
        // factory, not through a listener the factory created.
        ListenerEntry entry = new ListenerEntry(factory);
        entry.setThreadMode(threadMode);
        registerListenerEntry(entry, eventId);
    }

    /**
     * Adds the entry under the lock. A duplicate is any entry with an equal hash code, and the
     * first registration keeps its thread mode. The trace comes before the throw, so the tracer
     * records the failure even when it aborts.
     */
    private void registerListenerEntry(ListenerEntry entry, int eventId) {
        Object bindObj = (entry.getListener() != null ? entry.getListener() : entry.getFactory());
        String error = "";
        synchronized (mListeners) {
            Set<ListenerEntry> listeners = mListeners.get(eventId);
            if (listeners == null) {
                listeners = new HashSet<ListenerEntry>();
                listeners.add(entry);
                mListeners.put(eventId, listeners);
            } else {
                if (listeners.contains(entry)) {
                    error = "Listener " + entry + " has already registered as event:#" + eventId
                            + " listener!";
                } else {
                    listeners.add(entry);
                }
            }
        }
        // Tracing happens outside the lock so that a slow tracer does not hold up registration or
        // sends on other threads.
        safeTrace(EventCenter.ACTION_REGISTER, error, eventId, bindObj);
        if (mAbortOnDuplicateListener && !TextUtils.isEmpty(error)) {
            throw new IllegalStateException(error);
        }
    }

    /**
     * Removes the listener from every id it is registered under, using a probe entry with the same
     * hash code, and traces only the ids where an entry was actually removed. A null listener
     * throws NullPointerException when the probe calls hashCode.
     */
    public void removeListener(EventListener listener) {
        ListenerEntry entry = new ListenerEntry(listener, mWeakReferenceListeners);
        synchronized (mListeners) {
            // Removal changes only the sets, never the map's keys, so the indexes stay valid
            // throughout the walk.
            for (int i = mListeners.size() - 1; i >= 0; --i) {
                Set<ListenerEntry> listeners = mListeners.valueAt(i);
                if (listeners != null) {
                    if (listeners.remove(entry)) {
                        safeTrace(EventCenter.ACTION_REMOVE, "", mListeners.keyAt(i), listener);
                    }
                }
            }
        }
    }

    /**
     * Removes the listener only from the given ids. Unknown ids are skipped, and a null or empty
     * array removes nothing.
     */
    public void removeListener(EventListener listener, int... eventIds) {
        ListenerEntry entry = new ListenerEntry(listener, mWeakReferenceListeners);
        synchronized (mListeners) {
            for (int i = 0; eventIds != null && i < eventIds.length; ++i) {
                Set<ListenerEntry> listeners = mListeners.get(eventIds[i]);
                if (listeners != null) {
                    if (listeners.remove(entry)) {
                        safeTrace(EventCenter.ACTION_REMOVE, "", eventIds[i], listener);
                    }
                }
            }
        }
    }

    public void removeListener(EventListenerFactory factory) {
        ListenerEntry entry = new ListenerEntry(factory);
        synchronized (mListeners) {
            for (int i = mListeners.size() - 1; i >= 0; --i) {
                Set<ListenerEntry> listeners = mListeners.valueAt(i);
                if (listeners != null) {
                    if (listeners.remove(entry)) {
                        safeTrace(EventCenter.ACTION_REMOVE, "", mListeners.keyAt(i), factory);
                    }
                }
            }
        }
    }

    public void removeListener(EventListenerFactory factory, int... eventIds) {
        ListenerEntry entry = new ListenerEntry(factory);
        synchronized (mListeners) {
            for (int i = 0; eventIds != null && i < eventIds.length; ++i) {
                Set<ListenerEntry> listeners = mListeners.get(eventIds[i]);
                if (listeners != null) {
                    if (listeners.remove(entry)) {
                        safeTrace(EventCenter.ACTION_REMOVE, "", eventIds[i], factory);
                    }
                }
            }
        }
    }

    /**
     * Rejects a nested send of an id that is already being sent on this thread, copies the
     * entries, then routes each entry by its mode. Example: if a SenderThread listener for #5
     * calls send(5), the inner call finds 5 and throws, or returns silently when aborting is off;
     * sending #6 from that listener is allowed.
     */
    public void send(Event event) {
        Set<Integer> recursiveCheckSet = mRecursiveCheckSet.get();
        if (recursiveCheckSet == null) {
            recursiveCheckSet = new HashSet<Integer>();
            mRecursiveCheckSet.set(recursiveCheckSet);
        }
        if (recursiveCheckSet.contains(event.id)) {
            String error = "Recursive send same event: #" + event.id + " are forbidden!";
            safeTrace(EventCenter.ACTION_SEND, error, event.id, 0);
            if (mAbortOnRecursiveEvent) {
                throw new UnsupportedOperationException(error);
            }
            return;
        }
        ListenerEntry[] entries = null;
        // Taking the copy under the lock means registrations and removals made during dispatch do
        // not affect this send. Dispatch order follows HashSet iteration, not the order of
        // registration.
        synchronized (mListeners) {
            Set<ListenerEntry> listeners = mListeners.get(event.id);
            if (listeners == null) {
                entries = new ListenerEntry[0];
            } else {
                entries = listeners.toArray(new ListenerEntry[listeners.size()]);
            }
        }
        // The traced object here is the number of entries found, and in the recursive case above
        // it is 0.
        safeTrace(EventCenter.ACTION_SEND, "", event.id, entries.length);

        boolean inUiThread = (Looper.myLooper() == Looper.getMainLooper());
        // The id is marked before dispatch so that inline listeners which resend it are caught.
        // The finally unmarks it even when a listener exception ends the loop, and that exception
        // also skips the remaining entries.
        recursiveCheckSet.add(event.id);
        try {
            for (int i = 0; i < entries.length; ++i) {
                ListenerEntry entry = entries[i];
                switch (entry.getThreadMode()) {
                case SenderThread:
                    invokeListener(entry, event);
                    break;
                case MainThread:
                    if (inUiThread) {
                        invokeListener(entry, event);
                    } else {
                        // Posted dispatches run on the handler's thread, so this thread's
                        // recursion guard does not apply to them.
                        mMainThreadHandler.sendEvent(entry, event);
                    }
                    break;
                case AsyncThread:
                    mAsyncThreadHandler.sendEvent(entry, event);
                    break;
                case WorkerThread:
                    mWorkerThreadEventSender.sendEvent(entry, event);
                    break;
                default:
                    break;
                }
            }
        } finally {
            recursiveCheckSet.remove(event.id);
        }
    }

    /**
     * Each convenience form wraps its arguments in a new Event and calls send(Event).
     */
    public void send(int eventId) {
        send(Event.obtain(eventId));
    }

    public void send(int what, Object obj) {
        send(Event.obtain(what, obj));
    }

    public void send(int what, int arg1, int arg2) {
        send(Event.obtain(what, arg1, arg2));
    }

    public void send(int what, int arg1, int arg2, Object obj) {
        send(Event.obtain(what, arg1, arg2, obj));
    }

    /**
     * Runs one entry for one event on the current thread, and is shared by the inline, handler and
     * worker paths. A collected weak listener with no factory is traced and skipped; it is never
     * thrown, even when aborting is on.
     */
    private void invokeListener(ListenerEntry entry, Event event) {
        EventListener listener = entry.getListener();
        EventListenerFactory factory = entry.getFactory();
        if (listener == null && factory == null) {
            String error = "No valid listener found! Dispatch " + event + " to " +
                           entry + " terminated. This may happen when listener was recycled!";
            safeTrace(EventCenter.ACTION_DISPATCH, error, event.id, null);
            return;
        }

        String error = "";
        IllegalStateException exception = null;
        // A factory entry with no live listener creates one here and stores it for later
        // dispatches. If create returns null, nothing is invoked and no error is recorded.
        if (listener == null && factory != null) {
            try {
                listener = factory.create();
                entry.setListener(listener, mWeakReferenceListeners);
            } catch (RuntimeException e) {
                error = "Create listener for " + entry + " from factory failed!";
                // A failed create leaves listener null, so onEvent is skipped and the dispatch
                // trace below carries the creation error.
                exception = new IllegalStateException(error, e);
            } finally {
                safeTrace(EventCenter.ACTION_CREATE, error, event.id, factory);
            }
        }
        try {
            if (listener != null) {
                try {
                    listener.onEvent(event);
                } catch (RuntimeException e) {
                    error = "Invoke listener.onEvent for " + entry + " catch exception!";
                    exception = new IllegalStateException(error, e);
                }
            }
        } finally {
            safeTrace(EventCenter.ACTION_DISPATCH, error, event.id, listener);
        }
        // This is thrown after both traces. On inline dispatch it reaches the caller of send;
        // otherwise it propagates on the handler or executor thread.
        if (mAbortOnListenerException && exception != null) {
            throw exception;
        }
    }

    /**
     * Swallows any Throwable from the tracer, so tracing cannot break registration or dispatch. A
     * null tracer turns tracing off.
     */
    private void safeTrace(String actionName, String error, int eventId, Object bindObj) {
        try {
            if (mTracer != null) {
                mTracer.trace(actionName, error, eventId, bindObj);
            }
        } catch (Throwable ignore) {
        }
    }

    public static EventCenter.Builder builder() {
        return new EventCenter.Builder();
    }

    /**
     * Queues each entry and event pair and schedules itself once per item. The first run to
     * execute drains every queued item, and later runs find the queue empty and return.
     */
    static class WorkerThreadEventSender implements Runnable {
        private final EventCenter mEventCenter;

        private final ConcurrentLinkedQueue<Pair<ListenerEntry, Event>> mQueue;

        public WorkerThreadEventSender(EventCenter eventCenter) {
            mEventCenter = eventCenter;
            mQueue = new ConcurrentLinkedQueue<Pair<ListenerEntry, Event>>();
        }

        public void sendEvent(ListenerEntry entry, Event event) {
            mQueue.add(new Pair<ListenerEntry, Event>(entry, event));
            // With the default single-thread executor, items run one at a time in queue order. An
            // executor with more threads may drain in parallel, but each item is still polled
            // exactly once.
            mEventCenter.mWorkerThreadExecutor.execute(this);
        }

        public void run() {
            while (true) {
                // If invokeListener throws, this drain stops, and the remaining items wait for a
                // later run, such as the one scheduled by the next sendEvent.
                Pair<ListenerEntry, Event> info = mQueue.poll();
                if (info == null) {
                    break;
                }
                mEventCenter.invokeListener(info.first, info.second);
            }
        }
    }

    /**
     * Sends the entry and event in a Message to its looper's thread and calls invokeListener
     * there. Messages with other codes are ignored.
     */
    static class AsynchronousEventHandler extends Handler {
        private static final int INNER_MESSAGE_EVENT = 0;

        private final EventCenter mEventCenter;

        public AsynchronousEventHandler(EventCenter eventCenter, Looper looper) {
            super(looper);
            mEventCenter = eventCenter;
        }

        public void sendEvent(ListenerEntry entry, Event event) {
            Pair<ListenerEntry, Event> info = new Pair<ListenerEntry, Event>(entry, event);
            sendMessage(obtainMessage(INNER_MESSAGE_EVENT, info));
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INNER_MESSAGE_EVENT) {
                @SuppressWarnings("unchecked")
                Pair<ListenerEntry, Event> info = (Pair<ListenerEntry, Event>) msg.obj;
                mEventCenter.invokeListener(info.first, info.second);
            }
        }
    }

    /**
     * Receives every register, remove, send, create and dispatch step. On success error is empty;
     * bindObj is the listener, the factory, the entry count, 0 or null, depending on the step.
     */
    public interface Tracer {
        
        void trace(String actionName, String error, int eventId, Object bindObj);
    }

    public static class Builder {
        private Looper mAsyncThreadLooper;
        private EventCenter.Tracer mTracer;
        private Executor mWorkerThreadExecutor;

        private boolean mAbortOnDuplicateListener;
        private boolean mAbortOnRecursiveEvent;
        private boolean mAbortOnListenerException;
        private boolean mWeakReferenceListeners;

        /**
         * Defaults are strong references, all three abort options on, the main looper for
         * AsyncThread entries, and a new single-thread executor per Builder.
         */
        private Builder() {
            mWeakReferenceListeners = false;
            mAbortOnDuplicateListener = true;
            mAbortOnRecursiveEvent = true;
            mAbortOnListenerException = true;
            mAsyncThreadLooper = Looper.getMainLooper();
            mWorkerThreadExecutor = Executors.newSingleThreadExecutor();
        }

        public EventCenter.Builder setAsyncThreadLooper(Looper looper) {
            mAsyncThreadLooper = looper;
            return this;
        }

        public EventCenter.Builder setAbortOnDuplicateListener(boolean abort) {
            mAbortOnDuplicateListener = abort;
            return this;
        }

        public EventCenter.Builder setAbortOnRecursiveEvent(boolean abort) {
            mAbortOnRecursiveEvent = abort;
            return this;
        }

        public EventCenter.Builder setAbortOnListenerException(boolean abort) {
            mAbortOnListenerException = abort;
            return this;
        }

        public EventCenter.Builder setTracer(EventCenter.Tracer tracer) {
            mTracer = tracer;
            return this;
        }

        public EventCenter.Builder setWorkerThreadExecutor(Executor executor) {
            mWorkerThreadExecutor = executor;
            return this;
        }

        public EventCenter.Builder setWeakReferenceListeners(boolean weak) {
            mWeakReferenceListeners = weak;
            return this;
        }

        /**
         * Each call returns a new EventCenter that shares this builder's executor and looper.
         */
        public EventCenter build() {
            return new EventCenter(this);
        }
    }

    /**
     * These action names are what Tracer.trace receives.
     */
    public static final String ACTION_REGISTER = "register";

    public static final String ACTION_REMOVE = "unregister";

    public static final String ACTION_SEND = "send";

    public static final String ACTION_DISPATCH = "dispatch";

    public static final String ACTION_CREATE = "create";
}
