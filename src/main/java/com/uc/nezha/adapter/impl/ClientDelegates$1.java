/*
 * Routes each WebViewClient callback through the shared ClientDelegates holder in a fixed order:
 * the adapter's destroyed check first, then webViewClientInterceptor under a key for that
 * callback, then the wrapped webViewClient, or the base WebViewClient when none is set. For void
 * callbacks, the interceptor's boolean dispatch result alone decides. Callbacks that return a
 * value also need the interceptor to put a result in a per-call ValueHolder. The two
 * shouldOverrideUrlLoading overloads add one step, notifying urlLoadingInterceptor before the
 * usual routing. The only thing stored here is the holder reference.
 */
package com.uc.nezha.adapter.impl;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;

import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

/**
 * Forwards WebViewClient events to the interceptor first; an event the interceptor
 * handles is not passed on to the wrapped client.
 */
final class ClientDelegates$1 extends WebViewClient {
/**
 * This is the one holder that attach also gives to the chrome and browser forwarders. Each
 * callback reads its fields afresh, so a client or interceptor replaced on the holder takes effect
 * on the next event.
 */
final ClientDelegates delegates;

ClientDelegates$1(ClientDelegates delegates) {
    this.delegates = delegates;
}

@Override
public final void doUpdateVisitedHistory(WebView webView, String url, boolean z) {
    // Once the adapter reports destroyed, the event goes nowhere: not to the interceptor, the
    // wrapped client or the base class.
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // With a null interceptor the ternary yields true and the event is forwarded. With an
    // interceptor present, dispatch returning true makes the condition false and the method ends;
    // returning false forwards as if no interceptor existed. The boolean is boxed with
    // Boolean.valueOf and follows the null result slot in the argument list.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "doUpdateVisitedHistory_1", null, webView, url, Boolean.valueOf(z)) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.doUpdateVisitedHistory(webView, url, z);
            return;
        }
        // Reached only when no wrapped client is set; the return above stops the base
        // implementation from also running after the wrapped client.
        super.doUpdateVisitedHistory(webView, url, z);
    }
}

@Override
public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // dontResend and resend reach the interceptor in the callback's own parameter order. If
    // dispatch returns true, neither message is handed to the wrapped client or the base class.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onFormResubmission_1", null, webView, dontResend, resend) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onFormResubmission(webView, dontResend, resend);
            return;
        }
        super.onFormResubmission(webView, dontResend, resend);
    }
}

@Override
public final void onLoadResource(WebView webView, String url) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Each callback passes its own fixed key string as the second dispatch argument, so the single
    // webViewClientInterceptor receives every event type and tells them apart by key.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onLoadResource_1", null, webView, url) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onLoadResource(webView, url);
            return;
        }
        super.onLoadResource(webView, url);
    }
}

@Override
public final void onPageFinished(WebView webView, String url) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // onPageFinished follows the void pattern unchanged; an interceptor returning true hides the
    // finish from the wrapped client entirely.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onPageFinished_1", null, webView, url) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onPageFinished(webView, url);
            return;
        }
        super.onPageFinished(webView, url);
    }
}

@Override
public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // No argument is checked before dispatch; url and bitmap go through as received.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onPageStarted_1", null, webView, url, bitmap) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onPageStarted(webView, url, bitmap);
            return;
        }
        super.onPageStarted(webView, url, bitmap);
    }
}

@Override
public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // This overload's key ends in _1_1 and the int-code overload's ends in _1_2, so an interceptor
    // can tell the two onReceivedError forms apart.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onReceivedError_1_1", null, webView, webResourceRequest, webResourceError) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}

@Override
public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // errorCode is boxed with Integer.valueOf; description and failingUrl follow it in order.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onReceivedError_1_2", null, webView, Integer.valueOf(errorCode), description, failingUrl) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }
}

@Override
public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // When dispatch returns true, httpAuthHandler reaches neither the wrapped client nor super, so
    // only the interceptor has seen it.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onReceivedHttpAuthRequest_1", null, webView, httpAuthHandler, host, realm) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
            return;
        }
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }
}

@Override
public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onReceivedHttpError_1", null, webView, webResourceRequest, webResourceResponse) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            return;
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
}

@Override
public final void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // realm, account and args go to the interceptor in the same order the wrapped client would
    // receive them.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onReceivedLoginRequest_1", null, webView, realm, account, args) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onReceivedLoginRequest(webView, realm, account, args);
            return;
        }
        super.onReceivedLoginRequest(webView, realm, account, args);
    }
}

@Override
public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // As with the auth request, a true dispatch means only the interceptor sees sslErrorHandler;
    // the wrapped client and the base class never get it.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onReceivedSslError_1", null, webView, sslErrorHandler, sslError) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onReceivedSslError(webView, sslErrorHandler, sslError);
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}

@Override
public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
    // A destroyed adapter answers false directly, without asking the interceptor or either client.
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webViewClientInterceptor != null) {
        // A fresh ValueHolder per call keeps one event's result from carrying over to the next.
        ValueHolder valueHolder = new ValueHolder();
        // The interceptor's answer wins only when all three conditions hold: dispatch returns
        // true, the holder is initialized, and its value is non-null. For example, dispatch true
        // with Boolean.TRUE returns true here, but dispatch true with the holder left unset falls
        // through to the wrapped client. The value must be a Boolean, or the cast throws
        // ClassCastException.
        if (delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onRenderProcessGone_1", valueHolder, webView, renderProcessGoneDetail) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    // Every other outcome lands here: the wrapped client answers, or the base class does when none
    // is set.
    return delegates.webViewClient != null ? delegates.webViewClient.onRenderProcessGone(webView, renderProcessGoneDetail) : super.onRenderProcessGone(webView, renderProcessGoneDetail);
}

@Override
public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Both scale values are boxed with Float.valueOf, old scale first.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onScaleChanged_1", null, webView, Float.valueOf(oldScale), Float.valueOf(newScale)) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onScaleChanged(webView, oldScale, newScale);
            return;
        }
        super.onScaleChanged(webView, oldScale, newScale);
    }
}

@Override
public final void onUnhandledInputEvent(WebView webView, InputEvent inputEvent) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onUnhandledInputEvent_1", null, webView, inputEvent) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onUnhandledInputEvent(webView, inputEvent);
            return;
        }
        super.onUnhandledInputEvent(webView, inputEvent);
    }
}

@Override
public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
    if (delegates.adapter.isDestroyed()) {
        return;
    }
    // Unhandled key events follow the void pattern; shouldOverrideKeyEvent below is the
    // value-returning path for key events.
    if (delegates.webViewClientInterceptor != null ? !delegates.webViewClientInterceptor.dispatch(delegates.adapter, "onUnhandledKeyEvent_1", null, webView, keyEvent) : true) {
        if (delegates.webViewClient != null) {
            delegates.webViewClient.onUnhandledKeyEvent(webView, keyEvent);
            return;
        }
        super.onUnhandledKeyEvent(webView, keyEvent);
    }
}

@Override
public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
    // Returns null once destroyed, without consulting anyone.
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.webViewClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // Because a null value counts as no answer, the interceptor cannot make this return null
        // itself. It can only supply a WebResourceResponse or let the wrapped client decide, and
        // any other value type throws ClassCastException at the cast.
        if (delegates.webViewClientInterceptor.dispatch(delegates.adapter, "shouldInterceptRequest_1_1", valueHolder, webView, webResourceRequest) && valueHolder.initialized && valueHolder.value != null) {
            return (WebResourceResponse) valueHolder.value;
        }
    }
    return delegates.webViewClient != null ? delegates.webViewClient.shouldInterceptRequest(webView, webResourceRequest) : super.shouldInterceptRequest(webView, webResourceRequest);
}

@Override
public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
    if (delegates.adapter.isDestroyed()) {
        return null;
    }
    if (delegates.webViewClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // The String overload uses key _1_2, while the request overload uses _1_1; the result
        // rules are the same.
        if (delegates.webViewClientInterceptor.dispatch(delegates.adapter, "shouldInterceptRequest_1_2", valueHolder, webView, str) && valueHolder.initialized && valueHolder.value != null) {
            return (WebResourceResponse) valueHolder.value;
        }
    }
    return delegates.webViewClient != null ? delegates.webViewClient.shouldInterceptRequest(webView, str) : super.shouldInterceptRequest(webView, str);
}

@Override
public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.webViewClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // A stored value must be a Boolean. A true dispatch with no value still lets the wrapped
        // client decide.
        if (delegates.webViewClientInterceptor.dispatch(delegates.adapter, "shouldOverrideKeyEvent_1", valueHolder, webView, keyEvent) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webViewClient != null ? delegates.webViewClient.shouldOverrideKeyEvent(webView, keyEvent) : super.shouldOverrideKeyEvent(webView, keyEvent);
}

@Override
public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    // urlLoadingInterceptor is only notified: its dispatch result is ignored and it gets no result
    // slot. It runs before webViewClientInterceptor even when that interceptor then overrides the
    // load.
    if (delegates.urlLoadingInterceptor != null) {
        // The request's URL is converted to a String, so this key and onUrlLoading_4 in the String
        // overload both carry a plain URL string.
        delegates.urlLoadingInterceptor.dispatch(delegates.adapter, "onUrlLoading_3", null, webResourceRequest.getUrl().toString());
    }
    if (delegates.webViewClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        if (delegates.webViewClientInterceptor.dispatch(delegates.adapter, "shouldOverrideUrlLoading_1_1", valueHolder, webView, webResourceRequest) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webViewClient != null ? delegates.webViewClient.shouldOverrideUrlLoading(webView, webResourceRequest) : super.shouldOverrideUrlLoading(webView, webResourceRequest);
}

@Override
public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
    // Returning false here also skips the urlLoadingInterceptor notification.
    if (delegates.adapter.isDestroyed()) {
        return false;
    }
    if (delegates.urlLoadingInterceptor != null) {
        // This is a notification only; the dispatch result is discarded, as in the request
        // overload.
        delegates.urlLoadingInterceptor.dispatch(delegates.adapter, "onUrlLoading_4", null, str);
    }
    if (delegates.webViewClientInterceptor != null) {
        ValueHolder valueHolder = new ValueHolder();
        // Key _1_2 separates this String form from the request form's _1_1.
        if (delegates.webViewClientInterceptor.dispatch(delegates.adapter, "shouldOverrideUrlLoading_1_2", valueHolder, webView, str) && valueHolder.initialized && valueHolder.value != null) {
            return ((Boolean) valueHolder.value).booleanValue();
        }
    }
    return delegates.webViewClient != null ? delegates.webViewClient.shouldOverrideUrlLoading(webView, str) : super.shouldOverrideUrlLoading(webView, str);
}
}
