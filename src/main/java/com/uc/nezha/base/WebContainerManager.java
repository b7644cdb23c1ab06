/*
 * Tracks live web containers and routes their events to registered listeners. The single instance
 * lives in Holder. Its five slot fields all forward to the same private eventDispatcher, which
 * gathers listeners from the shared Dispatcher for both the event name and the numeric type as a
 * string: first those keyed by the target container's hashCode, then those keyed by 0. The
 * containers list updates the containerIds hash set on each add and remove, and isContainerId
 * answers lookups against that set. onDestroy removes a container, fires container_destroy, drops
 * its subscriptions and notifies destroyListeners, in that order.
 */
package com.uc.nezha.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.adapter.impl.WebContainerView;
import com.uc.nezha.base.event.CandidatorList;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.slot.EventDispatcher;
import com.uc.nezha.base.slot.Slot1;
import com.uc.nezha.base.slot.Slot16;
import com.uc.nezha.base.slot.Slot8;
import com.uc.nezha.base.slot.UiEventHandler;
import com.uc.nezha.base.slot.ValueHolder;
import com.uc.nezha.base.slot.WebEventHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebContainerManager implements NezhaWebView.WebContainerListener {
    /**
     * Hash codes recorded by WebContainerList: add stores the hash of the container's inner
     * WebView, while remove uses the hash of the object passed in.
     */
    public HashSet<Integer> containerIds = null;
    public static final class Holder {
        /**
         * Created when Holder is first loaded; since the constructor is private, this is the only
         * instance, and WebContainerList writes into its containerIds.
         */
        public static WebContainerManager INSTANCE = new WebContainerManager();
    }

    /**
     * Copy-on-write, so onDestroy can iterate while listeners are added or removed during the
     * loop.
     */
    public CopyOnWriteArrayList<NezhaWebView.WebContainerListener> destroyListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<Object> tags = new CopyOnWriteArrayList<>();

    public WebContainerList containers = new WebContainerList();
    public Slot16 containerEvents;
    public Slot8 pageEvents;
    public WebEventHandler webEvents;
    public Slot1 loadEvents;
    public UiEventHandler uiEvents;

    @Override
    public final void onDestroy(NezhaWebView webContainer) {
        // The container leaves the list and the id set before any listener hears of the destroy.
        containers.remove(webContainer);
        containerEvents.dispatch(webContainer, "container_destroy", null);
        Dispatcher dispatcher = Dispatcher.InstanceHolder.getInstance();
        if (webContainer != null) {
            // Removes every subscription the Dispatcher keyed under this container's hashCode, the
            // same key eventDispatcher collects with.
            dispatcher.subscribersByTypeAndKey.remove(Integer.valueOf(webContainer.hashCode()));
        }
        if (destroyListeners != null && destroyListeners.size() > 0) {
            for (NezhaWebView.WebContainerListener listener : destroyListeners) {
                listener.onDestroy(webContainer);
            }
        }
        if (webContainer instanceof WebContainerView) {
            ((WebContainerView) webContainer).destroyListener = null;
        }
    }

    public static class WebContainerList extends ArrayList<NezhaWebView> {
        private WebContainerList() {}

        @Override
        public boolean add(NezhaWebView webView) {
            // Only a container that already has an inner WebView adds an id; the list takes the
            // element either way.
            if (webView != null && webView.getWebView() != null) {
                Holder.INSTANCE.containerIds.add(webView.getWebView()
                                                      .hashCode());
            }
            return super.add(webView);
        }

        @Override
        public boolean remove(@Nullable Object o) {
            // A null argument skips the id set and goes straight to ArrayList.remove.
            if (o != null) {
                Holder.INSTANCE.containerIds.remove(o.hashCode());
            }
            return super.remove(o);
        }
    }

    private WebContainerManager() {
        containerIds = new HashSet<>();
        // Each slot reads eventDispatcher at call time; field initializers run before this
        // constructor body, so the field is already set by then.
        containerEvents = new Slot16() {
            @Override
            public <T> boolean dispatch(NezhaWebView container, int type, String event, ValueHolder<T> valueHolder, Object... obj) {
                return eventDispatcher == null ? false : eventDispatcher.dispatch(container, type, event, valueHolder, obj);
            }
        };

        pageEvents = new Slot8() {
            @Override
            public <T> boolean dispatch(NezhaWebView container, int type, String event, ValueHolder<T> valueHolder,
                                 Object... obj) {
                return eventDispatcher == null ? false : eventDispatcher.dispatch(container, type, event, valueHolder, obj);
            }
        };

        webEvents = new WebEventHandler() {
            @Override
            public <T> boolean dispatch(NezhaWebView container, int type, String event, ValueHolder<T> valueHolder, Object... obj) {
                return eventDispatcher == null ? false : eventDispatcher.dispatch(container, type, event, valueHolder, obj);
            }
        };

        loadEvents = new Slot1() {
            @Override
            public <T> boolean dispatch(NezhaWebView container, int type, String event, ValueHolder<T> valueHolder, Object... obj) {
                return eventDispatcher == null ? false : eventDispatcher.dispatch(container, type, event, valueHolder, obj);
            }
        };

        uiEvents = new UiEventHandler() {
            @Override
            public <T> boolean dispatch(NezhaWebView container, int type, String event, ValueHolder<T> valueHolder, Object... obj) {
                return eventDispatcher == null ? false : eventDispatcher.dispatch(container, type, event, valueHolder, obj);
            }
        };
    }

    /**
     * Returns true only for a filtered event whose listener left a positive answer in valueHolder;
     * every other path runs the collected listeners and returns false.
     */
    private EventDispatcher eventDispatcher = new EventDispatcher(0) {
        @Override
        public <T> boolean dispatch(final NezhaWebView target, int type, final String event, ValueHolder<T> valueHolder,
                             Object... args) {
            final Dispatcher dispatcher = Dispatcher.InstanceHolder.getInstance();
            // The CandidatorList is reused between dispatches. If it is marked in use, a listener
            // is dispatching from inside another dispatch, so a fresh list is used to keep the
            // outer loop's contents intact.
            if (dispatcher.currentList.get() == null) {
                dispatcher.currentList.set(new CandidatorList());
            }
            CandidatorList candidatorList = dispatcher.currentList.get();
            if (candidatorList.isUseing()) {
                candidatorList = new CandidatorList();
            }
            candidatorList.setUseing(true);
            // Clearing here keeps leftovers from an earlier dispatch out of this one.
            candidatorList.clear();

            // 先收集注册在目标上的监听
            dispatcher.collect(target.hashCode(), event, candidatorList);
            dispatcher.collect(target.hashCode(), String.valueOf(type), candidatorList);
            // 再收集对所有webview生效的监听，排在目标监听之后
            dispatcher.collect(0, event, candidatorList);
            dispatcher.collect(0, String.valueOf(type), candidatorList);
            boolean have = candidatorList.size() > 0;

            // With no listeners collected, the list is released and the event is reported as
            // unhandled.
            if (!have) {
                candidatorList.clear();
                candidatorList.setUseing(false);
                return false;
            }

            // Filtered events need a non-null valueHolder, since its value is read after each
            // listener runs.
            if (isNeedFilterEvent(event)) {
                for (EventListener listener : candidatorList) {
                    listener.onEvent(target, event, valueHolder, args);
                    Object value = valueHolder.value;
                    // A Boolean counts by its own value, any other object by being non-null. For
                    // example, Boolean.FALSE or null lets the next listener run, while
                    // Boolean.TRUE or a response object ends the loop with true.
                    boolean result = (value instanceof Boolean) ? (Boolean) value : value != null;
                    if (result) {
                        candidatorList.clear();
                        candidatorList.setUseing(false);
                        return true;
                    }
                }
                candidatorList.clear();
                candidatorList.setUseing(false);
                return false;
            } else {
                // Other events reach every collected listener; their answers stay in valueHolder
                // for the caller and do not change the return value.
                for (EventListener listener : candidatorList) {
                    listener.onEvent(target, event, valueHolder, args);
                }
            }
            candidatorList.clear();
            candidatorList.setUseing(false);
            return false;
        }
    };

    /**
     * Parses a digits-only name as an int and checks it against containerIds. A value too large
     * for int, such as 99999999999, throws in parseInt and is caught, giving false; a null name
     * also ends in the catch.
     */
    public final boolean isContainerId(String name) {
        try {
            if (TextUtils.isDigitsOnly(name)) {
                int id = Integer.parseInt(name);
                return containerIds.contains(id);
            }
        } catch (Exception ignore) {
            return false;
        }
        return false;
    }

    // 这些事件在某个监听给出处理结果后即停止分发
    private static boolean isNeedFilterEvent(String event) {
        // Names carry a numeric suffix, so each overload of one callback is listed separately, as
        // with the two shouldOverrideUrlLoading variants.
        switch (event) {
            case "shouldOverrideUrlLoading_1_1":
            case "shouldOverrideUrlLoading_1_2":
            case "shouldInterceptRequest_1_1":
            case "shouldInterceptRequest_1_2":
            case "onJsAlert_2":
            case "onJsConfirm_2":
            case "onCreateWindow_2":
            case "onMediaMessage_4":
            case "onRenderProcessGone_1": {
                return true;
            }
        }
        return false;
    }

}
