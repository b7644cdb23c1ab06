/*
 * Maps WebViewClient events (group 1) onto a WebViewClientListener owner, the same way
 * WebChromeBridge does for group 2. handle switches on the event name and checks the argument
 * count and types for that callback. It then calls the owner, writes an answer into the
 * ValueHolder, or only accepts the event. Overloaded callbacks are told apart by a second suffix:
 * _1_1 carries a WebResourceRequest and _1_2 a plain URL string. It returns false for an empty or
 * unknown name or a wrong argument shape, and true otherwise.
 */
package com.uc.nezha.base.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.InputEvent;
import android.view.KeyEvent;

import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.RenderProcessGoneDetail;
import com.uc.nezha.base.slot.ValueHolder;

/*
 * Bridge and callback implementation for the WebViewClient events (event group 1).
 */
public class WebViewClientBridge extends TypedEventListener {
    /**
     * The defaults are no-ops: shouldInterceptRequest returns null and shouldOverrideUrlLoading
     * returns false. handle passes these results to the caller unchanged, so a subclass overrides
     * only what it needs.
     */
    public static class WebViewClientListener {
        public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
            return null;
        }

        public void onPageFinished() {
        }

        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        public void onReceivedError(WebView view) {
        }
    }

    public WebViewClientBridge() {
        // event group of the WebViewClient callbacks
        super(1);
    }

    @Override
    public final boolean handle(Object owner, String event, ValueHolder valueHolder, Object[] args) {
        // The owner is cast before any check. A non-null owner of another type throws
        // ClassCastException whatever the event.
        WebViewClientListener listener = (WebViewClientListener) owner;
        // The empty check also covers null, which the string switch would otherwise throw on.
        if (TextUtils.isEmpty(event)) {
            return false;
        }

        switch (event) {
            // The shape is (WebView, String, Boolean isReload). The Boolean must be non-null
            // because instanceof rejects null, which keeps the unboxing cast from throwing.
            case "doUpdateVisitedHistory_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(args[2] instanceof Boolean)) {
                    return false;
                }
                String doIpdateUrl = (String) args[1];
                boolean isReload = (Boolean) args[2];
                break;
            // Key events are not forwarded to the listener, and the holder is set to false.
            case "shouldOverrideKeyEvent_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof KeyEvent)) {
                    return false;
                }
                KeyEvent shouldOverrideKeyEvent = (KeyEvent) args[1];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // In the request variant, the view and the possibly null request go to the listener.
            // Its boolean becomes the holder's value, so the default listener sends false back.
            case "shouldOverrideUrlLoading_1_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof WebResourceRequest)) {
                    return false;
                }
                WebResourceRequest shouldOverrideUrlLoadingRequest = (WebResourceRequest) args[1];
                boolean shouldOverrideUrlLoading = listener.shouldOverrideUrlLoading((WebView) args[0], shouldOverrideUrlLoadingRequest);
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(shouldOverrideUrlLoading);
                }
                break;
            // The string URL variant never asks the listener. The holder receives false here
            // whatever the listener overrides.
            case "shouldOverrideUrlLoading_1_2":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)) {
                    return false;
                }
                String shouldOverrideUrlLoadingUrl = (String) args[1];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // HTTP errors are checked for the shape (WebView, request, response) and accepted
            // without a listener call.
            case "onReceivedHttpError_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof WebResourceRequest)
                        || !(null == args[2] || args[2] instanceof WebResourceResponse)) {
                    return false;
                }
                WebResourceRequest receivedHttpErrorRequest = (WebResourceRequest) args[1];
                WebResourceResponse receivedHttpErrorResponse = (WebResourceResponse) args[2];
                break;
            // Only the view reaches onReceivedError; the request and error are read but not passed
            // on. The string-based _1_2 variant below does not call the listener.
            case "onReceivedError_1_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof WebResourceRequest)
                        || !(null == args[2] || args[2] instanceof WebResourceError)) {
                    return false;
                }
                WebResourceRequest receivedErrorReq = (WebResourceRequest) args[1];
                WebResourceError receivedWebError = (WebResourceError) args[2];
                listener.onReceivedError((WebView) args[0]);
                break;
            // The shape is (WebView, Integer code, String, String). A null code fails instanceof
            // and makes handle return false.
            case "onReceivedError_1_2":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(args[1] instanceof Integer)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof String)) {
                    return false;
                }
                int erroCode = (Integer) args[1];
                String description = (String) args[2];
                String failingUrl = (String) args[3];
                break;
            // Page start is accepted here without a listener call. PageLoadBridge subscribes to
            // the same event name on its own.
            case "onPageStarted_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(null == args[2] || args[2] instanceof Bitmap)) {
                    return false;
                }
                String pageStartedUrl = (String) args[1];
                Bitmap icon = (Bitmap) args[2];
                break;
            // onPageFinished takes no arguments, so the URL is checked for type but not passed on.
            case "onPageFinished_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)) {
                    return false;
                }
                String pageFinishedUrl = (String) args[1];
                listener.onPageFinished();
                break;
            // The listener's response, null by default, is written to the holder. With no holder,
            // the response is dropped.
            case "shouldInterceptRequest_1_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof WebResourceRequest)) {
                    return false;
                }
                WebResourceRequest shouldInterceptRequest = (WebResourceRequest) args[1];
                WebResourceResponse webResourceResponse = listener.shouldInterceptRequest(shouldInterceptRequest);
                if (null != valueHolder) {
                    valueHolder.setValue(webResourceResponse);
                }
                break;
            // The URL variant answers null through the holder without asking the listener.
            case "shouldInterceptRequest_1_2":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)) {
                    return false;
                }
                String shouldInterceptRequestUrl = (String) args[1];
                if (null != valueHolder) {
                    valueHolder.setValue(null);
                }
                break;
            case "onLoadResource_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)) {
                    return false;
                }
                String loadResourceUrl = (String) args[1];
                break;
            // Both scales must be non-null Floats. For example, an Integer in args[1] fails
            // instanceof Float and makes handle return false.
            case "onScaleChanged_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(args[1] instanceof Float)
                        || !(args[2] instanceof Float)) {
                    return false;
                }
                float onScaleChangedOldScale = (Float) args[1];
                float onScaleChangedNewScale = (Float) args[2];
                break;
            // Login, HTTP auth, SSL error and form resubmission events are only checked for shape.
            // Their handlers and messages are not answered in this method.
            case "onReceivedLoginRequest_1":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof String)) {
                    return false;
                }
                String login = (String) args[1];
                String realm = (String) args[2];
                String loginArgs = (String) args[3];
                break;
            case "onReceivedHttpAuthRequest_1":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof HttpAuthHandler)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof String)) {
                    return false;
                }
                HttpAuthHandler authHandler = (HttpAuthHandler) args[1];
                String authHandlerHost = (String) args[2];
                String authHandlerRealm = (String) args[3];
                break;
            // The SslErrorHandler is neither proceeded nor cancelled here, and both it and the
            // SslError may be null.
            case "onReceivedSslError_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof SslErrorHandler)
                        || !(null == args[2] || args[2] instanceof SslError)) {
                    return false;
                }
                SslErrorHandler handler = (SslErrorHandler) args[1];
                SslError sslError = (SslError) args[2];
                break;
            // The shape is (WebView, Message, Message), and both messages may be null.
            case "onFormResubmission_1":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof Message)
                        || !(null == args[2] || args[2] instanceof Message)) {
                    return false;
                }
                Message dontResend = (Message) args[1];
                Message resend = (Message) args[2];
                break;
            // Unhandled key and input events are accepted after the shape check without a listener
            // call.
            case "onUnhandledKeyEvent_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof KeyEvent)) {
                    return false;
                }
                KeyEvent onUnhandledKeyEvent = (KeyEvent) args[1];
                break;
            case "onUnhandledInputEvent_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof InputEvent)) {
                    return false;
                }
                InputEvent onUnhandledInputEvent = (InputEvent) args[1];
                break;
            // The holder receives false for a render process loss, and the detail object may be
            // null.
            case "onRenderProcessGone_1":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof RenderProcessGoneDetail)) {
                    return false;
                }
                RenderProcessGoneDetail onRenderProcessGoneDetail = (RenderProcessGoneDetail) args[1];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // Unknown names return false. For example, a group 2 name such as onJsAlert_2 never
            // matches here.
            default:
                return false;
        }
        return true;
    }
}
