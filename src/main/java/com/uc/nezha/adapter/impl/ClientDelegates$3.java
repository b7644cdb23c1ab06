/*
 * Puts each BrowserClient callback through the shared ClientDelegates holder in a fixed order: the
 * adapter's destroyed check, then browserClientInterceptor under a per-callback key, then the
 * wrapped browserClient or the base BrowserClient. Void callbacks end when dispatch returns true.
 * Callbacks with a String, IEmbedView, int, boolean or Object result use the interceptor's value
 * only after a true dispatch that leaves an initialized, non-null value in a fresh ValueHolder;
 * otherwise the fallback answers. On a destroyed adapter, these callbacks return null, 0 or false
 * without consulting anyone.
 */
package com.uc.nezha.adapter.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.browser.NotificationPermissions;
import com.uc.webview.browser.interfaces.BrowserClient;
import com.uc.webview.browser.interfaces.ResourceLocation;
import com.uc.webview.browser.interfaces.ResourceType;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards BrowserClient events to the interceptor first; an event the interceptor
 * handles is not passed on to the wrapped client.
 */
final class ClientDelegates$3 extends BrowserClient {
/**
 * This is the shared holder; this class reads only its browser-related fields and adapter.
 */
final ClientDelegates delegates;

ClientDelegates$3(ClientDelegates delegates) {
    this.delegates = delegates;
}

@Override
public final void onPageStartedEx(WebView webView, String url) {
    // Once destroyed, the page-start event is dropped for every handler.
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // A null interceptor forwards the event; dispatch returning true stops it; dispatch returning
    // false forwards it as if no interceptor were set.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onPageStartedEx_4", null, webView, url) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onPageStartedEx(webView, url);
            return;
        }
        // The base class runs only when no wrapped client is set.
        super.onPageStartedEx(webView, url);
    }
}

@Override
public final void didOverscroll(int deltaX, int deltaY) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Both deltas are boxed with Integer.valueOf, x before y.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "didOverscroll_4", null, Integer.valueOf(deltaX), Integer.valueOf(deltaY)) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.didOverscroll(deltaX, deltaY);
            return;
        }
        super.didOverscroll(deltaX, deltaY);
    }
}

@Override
public final String getCachedFilePath(String url) {
    // Returns null once destroyed, without consulting anyone.
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // A non-null String after a true dispatch is the path returned. Since null counts as no
        // answer, the interceptor cannot make this return null over a wrapped client that supplies
        // a path.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "getCachedFilePath_4", valueHolder, url) && valueHolder.initialized && valueHolder.value != null) {
            return (String) valueHolder.value;
        }
    }
    return delegates.browserClient != null ? delegates.browserClient.getCachedFilePath(url) : super.getCachedFilePath(url);
}

@Override
public final IEmbedView getEmbedView(EmbedViewConfig embedViewConfig, IEmbedViewContainer iEmbedViewContainer) {
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // embedViewConfig and iEmbedViewContainer go to the interceptor as received. A stored
        // value must be an IEmbedView, or the cast throws ClassCastException.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "getEmbedView_4", valueHolder, embedViewConfig, iEmbedViewContainer) && valueHolder.initialized && valueHolder.value != null) {
            return (IEmbedView) valueHolder.value;
        }
    }
    return delegates.browserClient != null ? delegates.browserClient.getEmbedView(embedViewConfig, iEmbedViewContainer) : super.getEmbedView(embedViewConfig, iEmbedViewContainer);
}

@Override
public final int getTitlebarHeight() {
    if (delegates.adapter.isDestroyed()) {
        // A destroyed adapter reports a height of 0.
        return 0;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // Dispatch carries only the holder, and the value must be an Integer. For example, a
        // stored 0 is non-null and is returned as 0, while an unset holder falls through to the
        // wrapped client.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "getTitlebarHeight_4", valueHolder) && valueHolder.initialized && valueHolder.value != null) {
            return ((Integer) valueHolder.value).intValue();
        }
    }
    // The fallback reads the wrapped client's height, or the base class's when none is set.
    return delegates.browserClient != null ? delegates.browserClient.getTitlebarHeight() : super.getTitlebarHeight();
}

@Override
public final void onFirstLayoutFinished(boolean firstScreen, String url) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // firstScreen is boxed with Boolean.valueOf and passed before url, in the callback's order.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onFirstLayoutFinished_4", null, Boolean.valueOf(firstScreen), url) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onFirstLayoutFinished(firstScreen, url);
            return;
        }
        super.onFirstLayoutFinished(firstScreen, url);
    }
}

@Override
public final void onFirstVisuallyNonEmptyDraw() {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // With no callback arguments, dispatch receives just the adapter, key and null result slot.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onFirstVisuallyNonEmptyDraw_4", null) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onFirstVisuallyNonEmptyDraw();
            return;
        }
        super.onFirstVisuallyNonEmptyDraw();
    }
}

@Override
public final void onFirstWebkitDraw() {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Same no-argument void pattern as onFirstVisuallyNonEmptyDraw, under its own key.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onFirstWebkitDraw_4", null) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onFirstWebkitDraw();
            return;
        }
        super.onFirstWebkitDraw();
    }
}

@Override
public final void onGeneralPermissionsShowPrompt(Map map, ValueCallback valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // map and valueCallback pass unchanged. On a true dispatch only the interceptor holds
    // valueCallback; the wrapped client and super never see it.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onGeneralPermissionsShowPrompt_4", null, map, valueCallback) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onGeneralPermissionsShowPrompt(map, valueCallback);
            return;
        }
        super.onGeneralPermissionsShowPrompt(map, valueCallback);
    }
}

@Override
public final String onJsCommand(String url, String command, String[] args) {
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // The String answer is used only when it is non-null after a true dispatch; any other
        // stored type throws ClassCastException at the cast.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "onJsCommand_4", valueHolder, url, command, args) && valueHolder.initialized && valueHolder.value != null) {
            return (String) valueHolder.value;
        }
    }
    // Fallback order: wrapped client, otherwise the base BrowserClient.
    return delegates.browserClient != null ? delegates.browserClient.onJsCommand(url, command, args) : super.onJsCommand(url, command, args);
}

@Override
public final void onLoadFromCachedPage(WebView webView) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Void pattern with the web view as the only argument.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onLoadFromCachedPage_4", null, webView) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onLoadFromCachedPage(webView);
            return;
        }
        super.onLoadFromCachedPage(webView);
    }
}

@Override
public final void onLoadMainResourceFrom(ResourceLocation resourceLocation, ResourceType resourceType) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // resourceLocation and resourceType go to the interceptor in callback order.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onLoadMainResourceFrom_4", null, resourceLocation, resourceType) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onLoadMainResourceFrom(resourceLocation, resourceType);
            return;
        }
        super.onLoadMainResourceFrom(resourceLocation, resourceType);
    }
}

@Override
public final void onNotificationPermissionsShowPrompt(String origin, NotificationPermissions.Callback callback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // When the interceptor handles the event, the permission callback reaches only the
    // interceptor.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onNotificationPermissionsShowPrompt_4", null, origin, callback) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onNotificationPermissionsShowPrompt(origin, callback);
            return;
        }
        super.onNotificationPermissionsShowPrompt(origin, callback);
    }
}

@Override
public final void onPageCustomInfo(WebView webView, String key, String value) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // key and value follow webView in dispatch, matching the callback's parameter order.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onPageCustomInfo_4", null, webView, key, value) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onPageCustomInfo(webView, key, value);
            return;
        }
        super.onPageCustomInfo(webView, key, value);
    }
}

@Override
public final void onPageUIControlParamsChanged(HashMap hashMap) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The HashMap is passed as received; a true dispatch keeps it from the wrapped client.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onPageUIControlParamsChanged_4", null, hashMap) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onPageUIControlParamsChanged(hashMap);
            return;
        }
        super.onPageUIControlParamsChanged(hashMap);
    }
}

@Override
public final boolean onPwaWebappShowAddToHomeScreenRequest(String str, String str2, String str3, Bitmap bitmap, Bundle bundle, boolean z, ValueCallback valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // The boolean z is boxed and sits between bundle and valueCallback, preserving the order
        // of all seven arguments. A Boolean answer from the interceptor means the wrapped client
        // never gets valueCallback.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "onPwaWebappShowAddToHomeScreenRequest_4", valueHolder, str, str2, str3, bitmap, bundle, Boolean.valueOf(z), valueCallback) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    // The fallback receives the original primitive z, not the boxed copy.
    return delegates.browserClient != null ? delegates.browserClient.onPwaWebappShowAddToHomeScreenRequest(str, str2, str3, bitmap, bundle, z, valueCallback) : super.onPwaWebappShowAddToHomeScreenRequest(str, str2, str3, bitmap, bundle, z, valueCallback);
}

@Override
public final void onRemoteInspectorAttached(int i) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The int is boxed with Integer.valueOf before dispatch.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onRemoteInspectorAttached_4", null, Integer.valueOf(i)) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onRemoteInspectorAttached(i);
            return;
        }
        super.onRemoteInspectorAttached(i);
    }
}

@Override
public final void onSaveFormDataPrompt(int id, ValueCallback callback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // id is boxed and precedes callback, matching the callback's parameter order.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onSaveFormDataPrompt_4", null, Integer.valueOf(id), callback) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onSaveFormDataPrompt(id, callback);
            return;
        }
        super.onSaveFormDataPrompt(id, callback);
    }
}

@Override
public final void onWebViewEvent(WebView webView, int type, Object data) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // type is boxed and placed between webView and data; data passes as received.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onWebViewEvent_4", null, webView, Integer.valueOf(type), data) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onWebViewEvent(webView, type, data);
            return;
        }
        super.onWebViewEvent(webView, type, data);
    }
}

@Override
public final boolean openColorChooser(int i, boolean z, ValueCallback valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // i and z are boxed before valueCallback. For example, dispatch true with Boolean.FALSE
        // returns false, while dispatch true with an unset holder asks the wrapped client.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "openColorChooser_4", valueHolder, Integer.valueOf(i), Boolean.valueOf(z), valueCallback) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.browserClient != null ? delegates.browserClient.openColorChooser(i, z, valueCallback) : super.openColorChooser(i, z, valueCallback);
}

@Override
public final boolean requestListBox(WebView webView, String[] items, int[] indices, int selected, ValueCallback valueCallback) {
    // Answers false once destroyed.
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // This overload takes a single selected index, boxed here, and uses key
        // requestListBox_4_1.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "requestListBox_4_1", valueHolder, webView, items, indices, Integer.valueOf(selected), valueCallback) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    // The fallback calls the single-index form of requestListBox on the wrapped client or super.
    return delegates.browserClient != null ? delegates.browserClient.requestListBox(webView, items, indices, selected, valueCallback) : super.requestListBox(webView, items, indices, selected, valueCallback);
}

@Override
public final boolean requestListBox(WebView webView, String[] items, int[] indices, int[] selected, ValueCallback valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // The int[] selection overload passes selected as an array and uses requestListBox_4_2, so
        // an interceptor can tell the two forms apart.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "requestListBox_4_2", valueHolder, webView, items, indices, selected, valueCallback) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    // Because selected is an int[], overload resolution picks the int[] form on both the wrapped
    // client and super.
    return delegates.browserClient != null ? delegates.browserClient.requestListBox(webView, items, indices, selected, valueCallback) : super.requestListBox(webView, items, indices, selected, valueCallback);
}

@Override
public final void showToastMessage(String message) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The message is forwarded only if the interceptor is absent or its dispatch returns false.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "showToastMessage_4", null, message) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.showToastMessage(message);
            return;
        }
        super.showToastMessage(message);
    }
}

@Override
public final void onContentSizeChanged(WebView webView, int i, int i2, int i3, int i4) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // All four ints are boxed in order; with the web view first, dispatch gets five callback
    // arguments.
    if (delegates.browserClientInterceptor != null ? !delegates.browserClientInterceptor.dispatch(delegates.adapter, "onContentSizeChanged_4", null, webView, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)) : true) {
        if (delegates.browserClient != null) {
            delegates.browserClient.onContentSizeChanged(webView, i, i2, i3, i4);
            return;
        }
        super.onContentSizeChanged(webView, i, i2, i3, i4);
    }
}

@Override
public final String populateErrorPage(WebView webView, String url, int errorCode, String description) {
    if (delegates.adapter.isDestroyed()) {
        // Returns null once destroyed.
        return null;
    }
    if (delegates.browserClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // errorCode is boxed between url and description. A null stored value counts as no answer,
        // so the page from the wrapped client or the base class is used instead.
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "populateErrorPage_4", valueHolder, webView, url, Integer.valueOf(errorCode), description) && valueHolder.initialized && valueHolder.value != null) {
            return (String) valueHolder.value;
        }
    }
    // The fallback passes the same four arguments to the wrapped client, or to super when none is
    // set.
    return delegates.browserClient != null ? delegates.browserClient.populateErrorPage(webView, url, errorCode, description) : super.populateErrorPage(webView, url, errorCode, description);
}

@Override
public final Object onMediaMessage(WebView webView, UCClient.MediaMessageType mediaMessageType, Object data, ValueCallback<Object> valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.browserClientInterceptor != null) {
        // A fresh holder per call means one message's result cannot carry over to another.
        ValueHolder valueHolder = new ValueHolder();
        if (delegates.browserClientInterceptor.dispatch(delegates.adapter, "onMediaMessage_4", valueHolder, webView, mediaMessageType, data, valueCallback) && valueHolder.initialized && valueHolder.value != null) {
            // Unlike the other value callbacks, this one has no cast: any non-null Object in an
            // initialized holder after a true dispatch is returned as is.
            return valueHolder.value;
        }
    }
    // The fallback passes valueCallback on unchanged, to the wrapped client or the base class.
    return delegates.browserClient != null ? delegates.browserClient.onMediaMessage(webView, mediaMessageType, data, valueCallback) : super.onMediaMessage(webView, mediaMessageType, data, valueCallback);
}
}
