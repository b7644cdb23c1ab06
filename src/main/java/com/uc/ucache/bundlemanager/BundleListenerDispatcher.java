/*
 * Keeps BundleStateListener instances through weak references and fans each bundle event out to
 * them. A listener that is garbage collected drops out without being removed explicitly. The
 * notify methods skip null input and any reference that has already been cleared. addListener
 * first purges cleared references and then adds a listener only when that same object is not
 * already present.
 */
package com.uc.ucache.bundlemanager;

import com.uc.util.base.collect.WeakReferenceList;

import java.lang.ref.WeakReference;
import java.util.Map;

final class BundleListenerDispatcher {
    private WeakReferenceList<BundleStateListener> listeners = new WeakReferenceList<>();

    BundleListenerDispatcher() {
    }

    /**
     * The duplicate check compares referents by identity (==), not equals, so two distinct but
     * equal listeners are both kept.
     */
    public final void addListener(BundleStateListener listener) {
        WeakReferenceList listeners = this.listeners;
        int i = 0;
        listeners.purgeCleared();
        int foundIndex = -1;
        if (!(listeners.mList.isEmpty() || listener == null)) {
            int size = listeners.mList.size();
            while (i < size) {
                if (((WeakReference) listeners.mList.get(i)).get() == listener) {
                    foundIndex = i;
                    break;
                }
                i++;
            }
        }
        // Only register the listener if it is not in the list yet
        if (!(foundIndex >= 0)) {
            // Registering with the list's reference queue is what lets purgeCleared find collected
            // listeners later.
            this.listeners.mList.add(new WeakReference(listener, this.listeners.referenceQueue));
        }
    }

    public final void notifyBundleReady(BundleInfo bi) {
        if (bi != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                // get returns null for a listener that was collected, so the null check below is
                // needed.
                BundleStateListener listener = this.listeners.get(i);
                if (listener != null) {
                    listener.onBundleReady(bi);
                }
            }
        }
    }

    public final void notifyBundleRemoved(BundleInfo bi) {
        if (bi != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                BundleStateListener listener = this.listeners.get(i);
                if (listener != null) {
                    // Removal reports only the bundle name, not the whole BundleInfo.
                    listener.onBundleRemoved(bi.mName);
                }
            }
        }
    }

    public final void notifyBundlesChanged(Map<String, BundleInfo> bundleMap) {
        if (bundleMap != null) {
            // Listeners run while this thread holds the map's monitor, so code that also
            // synchronizes on the same map waits until every listener returns.
            synchronized (bundleMap) {
                for (int i = 0; i < this.listeners.size(); i++) {
                    BundleStateListener listener = this.listeners.get(i);
                    if (listener != null) {
                        listener.onBundlesChanged(bundleMap);
                    }
                }
            }
        }
    }

    public final void notifyBundleChanged(BundleInfo bundleInfo) {
        if (bundleInfo != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                BundleStateListener listener = this.listeners.get(i);
                if (listener != null) {
                    listener.onBundleChanged(bundleInfo);
                }
            }
        }
    }
}
