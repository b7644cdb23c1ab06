/*
 * Maps each user callback to one EventListener proxy per container, so repeated getListener calls
 * for the same pair reuse the proxy instead of registering another. Entries are keyed by the
 * callback's hashCode and hold the proxy only through a WeakReference, so a proxy that has been
 * collected drops out at the next cleanUp. Subclasses build and register the proxy in
 * createListener; unbind unregisters proxies from the shared Dispatcher, either for one callback
 * or for a whole container.
 */
package com.uc.nezha.base.listener;

import android.util.SparseArray;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.event.SubscriptionSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class WeakListenerCache<T> {
    private SparseArray<CacheEntry> entries = new SparseArray<>();

    static final class CacheEntry {

        /**
         * hashCode of the container the proxy was created for.
         */
        int container;
        WeakReference<EventListener> listenerRef;

        CacheEntry(int container, EventListener listener) {
            this.container = container;
            this.listenerRef = new WeakReference<EventListener>(listener);
        }
    }

    protected abstract EventListener createListener(SubscriptionSet.Builder builder2, T listener);

    public final EventListener getListener(NezhaWebView webContainer, T listener) {
        // 输入源：webView和监听对象
        if (webContainer == null || listener == null) {
            return null;
        }

        // The cache is keyed by the listener's hashCode alone, so a hit reuses the proxy only if
        // it was made for the same container.
        CacheEntry entry = entries.get(listener.hashCode());
        // A proxy that has been collected counts as a miss, so a new one is created and replaces
        // the entry.
        if (entry != null && entry.container == webContainer.hashCode()
                && entry.listenerRef.get() != null) {
            // 已缓存的内部监听对象
            return entry.listenerRef.get();
        }

        // 对于需要将内部事件转化为外部监听的情形：创建一个内部监听代理，订阅内部事件，然后再分发给外部监听
        SubscriptionSet.Builder builder2 = SubscriptionSet.create();
        // The builder starts with this container's hashCode as its only type before createListener
        // adds its own tags.
        builder2.types.clear();
        builder2.types.add(webContainer.hashCode());

        EventListener proxy = createListener(builder2, listener);
        if (proxy != null) {
            // 以监听对象的hashCode缓存内部代理
            entries.put(listener.hashCode(), new CacheEntry(webContainer.hashCode(), proxy));
        }

        cleanUp();

        return proxy;
    }

    public final void unbind(NezhaWebView webContainer, T listener) {
        // 输入源：webView和监听对象
        if (webContainer == null) {
            return;
        }
        // Looks up by callback hash alone, so the container only has to be non-null. Entries stay
        // in the map after unregistering; cleanUp drops them only once their proxy has been
        // collected.
        if (listener != null) {
            CacheEntry entry = entries.get(listener.hashCode());
            if (entry != null && entry.listenerRef.get() != null) {
                // 注销对应的内部监听对象
                EventListener internalListener = entry.listenerRef.get();
                Dispatcher.InstanceHolder.getInstance().unregister(internalListener);
            }
        } else {
            int containerHash = webContainer.hashCode();
            for (int i = 0, size = entries.size(); i < size; i++) {
                CacheEntry entry = entries.valueAt(i);
                if (entry.container == containerHash && entry.listenerRef.get() != null) {
                    // 注销该容器上的内部监听对象
                    EventListener internalListener = entry.listenerRef.get();
                    Dispatcher.InstanceHolder.getInstance().unregister(internalListener);
                }
            }
        }

        cleanUp();
    }

    /**
     * Keys are gathered first and removed after the loop, so removals do not shift the indices
     * still being walked.
     */
    private void cleanUp() {
        List<Integer> needRemoved = new ArrayList<>();
        for (int i = 0, len = entries.size(); i < len; i++) {
            SparseArray<CacheEntry> sparseArray = entries;
            if (sparseArray.valueAt(i).listenerRef.get() == null) {
                needRemoved.add(sparseArray.keyAt(i));
            }
        }
        for (int id : needRemoved) {
            entries.remove(id);
        }
    }
}
