/*
 * Wraps a watcher in a weak reference so that registering it does not keep it alive. Its hash code
 * is cached at construction, so the holder's hash stays stable in a HashSet even after the watcher
 * is collected.
 */
package com.uc.share.sdk.core.watcher;

import java.lang.ref.WeakReference;

final class WatcherHolder {

    private int mHash;
    private WeakReference<Object> mWatcherWeakReference;

    /**
     * The watcher must be non-null, since its hashCode is read at once.
     */
    WatcherHolder(Object watcher) {
        mHash = watcher.hashCode();
        mWatcherWeakReference = new WeakReference<>(watcher);
    }

    /**
     * get watcher object
     *
     * @return watcher action caller instance
     */
    public final Object getWatcher() {
        return mWatcherWeakReference != null ? mWatcherWeakReference.get() : null;
    }

    @Override
    public final boolean equals(Object target) {
        boolean isEquals = false;
        if (target instanceof WatcherHolder) {
            WatcherHolder holder = (WatcherHolder) target;
            // Equality needs the same cached hash and the very same live instance, compared by
            // identity and not by the watcher's equals.
            if (mHash == holder.mHash) {
                Object watcher = getWatcher();
                Object targetWatcher = holder.getWatcher();
                // two holders whose watchers are both gone are not equal
                isEquals = (watcher != null || targetWatcher != null) && watcher == targetWatcher;
            }
        }
        return isEquals;
    }

    @Override
    public final int hashCode() {
        return mHash;
    }
}
