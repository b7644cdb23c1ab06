/*
 * Forwards page start and finish events to a PageLoadListener owner. createListener builds an
 * EventListener that checks each event's argument shape before calling the owner. It then
 * subscribes that listener to the two event names and registers it with the Dispatcher singleton.
 */
package com.uc.nezha.base.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.event.SubscriptionSet;
import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.export.WebView;

/*
 * Bridge and callback implementation for page load.
 */
public class PageLoadBridge extends WeakListenerCache {
    public interface PageLoadListener {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    @Override
    protected final EventListener createListener(
            SubscriptionSet.Builder builder, Object owner) {
        // A null owner passes the cast and makes createListener return null. An owner of another
        // type throws ClassCastException.
        final PageLoadListener listener = (PageLoadListener) owner;
        if (null == builder || null == listener) {
            return null;
        }

        final EventListener eventListener = new EventListener() {
            @Override
            public final <T> boolean onEvent(
                    NezhaWebView webView, String event, ValueHolder<T> valueHolder, Object... args) {
                // This guard keeps the string switch below from throwing on a null event name.
                if (TextUtils.isEmpty(event)) {
                    return true;
                }

                switch (event) {
                    case "onPageStarted_1":
                        // The expected shape is (WebView, String url, Bitmap icon), and the URL
                        // and icon may be null. Any other shape is skipped silently, and the
                        // listener may receive a null URL.
                        if (null == args
                                || 3 != args.length
                                || !(args[0] instanceof WebView)
                                || !(null == args[1] || args[1] instanceof String)
                                || !(null == args[2] || args[2] instanceof Bitmap)) {
                            break;
                        }
                        listener.onPageStarted((String) args[1]);
                        break;
                    case "onPageFinished_1":
                        // The same check applies to (WebView, String url); for example, a call
                        // with three arguments is skipped.
                        if (null == args
                                || 2 != args.length
                                || !(args[0] instanceof WebView)
                                || !(null == args[1] || args[1] instanceof String)) {
                            break;
                        }
                        listener.onPageFinished((String) args[1]);
                        break;
                    default:
                        break;
                }
                return true;
            }
        };


        // Group 1 is the number WebViewClientBridge passes to its super constructor for
        // WebViewClient events. The two names match the strings handled in the switch above.
        SubscriptionSet.Builder subscriptionSet = builder
                .withTags(1,
                        // WebViewClientBridge#onPageStarted
                        "onPageStarted_1",
                        // WebViewClientBridge#onPageFinished
                        "onPageFinished_1")
                .build();
        Dispatcher.InstanceHolder.getInstance().register(subscriptionSet.owner, eventListener);
        return eventListener;
    }
}
