/*
 * Wraps a registered watcher in a weak reference so the sets in Watchers don't keep it alive. The
 * hash is taken at construction, so hashCode stays the same after the watcher is collected.
 * Equality needs the same hash and the same live object, which lets HashSet.contains detect a
 * repeat registration.
 */
package com.uc.platform.watcher;

import java.lang.ref.WeakReference;

/**
 * 监听器持有类：内部弱引用持有监听器实际对象，并根据hash值和监听器实际对象本身来进行相等判断<br>
 * 用法请看{@link Watchers}
 * <p>
 *
 *
 */
final class WatcherHolder {
    private int mHash;
    private WeakReference<Object> mWatcherWeakReference;

    WatcherHolder(final Object watcher) {
        // Captured eagerly because the hash can no longer be computed once the referent is
        // collected.
        mHash = watcher.hashCode();
        mWatcherWeakReference = new WeakReference<>(watcher);
    }

    public final Object getWatcher() {
        return mWatcherWeakReference != null ? mWatcherWeakReference.get() : null;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof WatcherHolder) {
            final WatcherHolder to = (WatcherHolder) obj;
            if (mHash == to.mHash) {
                final Object thisWatcher = getWatcher();
                final Object toWatcher = to.getWatcher();
                // 两个都为null时不相等
                if ((thisWatcher != null) || (toWatcher != null)) {
                    // 必须为同一对象
                    if (thisWatcher == toWatcher) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return mHash;
    }

}
