/*
 * Sends each WebChromeClient callback through the shared ClientDelegates holder. Nothing happens
 * after the adapter is destroyed; otherwise webChromeClientInterceptor sees the event first under
 * its key, and the wrapped webChromeClient or the base WebChromeClient handles whatever remains.
 * For void callbacks, a true dispatch result ends the call. For callbacks that return a Bitmap,
 * View or boolean, the interceptor must also fill a fresh ValueHolder with a non-null value for
 * its answer to be used. Because the holder is read on each call, clients and interceptors set on
 * it later still take effect.
 */
package com.uc.nezha.adapter.impl;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * Forwards WebChromeClient events to the interceptor first; an event the interceptor
 * handles is not passed on to the wrapped client.
 */
final class ClientDelegates$2 extends WebChromeClient {
/**
 * This is the same holder instance as the other two forwarders built by attach; this class reads
 * only its chrome-related fields and adapter.
 */
final ClientDelegates delegates;

ClientDelegates$2(ClientDelegates delegates) {
    this.delegates = delegates;
}

@Override
public final Bitmap getDefaultVideoPoster() {
    // Returns null once destroyed, without consulting the interceptor or either client.
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    // A holder is created only when an interceptor exists; without one the method goes straight to
    // the fallback.
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // Dispatch carries no callback arguments here, only the adapter, key and holder. A poster
        // is used only if dispatch returns true and the holder holds a non-null Bitmap; a
        // non-Bitmap value throws ClassCastException at the cast.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "getDefaultVideoPoster_2", valueHolder) && valueHolder.initialized && valueHolder.value != null) {
            return (Bitmap) valueHolder.value;
        }
    }
    // Any other outcome, including a handled dispatch with an empty holder, asks the wrapped
    // client first and then the base class.
    return delegates.webChromeClient != null ? delegates.webChromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
}

@Override
public final View getVideoLoadingProgressView() {
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // The rules match the poster's: the interceptor's View is used only if it is non-null in
        // an initialized holder after a true dispatch; otherwise the wrapped client decides.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "getVideoLoadingProgressView_2", valueHolder) && valueHolder.initialized && valueHolder.value != null) {
            return (View) valueHolder.value;
        }
    }
    return delegates.webChromeClient != null ? delegates.webChromeClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
}

@Override
public final void getVisitedHistory(ValueCallback valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // When dispatch returns true, valueCallback goes to neither the wrapped client nor super, so
    // only the interceptor has it.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "getVisitedHistory_2", null, valueCallback) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.getVisitedHistory(valueCallback);
            return;
        }
        super.getVisitedHistory(valueCallback);
    }
}

@Override
public final void onCloseWindow(WebView webView) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // A null interceptor makes the condition true. Dispatch returning false also forwards the
    // event; returning true ends the call here.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onCloseWindow_2", null, webView) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onCloseWindow(webView);
            return;
        }
        // Base behavior runs only when no wrapped client is set; the return above keeps both from
        // running.
        super.onCloseWindow(webView);
    }
}

@Override
public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    if (delegates.adapter.isDestroyed()) {
        // Answers false once destroyed.
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // The holder's value must be a Boolean when set. A true dispatch with a null value still
        // falls through, so the interceptor can override a wrapped client that answers true only
        // by storing Boolean.FALSE.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onConsoleMessage_2", valueHolder, consoleMessage) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    // The fallback order is fixed: wrapped client first, base class only if none is set.
    return delegates.webChromeClient != null ? delegates.webChromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
}

@Override
public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // isDialog and isUserGesture are boxed with Boolean.valueOf and passed before message,
        // matching the callback's order. For example, dispatch true with Boolean.TRUE returns true
        // without the wrapped client seeing the request, while dispatch false passes all four
        // arguments on.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onCreateWindow_2", valueHolder, webView, Boolean.valueOf(isDialog), Boolean.valueOf(isUserGesture), message) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webChromeClient != null ? delegates.webChromeClient.onCreateWindow(webView, isDialog, isUserGesture, message) : super.onCreateWindow(webView, isDialog, isUserGesture, message);
}

@Override
public final void onGeolocationPermissionsHidePrompt() {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Dispatch gets only the adapter, key and null result slot, because the callback has no
    // parameters.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onGeolocationPermissionsHidePrompt_2", null) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onGeolocationPermissionsHidePrompt();
            return;
        }
        super.onGeolocationPermissionsHidePrompt();
    }
}

@Override
public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // If the interceptor handles the event, callback reaches only the interceptor; the wrapped
    // client and super are skipped.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onGeolocationPermissionsShowPrompt_2", null, str, callback) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onGeolocationPermissionsShowPrompt(str, callback);
            return;
        }
        super.onGeolocationPermissionsShowPrompt(str, callback);
    }
}

@Override
public final void onHideCustomView() {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // A true dispatch stops onHideCustomView from reaching the wrapped client, even if that client
    // received onShowCustomView earlier.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onHideCustomView_2", null) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onHideCustomView();
            return;
        }
        super.onHideCustomView();
    }
}

@Override
public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // jsResult is passed after url and message. When the interceptor's Boolean is used, the
        // wrapped client never sees jsResult.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onJsAlert_2", valueHolder, webView, url, message, jsResult) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    // The fallback passes the same four arguments to the wrapped client, or to super when none is
    // set.
    return delegates.webChromeClient != null ? delegates.webChromeClient.onJsAlert(webView, url, message, jsResult) : super.onJsAlert(webView, url, message, jsResult);
}

@Override
public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // Same result rules as onJsAlert, under its own key.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onJsBeforeUnload_2", valueHolder, webView, url, message, jsResult) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webChromeClient != null ? delegates.webChromeClient.onJsBeforeUnload(webView, url, message, jsResult) : super.onJsBeforeUnload(webView, url, message, jsResult);
}

@Override
public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // onJsConfirm mirrors onJsAlert; only its key differs.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onJsConfirm_2", valueHolder, webView, url, message, jsResult) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webChromeClient != null ? delegates.webChromeClient.onJsConfirm(webView, url, message, jsResult) : super.onJsConfirm(webView, url, message, jsResult);
}

@Override
public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // defaultValue sits between message and jsPromptResult in the argument list, as in the
        // callback's signature.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onJsPrompt_2", valueHolder, webView, url, message, defaultValue, jsPromptResult) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webChromeClient != null ? delegates.webChromeClient.onJsPrompt(webView, url, message, defaultValue, jsPromptResult) : super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
}

@Override
public final void onProgressChanged(WebView webView, int i) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The progress int is boxed with Integer.valueOf before dispatch.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onProgressChanged_2", null, webView, Integer.valueOf(i)) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onProgressChanged(webView, i);
            return;
        }
        super.onProgressChanged(webView, i);
    }
}

@Override
public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The icon bitmap is passed through as received; no argument is checked before dispatch.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onReceivedIcon_2", null, webView, bitmap) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onReceivedIcon(webView, bitmap);
            return;
        }
        super.onReceivedIcon(webView, bitmap);
    }
}

@Override
public final void onReceivedTitle(WebView webView, String str) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onReceivedTitle_2", null, webView, str) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onReceivedTitle(webView, str);
            return;
        }
        super.onReceivedTitle(webView, str);
    }
}

@Override
public final void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The boolean is boxed with Boolean.valueOf and follows the URL string.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onReceivedTouchIconUrl_2", null, webView, str, Boolean.valueOf(z)) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onReceivedTouchIconUrl(webView, str, z);
            return;
        }
        super.onReceivedTouchIconUrl(webView, str, z);
    }
}

@Override
public final void onRequestFocus(WebView webView) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onRequestFocus_2", null, webView) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onRequestFocus(webView);
            return;
        }
        super.onRequestFocus(webView);
    }
}

@Override
public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // When the interceptor handles the event, only it sees customViewCallback.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onShowCustomView_2", null, view, customViewCallback) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.onShowCustomView(view, customViewCallback);
            return;
        }
        super.onShowCustomView(view, customViewCallback);
    }
}

@Override
public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webChromeClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // valueCallback and fileChooserParams pass to the interceptor unchanged. A Boolean answer
        // from the interceptor means the wrapped client never receives valueCallback.
        if (delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "onShowFileChooser_2", valueHolder, webView, valueCallback, fileChooserParams) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webChromeClient != null ? delegates.webChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams) : super.onShowFileChooser(webView, valueCallback, fileChooserParams);
}

@Override
public final void openFileChooser(ValueCallback valueCallback) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // The single-argument chooser is void, so the dispatch result alone decides and no holder is
    // created.
    if (delegates.webChromeClientInterceptor != null ? !delegates.webChromeClientInterceptor.dispatch(delegates.adapter, "openFileChooser_2", null, valueCallback) : true) {
        if (delegates.webChromeClient != null) {
            delegates.webChromeClient.openFileChooser(valueCallback);
            return;
        }
        super.openFileChooser(valueCallback);
    }
}
}
