/*
 * Wraps one registered listener or factory together with its thread mode. The hash code and string
 * form of the wrapped object are captured at construction, so equality, hashing and toString still
 * work after a weakly held listener is collected. EventCenter relies on this by building temporary
 * entries with the same hash to find and remove registered ones.
 */
package com.uc.base.eventcenter;

import java.lang.ref.WeakReference;

class ListenerEntry {
    private int mHash;

    private EventListener mStrongListener;

    private WeakReference<EventListener> mWeakListener;

    private EventListenerFactory mFactory;

    private String mListenerString;

    private ThreadMode mThreadMode;

    public ListenerEntry(EventListener listener, boolean weakReference) {
        mHash = listener.hashCode();
        mListenerString = listener.toString();
        if (weakReference) {
            mWeakListener = new WeakReference<EventListener>(listener);
        } else {
            mStrongListener = listener;
        }
    }

    public ListenerEntry(EventListenerFactory factory) {
        mHash = factory.hashCode();
        mListenerString = factory.toString();
        mFactory = factory;
    }

    public void setThreadMode(ThreadMode threadMode) {
        mThreadMode = threadMode;
    }

    public ThreadMode getThreadMode() {
        return mThreadMode;
    }

    public void setListener(EventListener listener, boolean weakRef) {
        if (weakRef) {
            mWeakListener = new WeakReference<EventListener>(listener);
        } else {
            mStrongListener = listener;
        }
    }

    /**
     * Returns null when a weak listener has been collected or when a factory entry has not yet
     * created its listener. A weak reference, once set, takes precedence over the strong field.
     */
    public EventListener getListener() {
        if (mWeakListener != null) {
            return mWeakListener.get();
        }
        return mStrongListener;
    }

    public EventListenerFactory getFactory() {
        return mFactory;
    }

    @Override
    public String toString() {
        return mListenerString;
    }

    /**
     * Two entries are equal whenever their stored hash codes match, even if they wrap different
     * objects or use different thread modes.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof  ListenerEntry) {
            ListenerEntry entry = (ListenerEntry) o;
            return (mHash == entry.mHash) ? true : false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mHash;
    }
}
