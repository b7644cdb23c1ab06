/*
 * Translates type 4 events into calls on a WebViewCallback or into default answers. handle matches
 * the event name, checks the argument count and the type of each argument, and returns true only
 * when the shape matches; a mismatch breaks out to the final false. Only onJsCommand_4 and
 * onWebViewEvent_4 reach the callback. Other matched events at most store a fixed answer in
 * valueHolder: null, 0 or Boolean.FALSE. Instances are bound through the inherited getListener,
 * which builds the proxy that calls handle.
 */
package com.uc.nezha.base.listener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.uc.nezha.base.slot.ValueHolder;
import com.uc.webview.browser.NotificationPermissions;
import com.uc.webview.browser.interfaces.ResourceLocation;
import com.uc.webview.browser.interfaces.ResourceType;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewCallbackListener extends TypedEventListener {
    /**
     * Type 4 is the tag the proxy subscribes with, and every event name below carries the matching
     * _4 marker.
     */
    public WebViewCallbackListener() {
        super(4);
    }

    @Override
    public final boolean handle(Object client, String event, ValueHolder valueHolder, Object[] obj) {
        // A client of any other class throws ClassCastException here. createListener rejects a
        // null callback, so client is non-null when handle is reached through the proxy.
        WebViewCallback listener = (WebViewCallback) client;

        if (TextUtils.isEmpty(event)) {
            return false;
        }
        switch (event) {
            // The two Integer offsets are type-checked and read; a match only reports the event as
            // handled.
            case "didOverscroll_4":
                if (obj != null && obj.length == 2 &&
                    obj[0] instanceof Integer &&
                    obj[1] instanceof Integer) {
                    ((Integer) obj[0]).intValue();
                    ((Integer) obj[1]).intValue();
                    return true;
                }
                break;
            // A null or String argument matches, and the stored answer is null whatever that
            // argument holds.
            case "getCachedFilePath_4":
                if (obj != null && obj.length == 1 &&
                    (obj[0] == null || obj[0] instanceof String)) {
                    if (valueHolder != null) {
                        valueHolder.setValue(null);
                    }
                    return true;
                }
                break;
            // The config and the container may each be null; this listener never supplies an embed
            // view, only null.
            case "getEmbedView_4":
                if (obj != null && obj.length == 2 &&
                    (obj[0] == null || obj[0] instanceof EmbedViewConfig) &&
                    (obj[1] == null || obj[1] instanceof IEmbedViewContainer)) {
                    if (valueHolder != null) {
                        valueHolder.setValue(null);
                    }
                    return true;
                }
                break;
            // Answers 0 without checking the arguments, so any argument list, even null, matches.
            case "getTitlebarHeight_4":
                if (valueHolder != null) {
                    valueHolder.setValue(0);
                }
                return true;
            // Only obj[0] must be a WebView; the four Integer values are checked and read, and a
            // match only reports the event as handled.
            case "onContentSizeChanged_4":
                if (obj != null && obj.length == 5 &&
                    obj[0] instanceof WebView &&
                    obj[1] instanceof Integer &&
                    obj[2] instanceof Integer &&
                    obj[3] instanceof Integer &&
                    obj[4] instanceof Integer) {
                    ((Integer) obj[1]).intValue();
                    ((Integer) obj[2]).intValue();
                    ((Integer) obj[3]).intValue();
                    ((Integer) obj[4]).intValue();
                    return true;
                }
                break;
            // The Boolean must be non-null while the String may be null; a match reports the event
            // as handled and gives no answer.
            case "onFirstLayoutFinished_4":
                if (obj != null && obj.length == 2 &&
                    obj[0] instanceof Boolean &&
                    (obj[1] == null || obj[1] instanceof String)) {
                    ((Boolean) obj[0]).booleanValue();
                    return true;
                }
                break;
            // These draw notifications match with no argument checks at all.
            case "onFirstVisuallyNonEmptyDraw_4":
                return true;
            // The permission map and its ValueCallback are accepted, but the callback is not
            // invoked here.
            case "onGeneralPermissionsShowPrompt_4":
                if (obj != null && obj.length == 2 &&
                    (obj[0] == null || obj[0] instanceof Map) &&
                    (obj[1] == null || obj[1] instanceof ValueCallback)) {
                    return true;
                }
                break;
            case "onFirstWebkitDraw_4":
                return true;
            // The callback's string becomes the answer left in valueHolder; it may be null, as it
            // is with the default WebViewCallback.
            case "onJsCommand_4":
                if (obj != null && obj.length == 3 &&
                    (obj[0] == null || obj[0] instanceof String) &&
                    (obj[1] == null || obj[1] instanceof String) &&
                    (obj[2] == null || obj[2] instanceof String[])) {
                    String result = listener.onJsCommand((String) obj[0], (String) obj[1], (String[]) obj[2]);
                    if (valueHolder != null) {
                        valueHolder.setValue(result);
                    }
                    return true;
                }
                break;
            case "onLoadFromCachedPage_4":
                if (obj != null && obj.length == 1 &&
                    (obj[0] instanceof WebView)) {
                    return true;
                }
                break;
            // Resource location and type may each be null; a match reports the event as handled
            // without an answer.
            case "onLoadMainResourceFrom_4":
                if (obj != null && obj.length == 2 &&
                    (obj[0] == null || obj[0] instanceof ResourceLocation) &&
                    (obj[1] == null || obj[1] instanceof ResourceType)) {
                    return true;
                }
                break;
            // onMediaMessage_4 is one of the events where dispatch stops at the first positive
            // answer. Storing null here counts as no answer, so a later listener still gets the
            // message, and dispatch returns false if no listener answers.
            case "onMediaMessage_4":
                if (obj != null && obj.length == 4 &&
                    (obj[0] instanceof WebView) &&
                    (obj[1] == null || obj[1] instanceof UCClient.MediaMessageType) &&
                    (obj[2] == null || obj[2] instanceof Object) &&
                    (obj[3] == null || obj[3] instanceof ValueCallback)) {
                    if (valueHolder != null) {
                        valueHolder.setValue(null);
                    }
                    return true;
                }
                break;
            // The NotificationPermissions.Callback is accepted as is and not called here, so no
            // permission answer is given.
            case "onNotificationPermissionsShowPrompt_4":
                if (obj != null && obj.length == 2 &&
                    (obj[0] == null || obj[0] instanceof String) &&
                    (obj[1] == null || obj[1] instanceof NotificationPermissions.Callback)) {
                    return true;
                }
                break;
            case "onPageCustomInfo_4":
                if (obj != null && obj.length == 3 &&
                    obj[0] instanceof WebView &&
                    (obj[1] == null || obj[1] instanceof String) &&
                    (obj[2] == null || obj[2] instanceof String)) {
                    return true;
                }
                break;
            // Only a HashMap or null matches; any other Map type falls through to false.
            case "onPageUIControlParamsChanged_4":
                if (obj != null && obj.length == 1 &&
                    (obj[0] == null || obj[0] instanceof HashMap)) {
                    return true;
                }
                break;
            // All seven slots must match, with obj[5] a non-null Boolean; otherwise the event
            // falls to the final false and valueHolder is left untouched.
            case "onPwaWebappShowAddToHomeScreenRequest_4":
                if (obj != null && obj.length == 7 &&
                    (obj[0] == null || obj[0] instanceof String) &&
                    (obj[1] == null || obj[1] instanceof String) &&
                    (obj[2] == null || obj[2] instanceof String) &&
                    (obj[3] == null || obj[3] instanceof Bitmap) &&
                    (obj[4] == null || obj[4] instanceof Bundle) &&
                    (obj[5] instanceof Boolean) &&
                    (obj[6] == null || obj[6] instanceof ValueCallback)) {
                    ((Boolean) obj[5]).booleanValue();
                    if (valueHolder != null) {
                        valueHolder.setValue(Boolean.FALSE);
                    }
                    return true;
                }
                break;
            case "onRemoteInspectorAttached_4":
                if (obj != null && obj.length == 1 &&
                    (obj[0] instanceof Integer)) {
                    ((Integer) obj[0]).intValue();
                    return true;
                }
                break;
            case "onSaveFormDataPrompt_4":
                if (obj != null && obj.length == 2 &&
                    (obj[0] instanceof Integer) &&
                    (obj[1] == null || obj[1] instanceof ValueCallback)) {
                    ((Integer) obj[0]).intValue();
                    return true;
                }
                break;
            // The Integer sub-type and the unchecked third argument go to onWebViewEvent. The
            // default callback ignores them, so a subclass must override it.
            case "onWebViewEvent_4":
                if (obj != null && obj.length == 3 &&
                    (obj[0] instanceof WebView) &&
                    (obj[1] instanceof Integer) &&
                    (obj[2] == null || obj[2] instanceof Object)) {
                    listener.onWebViewEvent((WebView) obj[0],
                            (Integer) obj[1],
                            obj[2]);
                    return true;
                }
                break;
            // The Integer and Boolean slots must be non-null, because instanceof fails on null;
            // this differs from the slots written with an explicit null allowance.
            case "openColorChooser_4":
                if (obj != null && obj.length == 3 &&
                    (obj[0] instanceof Integer) &&
                    (obj[1] instanceof Boolean) &&
                    (obj[2] == null || obj[2] instanceof ValueCallback)) {
                    ((Integer) obj[0]).intValue();
                    ((Boolean) obj[1]).booleanValue();
                    if (valueHolder != null) {
                        valueHolder.setValue(Boolean.FALSE);
                    }
                    return true;
                }
                break;
            // obj[2] must be a non-null Integer while both Strings may be null; a match stores
            // null.
            case "populateErrorPage_4":
                if (obj != null && obj.length == 4 &&
                    (obj[0] instanceof WebView) &&
                    (obj[1] == null || obj[1] instanceof String) &&
                    (obj[2] instanceof Integer) &&
                    (obj[3] == null || obj[3] instanceof String)) {
                    ((Integer) obj[2]).intValue();
                    if (valueHolder != null) {
                        valueHolder.setValue(null);
                    }
                    return true;
                }
                break;
            // The two list box variants differ only in obj[3], which is a single Integer in _4_1
            // and an int array or null in _4_2; both answer Boolean.FALSE.
            case "requestListBox_4_1":
                if (obj != null && obj.length == 5 &&
                    (obj[0] instanceof WebView) &&
                    (obj[1] == null || obj[1] instanceof String[]) &&
                    (obj[2] == null || obj[2] instanceof int[]) &&
                    (obj[3] instanceof Integer) &&
                    (obj[4] == null || obj[4] instanceof ValueCallback)) {
                    ((Integer) obj[3]).intValue();
                    if (valueHolder != null) {
                        valueHolder.setValue(Boolean.FALSE);
                    }
                    return true;
                }
                break;
            case "requestListBox_4_2":
                if (obj != null && obj.length == 5 &&
                    (obj[0] instanceof WebView) &&
                    (obj[1] == null || obj[1] instanceof String[]) &&
                    (obj[2] == null || obj[2] instanceof int[]) &&
                    (obj[3] == null || obj[3] instanceof int[]) &&
                    (obj[4] == null || obj[4] instanceof ValueCallback)) {
                    if (valueHolder != null) {
                        valueHolder.setValue(Boolean.FALSE);
                    }
                    return true;
                }
                break;
            // Any String, or null, matches; no toast is shown by this code.
            case "showToastMessage_4":
                if (obj != null && obj.length == 1 &&
                    (obj[0] == null || obj[0] instanceof String)) {
                    return true;
                }
                break;
            // A WebView plus a nullable String matches, and nothing else is done.
            case "onPageStartedEx_4":
                if (obj != null && obj.length == 2 &&
                    obj[0] instanceof WebView &&
                    (obj[1] == null || obj[1] instanceof String)) {
                    return true;
                }
                break;
        }

        // Unknown event names and every shape mismatch end here, so false means the event was not
        // matched.
        return false;
    }

    /**
     * Both methods are no-op defaults; subclass this to receive onJsCommand_4 requests and
     * onWebViewEvent_4 notifications.
     */
    public static class WebViewCallback {
        public String onJsCommand(String frameurl, String command, String[] args) {
            return null;
        }

        public void onWebViewEvent(WebView view, int event, Object arg) {
        }
    }
}
