/*
 * Bridges core browser-chrome callbacks to an export WebChromeClient, adding the export WebView as
 * the first argument wherever the export method takes one. Dialog results, file-chooser parameters
 * and geolocation callbacks are wrapped in this package's adapter types, so the client's answers
 * reach the core directly. onCreateWindow is the one call with extra steps. It swaps the message
 * payload for a WebViewTransport and lets the client fill it. It then reports the chosen view's
 * core view back before sending the original message.
 */
package com.uc.sdk_glue.webkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ChromeClient;
import com.uc.aosp.android.webkit.GeolocationPermissions;
import com.uc.aosp.android.webkit.PromptResult;
import com.uc.aosp.android.webkit.ResultHolder;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.annotations.Reflection;

import org.chromium.base.utils.MiscUtil;

@SuppressLint("HandlerLeak")
public class WebChromeClientAdapter extends ChromeClient {

    /**
     * Target of the copied window-creation message. It matches no message codes, so anything the
     * client sends to it is dropped.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private WebView webView;

    /**
     * Only onGeolocationPermissionsShowPrompt and onConsoleMessage check this for null; the other
     * callbacks throw NullPointerException when it is null.
     */
    volatile WebChromeClient chromeClient;

    public WebChromeClientAdapter(WebView webView, WebChromeClient chromeClient) {
        this.webView = webView;
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onProgressChanged(int newProgress) {
        chromeClient.onProgressChanged(webView, newProgress);
    }

    @Override
    public final void onReceivedTitle(String title) {
        chromeClient.onReceivedTitle(webView, title);
    }

    @Override
    public final void onReceivedIcon(Bitmap icon) {
        chromeClient.onReceivedIcon(webView, icon);
    }

    @Override
    public final void onLoadingChanged(String favicon, boolean precomposed) {
        chromeClient.onReceivedTouchIconUrl(this.webView, favicon, precomposed);
    }

    @Reflection
    @Override
    public void onShowCustomView(View view, final FullscreenCallback callback) {
        // Adapts the core FullscreenCallback to the export callback with a lambda that calls
        // onCustomViewHidden. A null core callback stays null.
        chromeClient.onShowCustomView(view, callback == null ? null : () -> callback.onCustomViewHidden());
    }

    @Reflection
    @Override
    public void onHideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public final boolean onCreateWindow(boolean dialog, boolean userGesture, Message resultMsg) {
        // The core's WebViewCallback arrives in resultMsg.obj. It is read before the payload is
        // replaced and receives the child view afterwards.
        WebViewHost.WebViewCallback callback = (WebViewHost.WebViewCallback) resultMsg.obj;
        WebView.WebViewTransport transport = this.webView.new WebViewTransport();
        // Working on a copy leaves resultMsg's payload untouched for the final send. The copy
        // carries the transport and targets the handler that ignores it.
        Message message = Message.obtain(resultMsg);
        message.obj = transport;
        message.setTarget(messageHandler);
        // Whatever WebView the client puts into the transport is read back below. The client's
        // boolean is returned to the core unchanged.
        boolean returnValue = chromeClient.onCreateWindow(webView, dialog, userGesture, message);
        WebView subWebview = transport.getWebView();
        // With no child WebView the core callback gets null. Otherwise it gets that WebView's core
        // view cast to WebViewHost, and the cast throws ClassCastException for any other type.
        if (subWebview == null) {
            callback.setWebView(null);
        } else {
            callback.setWebView(
                    (WebViewHost) subWebview.getCoreView());
        }
        // The original message is sent only after setWebView has run, with its payload still the
        // core callback.
        resultMsg.sendToTarget();
        return returnValue;
    }

    @Override
    public final void onRequestFocus() {
        chromeClient.onRequestFocus(webView);
    }

    @Override
    public final void onCloseWindow() {
        chromeClient.onCloseWindow(webView);
    }

    @Override
    public final boolean onJsAlert(String url, String message, final ResultHolder result) {
        // Each dialog gets a new JsResultAdapter around the core holder, so the client's confirm
        // or cancel goes straight to the core.
        return chromeClient.onJsAlert(webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final boolean onJsConfirm(String url, String message, final ResultHolder result) {
        return chromeClient.onJsConfirm(webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final boolean onJsPrompt(String url, String message, String defaultValue, final PromptResult result) {
        // Prompts use JsPromptResultAdapter instead, which adds a confirm overload that carries
        // text.
        return chromeClient.onJsPrompt(webView, url, message, defaultValue, new JsPromptResultAdapter(result));
    }

    @Override
    public final boolean onJsBeforeUnload(String url, String message, final ResultHolder result) {
        return chromeClient.onJsBeforeUnload(webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.PermissionCallback callback) {
        final GeolocationCallbackAdapter broker;
        // The client sees the prompt only if its class overrides
        // onGeolocationPermissionsShowPrompt(String, Callback). Otherwise, or when there is no
        // client, the core is told at once with allow false and remember false.
        if (this.chromeClient != null && MiscUtil.overridesMethod(WebChromeClient.class,
                this.chromeClient.getClass(), "onGeolocationPermissionsShowPrompt", String.class, com.uc.webview.export.GeolocationPermissions.Callback.class)) {
            // The broker relays the client's later invoke call to the core callback, with the same
            // origin and flags.
            broker = new GeolocationCallbackAdapter(callback);
            this.chromeClient.onGeolocationPermissionsShowPrompt(origin, broker);
        } else {
            callback.onPermissionRequest(origin, false, false);
        }
    }


    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        chromeClient.onGeolocationPermissionsHidePrompt();
    }


    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (chromeClient != null) {
            return chromeClient.onConsoleMessage(consoleMessage);
        }
        return false;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return chromeClient.getDefaultVideoPoster();
    }

    @Override
    public final void onReceiveFileList(ValueCallback<String[]> uploadFile) {
        // The core's file-list request is answered by the client's getVisitedHistory, which
        // receives the core callback unchanged.
        chromeClient.getVisitedHistory(uploadFile);
    }

    @Override
    public final boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Each call wraps the core parameters in a new FileChooserParamsAdapter. The client's Uri
        // array reaches the core through the unchanged callback.
        return chromeClient.onShowFileChooser(webView, filePathCallback, new FileChooserParamsAdapter(fileChooserParams));
    }

    /**
     * Static nested class, so it holds no reference to the outer adapter. It only relays the
     * export Callback's arguments, in order, to the core PermissionCallback.
     */
    final static class GeolocationCallbackAdapter implements com.uc.webview.export.GeolocationPermissions.Callback {
        private GeolocationPermissions.PermissionCallback delegate;

        public GeolocationCallbackAdapter(GeolocationPermissions.PermissionCallback callback) {
            this.delegate = callback;
        }

        @Override
        public final void invoke(String origin, boolean allow, boolean remember) {
            GeolocationPermissions.PermissionCallback permissionCallback = this.delegate;
            if (permissionCallback != null) {
                permissionCallback.onPermissionRequest(origin, allow, remember);
            }
        }
    }
}
