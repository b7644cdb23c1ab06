/*
 * Relays view events on a WebView to a ViewEventCallback. The proxy built in createListener
 * subscribes to type 4 and the onWebViewEvent_4 name. It checks that the event carries three
 * arguments, with a WebView first and an Integer sub-type second, and then calls onViewEvent with
 * that WebView. Caching per container and callback comes from WeakListenerCache.getListener.
 */
package com.uc.nezha.base.listener;

import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.event.SubscriptionSet;
import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.export.WebView;

public class ViewEventListener extends WeakListenerCache<ViewEventListener.ViewEventCallback> {
    @Override
    protected final EventListener createListener(SubscriptionSet.Builder builder2, final ViewEventCallback listener) {
        if (builder2 == null || listener == null) {
            return null;
        }
        EventListener proxy = new EventListener() {
            @Override
            public <T> boolean onEvent(NezhaWebView container, final String event, ValueHolder<T> valueHolder,
                                 Object... args) {
                if (TextUtils.isEmpty(event)) {
                    // Every path returns true; the shown EventDispatcher ignores this return value
                    // and reads only valueHolder.
                    return true;
                }
                switch (event) {
                    case "onWebViewEvent_4":
                        // The third argument is not type-checked, since the callback receives only
                        // the WebView.
                        if (args != null && args.length == 3 &&
                            args[0] instanceof WebView &&
                            args[1] instanceof Integer) {
                            int evenType = (int) args[1];
                            // 只有事件类型8会通知回调
                            switch (evenType) {
                                case 5:
                                    break;
                                case 6:
                                    break;
                                case 7:
                                    break;
                                case 8:
                                    listener.onViewEvent((WebView) args[0]);
                                    break;
                            }
                        }
                        break;
                }

                return true;
            }
        };
        // Subscribes under both the numeric type and the event name, matching the two keys
        // eventDispatcher collects by.
        SubscriptionSet.Builder subscriptionSet = builder2.withTags(4, "onWebViewEvent_4")
                                                  .build();

        Dispatcher.InstanceHolder.getInstance()
                  .register(subscriptionSet.owner, proxy);
        return proxy;
    }

    /**
     * onViewEvent does nothing by default, so a subclass must override it to act.
     */
    public abstract static class ViewEventCallback {
        public void onViewEvent(WebView view) {}
    }
}
