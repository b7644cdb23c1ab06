/*
 * Turns navigation events from the dispatcher into calls on a NavigationListener owner.
 * createListener wraps the owner in an EventListener, subscribes it through the given builder,
 * registers it with the Dispatcher singleton and returns the listener it made.
 */
package com.uc.nezha.base.listener;

import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.event.SubscriptionSet;
import com.uc.nezha.base.slot.ValueHolder;

/*
 * Bridge and callback implementation for navigation.
 */
public class NavigationBridge extends WeakListenerCache {
    public interface NavigationListener {
        void urlLoading(String url);

        void goBack(String backForward, String currentUrl);

        void goForward(String backForward, String currentUrl);
    }

    @Override
    protected final EventListener createListener(
            SubscriptionSet.Builder builder2, Object owner) {
        // A null owner passes the cast and is caught by the check below. A non-null owner of
        // another type throws ClassCastException here.
        final NavigationListener listener = (NavigationListener) owner;
        if (null == builder2 || null == listener) {
            return null;
        }

        final EventListener eventListener = new EventListener() {
            @Override
            public final <T> boolean onEvent(
                    NezhaWebView webView, String event, ValueHolder<T> valueHolder, Object... args) {
                // TextUtils.isEmpty covers both a null and an empty name. The callback returns
                // true on every path, whether or not an event matched.
                if (TextUtils.isEmpty(event)) {
                    return true;
                }

                // This is a prefix match, so every event whose name begins with this prefix counts
                // as a URL load. Null, empty and javascript: URLs are dropped, so only page URLs
                // reach urlLoading.
                if (event.startsWith("onUrlLoading_")) {
                    final String url = (String) args[0];
                    if (!TextUtils.isEmpty(url) && !url.startsWith("javascript:")) {
                        listener.urlLoading((String) args[0]);
                    }
                    return true;
                }

                // Back and forward events pass their two strings to the listener in argument
                // order, args[0] then args[1].
                if (TextUtils.equals(event, "onGoBack")) {
                    listener.goBack((String) args[0], (String) args[1]);
                    return true;
                }

                if (TextUtils.equals(event, "onGoForward")) {
                    listener.goForward((String) args[0], (String) args[1]);
                }

                return true;
            }
        };

        // The built subscription's owner is the key under which eventListener is registered with
        // the dispatcher.
        SubscriptionSet.Builder subscriptionSet = builder2.
                withSingleTag(8)
                .build();
        Dispatcher.InstanceHolder.getInstance().register(subscriptionSet.owner, eventListener);
        return eventListener;
    }
}
