/*
 * Singleton event registry that indexes listeners first by integer type and then by string tag.
 * register files a listener under every type and tag pair of a SubscriptionSet, unregister removes
 * it from every list, and collect gathers the listeners for one type and tag into the caller's
 * list.
 */
package com.uc.nezha.base.event;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Dispatcher {

    public ThreadLocal<CandidatorList> currentList = new ThreadLocal<CandidatorList>();
    //                    type          key  listeners
    public final Map<Integer, Map<String, CopyOnWriteArrayList<EventListener>>> subscribersByTypeAndKey = new ConcurrentHashMap<>();


    public static final class InstanceHolder {
        private static Dispatcher instance = new Dispatcher();

        public static Dispatcher getInstance() {
            return instance;
        }
    }


    private Dispatcher() {
    }

    public final void register(SubscriptionSet subset, EventListener subscriber) {
        if (subset == null || subscriber == null)
            return;
        // Each subscription is a cross product: types {1, 2} with tags {"a", "b"} puts the
        // subscriber into four lists.
        for (SubscriptionSet.Subscription sub : subset.subscriptions) {
            for (Integer type : sub.types) {
                if (type == null) continue;
                Map<String, CopyOnWriteArrayList<EventListener>> map = subscribersByTypeAndKey.get(type);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    subscribersByTypeAndKey.put(type, map);
                }
                for (String tag : sub.tags) {
                    if (TextUtils.isEmpty(tag)) continue;
                    CopyOnWriteArrayList<EventListener> list = map.get(tag);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        map.put(tag, list);
                    }
                    // There is no duplicate check here, so registering the same listener twice for
                    // a pair stores it twice; collect drops the repeat.
                    list.add(subscriber);
                }
            }
        }
    }

    public final void unregister(EventListener subscriber) {
        for (Map<String, CopyOnWriteArrayList<EventListener>> listmap : subscribersByTypeAndKey.values()) {
            Collection<CopyOnWriteArrayList<EventListener>> listeners = listmap.values();
            if (listeners == null)
                continue;
            for (List<EventListener> list : listeners) {
                // List.remove drops only the first occurrence, so a listener registered twice for
                // one pair is left in that list once.
                if (list != null)
                    list.remove(subscriber);
            }
        }
    }


    public void collect(final int type, final String tag, final List<EventListener> listeners) {
        // The int type is boxed to look up the Integer key; an unknown type or tag leaves the
        // caller's list unchanged.
        Map<String, CopyOnWriteArrayList<EventListener>> listmap = subscribersByTypeAndKey.get(type);
        if (listmap == null)
            return;
        List<EventListener> list = listmap.get(tag);
        if (list == null)
            return;
        for (EventListener sub : list) {
            if (sub != null) {
                // contains uses equals, so a listener already in the caller's list, from this call
                // or an earlier one, is not added again.
                if (!listeners.contains(sub))
                    listeners.add(sub);
            }
        }
    }
}
