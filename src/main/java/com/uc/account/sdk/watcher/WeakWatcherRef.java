/*
 * Holds a watcher through a weak reference, so being registered does not keep it alive. Its hash
 * is fixed at construction, so a wrapper stays findable in hash sets after its watcher is
 * collected.
 */
package com.uc.account.sdk.watcher;

import java.lang.ref.WeakReference;

/**
 * 给Watcher加了一层弱引用
 * @see WatcherManager
 */
final class WeakWatcherRef {
	
	/**
	 * @see Object#hashCode() NOTE: hashCode值在创建时取定, 之后不再变化
	 */
	private int mHash;
	
	private WeakReference<Object> mWatcherWeakReference;
	
	/**
	 * The watcher must be non-null, since its hashCode is read here.
	 */
	WeakWatcherRef(Object watcher) {
		mHash = watcher.hashCode();
		mWatcherWeakReference = new WeakReference<Object>(watcher);
	}
	
	public final Object getWatcher() {
		// Returns null once the watcher is collected.
		return (null != mWatcherWeakReference) ? mWatcherWeakReference.get() : null;
	}
	
	@Override
	public final boolean equals(Object o) {
		Object watcher1 = null;
		Object watcher2 = null;
		if (o instanceof WeakWatcherRef) {
			WeakWatcherRef temp = (WeakWatcherRef) o;
			// Comparing hashes first avoids dereferencing both weak references on most mismatches.
			if (mHash == temp.mHash) {
				watcher1 = getWatcher();
				watcher2 = temp.getWatcher();
				// Equal only when both wrap the same live object. A cleared wrapper is unequal to
				// every wrapper, itself included.
				if ((null != watcher1 || null != watcher2) && watcher1 == watcher2) {
					return true;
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
