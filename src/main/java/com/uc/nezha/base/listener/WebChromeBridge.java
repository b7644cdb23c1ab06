/*
 * Maps WebChromeClient events (group 2) onto a WebChromeListener owner. handle switches on the
 * event name and checks the argument count and types expected for that callback. It then calls the
 * owner, writes an answer into the ValueHolder for the caller, or only accepts the event. It
 * returns false for an empty or unknown name or a wrong argument shape, and true once a known
 * event passes its checks. WebChromeListener supplies no-op defaults, so a subclass overrides only
 * the callbacks it needs.
 */
package com.uc.nezha.base.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/*
 * Bridge and callback implementation for the WebChromeClient events (event group 2).
 */
public class WebChromeBridge extends TypedEventListener {
    /**
     * The boolean hooks return false by default, and handle writes their result into the
     * ValueHolder unchanged. An owner that overrides nothing therefore makes the caller receive
     * false for window creation, alerts and confirms.
     */
    public static class WebChromeListener {
        public boolean onCreateWindow(WebView view) {
            return false;
        }

        public void onCloseWindow() {
        }

        public void onReceivedTitle(WebView view, String title) {
        }

        public boolean onJsAlert(String url, String message) {
            return false;
        }

        public boolean onJsConfirm(String url, String message) {
            return false;
        }
    }

    public WebChromeBridge() {
        // event group of the WebChromeClient callbacks
        super(2);
    }

    @Override
    public final boolean handle(Object owner, String event, ValueHolder valueHolder, Object[] args) {
        // The owner is cast before any check. A non-null owner of another type throws
        // ClassCastException even for an event that would later be rejected.
        WebChromeListener listener = (WebChromeListener) owner;
        if (TextUtils.isEmpty(event)) {
            return false;
        }

        // Every case follows one rule: instanceof is false for null. So args[0] as WebView and
        // every Integer or Boolean must be non-null, which keeps the unboxing casts from throwing.
        // Object arguments written as null == x || x instanceof T may be null.
        switch (event) {
            // Only the shape (WebView, Integer) is checked here. The progress value is read but
            // not forwarded, and the event counts as handled.
            case "onProgressChanged_2":
                if (null == args || 2 != args.length || !(args[0] instanceof WebView)
                        || !(args[1] instanceof Integer)) {
                    return false;
                }
                int newProgress = (Integer) args[1];
                break;
            case "onReceivedIcon_2":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof Bitmap)) {
                    return false;
                }
                break;
            // The shape is (WebView, String, Boolean precomposed). For example, a null Boolean in
            // args[2] fails instanceof and makes handle return false.
            case "onReceivedTouchIconUrl_2":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(args[2] instanceof Boolean)) {
                    return false;
                }
                boolean precomposed = (Boolean) args[2];
                break;
            // The title may be null and is passed on unchanged, together with the view.
            case "onReceivedTitle_2":
                if (null == args
                        || 2 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)) {
                    return false;
                }
                String receivedTitle = (String) args[1];
                listener.onReceivedTitle((WebView) args[0], receivedTitle);
                break;
            // The shape is (WebView, Boolean isDialog, Boolean isUserGesture, Message). Only the
            // view reaches the listener, and its boolean becomes the value the caller reads from
            // the holder.
            case "onCreateWindow_2":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(args[1] instanceof Boolean)
                        || !(args[2] instanceof Boolean)
                        || !(null == args[3] || args[3] instanceof Message)) {
                    return false;
                }
                WebView view = (WebView) args[0];
                boolean isDialog = (Boolean) args[1];
                boolean isUserGesture = (Boolean) args[2];
                boolean onCreateWindow = listener.onCreateWindow(view);
                // The holder is optional. Without one, the listener still runs but its answer is
                // dropped.
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(onCreateWindow);
                }
                break;
            case "onRequestFocus_2":
                if (null == args
                        || 1 != args.length
                        || !(args[0] instanceof WebView)) {
                    return false;
                }
                break;
            // onCloseWindow takes no arguments, so the view is checked but not passed on.
            case "onCloseWindow_2":
                if (null == args
                        || 1 != args.length
                        || !(args[0] instanceof WebView)) {
                    return false;
                }
                listener.onCloseWindow();
                break;
            case "onJsAlert_2":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof JsResult)) {
                    return false;
                }
                String alertUrl = (String) args[1];
                String alertMessage = (String) args[2];
                JsResult jsResult = (JsResult) args[3];
                // The JsResult is not passed to the listener; it is answered here when the listener
                // handles the dialog: an alert is confirmed, a confirm dialog below is cancelled.
                boolean jsAlert = listener.onJsAlert(alertUrl, alertMessage);
                // Both conditions are needed. A listener returning false leaves the JsResult
                // untouched, and a null JsResult is skipped. Either way, the holder receives the
                // listener's answer.
                if (jsAlert && null != jsResult) {
                    jsResult.confirm();
                }
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(jsAlert);
                }
                break;
            case "onJsConfirm_2":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof JsResult)) {
                    return false;
                }
                String confirmUrl = (String) args[1];
                String confirmMessage = (String) args[2];
                JsResult result = (JsResult) args[3];
                // The holder receives the listener's answer. For example, false leaves the result
                // unanswered and sends false back.
                boolean jsConfirm = listener.onJsConfirm(confirmUrl, confirmMessage);
                if (jsConfirm && null != result) {
                    result.cancel();
                }
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(jsConfirm);
                }
                break;
            // Prompt dialogs are not passed to the listener. After the shape check, the holder is
            // set to false and the JsPromptResult is left unanswered.
            case "onJsPrompt_2":
                if (null == args
                        || 5 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof String)
                        || !(null == args[4] || args[4] instanceof JsPromptResult)) {
                    return false;
                }
                String promptUrl = (String) args[1];
                String promptMessage = (String) args[2];
                String defaultValue = (String) args[3];
                JsPromptResult jsPromptResult = (JsPromptResult) args[4];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // Before-unload dialogs follow the same path as prompts: the shape is checked, the
            // holder gets false, and the JsResult is not answered here.
            case "onJsBeforeUnload_2":
                if (null == args
                        || 4 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof String)
                        || !(null == args[2] || args[2] instanceof String)
                        || !(null == args[3] || args[3] instanceof JsResult)) {
                    return false;
                }
                String beforeUnloadUrl = (String) args[1];
                String beforeUnloadMessage = (String) args[2];
                JsResult beforeUnloadResult = (JsResult) args[3];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // The cast to ValueCallback<String[]> is unchecked because generics are erased. Only
            // the raw ValueCallback type is verified above.
            case "getVisitedHistory_2":
                if (null == args
                        || 1 != args.length
                        || !(null == args[0] || args[0] instanceof ValueCallback)) {
                    return false;
                }
                ValueCallback<String[]> historyCallback = (ValueCallback<String[]>) args[0];
                break;
            // Unlike most events here, this one has no WebView argument. args[0] is the View and
            // args[1] its callback, and both may be null.
            case "onShowCustomView_2":
                if (null == args
                        || 2 != args.length
                        || !(null == args[0] || args[0] instanceof View)
                        || !(null == args[1] || args[1] instanceof WebChromeClient.CustomViewCallback)) {
                    return false;
                }
                View showCustomView = (View) args[0];
                WebChromeClient.CustomViewCallback customViewCallback = (WebChromeClient.CustomViewCallback) args[1];
                break;
            // Hide events have no argument check, so any args array, including null, is accepted
            // as handled.
            case "onHideCustomView_2":
                break;
            // Poster and progress-view requests skip the argument check and answer null through
            // the holder.
            case "getDefaultVideoPoster_2":
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(null);
                }
                break;
            case "getVideoLoadingProgressView_2":
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(null);
                }
                break;
            // This uses the same unchecked generic cast as getVisitedHistory, with Uri as the
            // element type.
            case "openFileChooser_2":
                if (null == args
                        || 1 != args.length
                        || !(null == args[0] || args[0] instanceof ValueCallback)) {
                    return false;
                }
                ValueCallback<Uri> uploadFile = (ValueCallback<Uri>) args[0];
                break;
            // The shape is (String, GeolocationPermissions.Callback) with no WebView, and both may
            // be null. The callback is not invoked here.
            case "onGeolocationPermissionsShowPrompt_2":
                if (null == args
                        || 2 != args.length
                        || !(null == args[0] || args[0] instanceof String)
                        || !(null == args[1] || args[1] instanceof GeolocationPermissions.Callback)) {
                    return false;
                }
                String geolocationPermissionsShowPrompt = (String) args[0];
                GeolocationPermissions.Callback geolocationPermissionsShowPromptCallback =
                        (GeolocationPermissions.Callback) args[1];
                break;
            // Like the other hide events, this one accepts any args without checking them.
            case "onGeolocationPermissionsHidePrompt_2":
                break;
            // The shape is (WebView, ValueCallback<Uri[]>, FileChooserParams). The holder gets
            // false and the file path callback is not invoked here.
            case "onShowFileChooser_2":
                if (null == args
                        || 3 != args.length
                        || !(args[0] instanceof WebView)
                        || !(null == args[1] || args[1] instanceof ValueCallback)
                        || !(null == args[2] || args[2] instanceof WebChromeClient.FileChooserParams)) {
                    return false;
                }
                WebView webView = (WebView) args[0];
                ValueCallback<Uri[]> filePathCallback = (ValueCallback<Uri[]>) args[1];
                WebChromeClient.FileChooserParams fileChooserParams = (WebChromeClient.FileChooserParams) args[2];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // The argument is a single ConsoleMessage, which may be null. The holder receives
            // false.
            case "onConsoleMessage_2":
                if (null == args
                        || 1 != args.length
                        || !(null == args[0] || args[0] instanceof ConsoleMessage)) {
                    return false;
                }
                ConsoleMessage consoleMessage = (ConsoleMessage) args[0];
                if (null != valueHolder) {
                    // noinspection unchecked
                    valueHolder.setValue(false);
                }
                break;
            // Unknown names return false. For example, a group 1 name such as onPageStarted_1
            // never matches here.
            default:
                return false;
        }

        return true;
    }
}
