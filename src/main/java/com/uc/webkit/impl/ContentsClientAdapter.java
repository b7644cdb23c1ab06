/*
 * Adapts callbacks from the Chromium-based engine to the app-side listeners: the inherited
 * webViewClient, the ChromeClient in clientCallback, the WebViewProxy delegate, and the download
 * and find listeners. Most overrides check whether their target is set, wrap the engine's callback
 * types in small adapters (JsResultAdapter, PermissionRequestWrapper, HttpAuthCallback and
 * others), forward the call and log it. Popup creation takes two steps: a(boolean,boolean)
 * packages a transport into a what=100 message, and popupHandler checks it and attaches the popup
 * when that message is delivered. Per-page state is started by j(String), updated by c, d, m and
 * a(int,Object), and read on event 24 to decide on a stats upload. permissionDecisions caches
 * per-Uri allow/deny results, and the wrapper and permission callbacks write to that same map.
 */
package com.uc.webkit.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.widget.EditText;

import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.core.stat.StatsUtil;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwWebResourceResponse;
import org.chromium.android_webview.bp;
import org.chromium.android_webview.bs;
import org.chromium.android_webview.ea;
import org.chromium.android_webview.ec;
import org.chromium.android_webview.eg;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.KLogImpl;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.task.PostTask;

class ContentsClientAdapter extends ContentsClientBase {

    /**
     * Static, so every adapter shares one table; it is created lazily by b(int), which looks
     * entries up by pending id and removes them.
     */
    private static SparseArray<Unused> unusedEntries;
    private static int nextId;
    /**
     * Minimum time in milliseconds since pageStartTime before event 24 may start a stats upload;
     * 10 * 1000 is ten seconds.
     */
    private static long stayThresholdMs = 10 * 1000;
    /**
     * Cached WebView id; 0 means not fetched yet, and getWebViewId() fills it in lazily.
     */
    private int webViewId;
    /**
     * Maps each engine permission request handed to the delegate to its wrapper; keys are weak and
     * values are WeakReferences, so an entry can vanish once nothing else holds the request or the
     * wrapper.
     */
    private WeakHashMap<AwPermissionRequest, WeakReference<PermissionRequestWrapper>> pendingRequests;
    /**
     * Chrome-style client; when it is null, the JS dialog, geolocation and file chooser paths fall
     * back to a fixed answer, and the window and title callbacks do nothing.
     */
    com.uc.aosp.android.webkit.ChromeClient clientCallback;
    /**
     * Receives find-in-page results from a(int,int,boolean); when it is null those results are
     * dropped.
     */
    WebViewHost.FindCallback scrollListener;
    WebViewHost.PictureListener popupCallback;
    boolean active;
    com.uc.aosp.android.webkit.DownloadListener downloadListener;
    /**
     * Remembered allow/deny outcomes keyed by Uri, created lazily; the same map is handed to
     * PermissionRequestWrapper and written by UserPermissionCallback, so a later request for a
     * cached Uri is answered without asking.
     */
    HashMap<Uri, Boolean> permissionDecisions;
    /**
     * Target of the engine's extended callbacks; when it is null, most of those forwarders return
     * early or give a fixed default such as null, false, an empty string or 0.
     */
    com.uc.webkit.WebViewProxy delegate;
    /**
     * Set by j(String) when a page starts loading; event 24 subtracts it from the current time to
     * get the stay.
     */
    private long pageStartTime;
    private String pendingUrl = null;
    // 1: open-url started, 2: page started, 3: page finished, 4: finished by a stop-loading event
    private int loadState = 0;
    /**
     * Markers seen since the last j(String): "4" at page start, "fvnep" from m(), and "5", "6",
     * "8" from a(int,Object); event 24 reads them to choose the fp value and to skip pages that
     * already saw event 8.
     */
    private Set<String> loggedEvents = new HashSet<String>();
    /**
     * Handles the what=100 message built by a(boolean,boolean); it checks the popup WebView and
     * hands parent and popup to WindowCreationHelper.
     */
    Handler popupHandler;
    /**
     * Last url recorded by c or j for type-2 views; resolveUrl falls back to it when neither the
     * WebView nor the event map has a url.
     */
    private String currentUrl;

    /**
     * Create an instance.
     */
    ContentsClientAdapter(
            WebViewHost view, Context context, WebViewUi.Config uiConfig) {
        super(view, uiConfig, context);
        // The trace scope covers only creating the handler, which binds to the Looper of the
        // thread running the constructor.
        try (ScopedSysTraceEvent event =
                     ScopedSysTraceEvent.scoped("WebViewContentsClientAdapter.constructor")) {
            this.popupHandler = new Handler() {
                @Override
                public final void handleMessage(Message msg) {
                    // Only code 100, the one a(boolean,boolean) uses, is expected here; any other
                    // message code is treated as a programming error.
                    if (msg.what != 100) {
                        throw new IllegalStateException();
                    }

                    final WebViewHost.WebViewTransport transport =
                            (WebViewHost.WebViewTransport) msg.obj;
                    final WebViewHost popup = transport.getWebView();
                    // The created and called strings describe the transport when it was built and
                    // when it was delivered, so both exceptions and the log line can show both
                    // sides.
                    final String created = "{created:{webview:" + transport.createdBy + ", handler:" +
                            transport.handler + ", transport:" + transport.transport + ", message:" +
                            transport.message + "}}";
                    final String called = "{called:{webview:" + ContentsClientAdapter.this.webView.toString() +
                            ", handler:" + ContentsClientAdapter.this.popupHandler.toString() +
                            ", transport:" + transport.toString() +
                            ", message:" + msg.toString() + "}}";
                    // Both exceptions attach the stack trace captured in a(boolean,boolean), which
                    // points to where the popup was requested rather than where it failed.
                    if (popup == ContentsClientAdapter.this.webView) {
                        throw new IllegalArgumentException(
                                "Parent WebView cannot host its own popup window. Please " +
                                        "use WebSettings.setSupportMultipleWindows(false)" +
                                        created + called, transport.stackTrace);
                    }

                    // A popup that already has history entries is rejected; a null popup passes
                    // this check and goes on to completeWindowCreation.
                    if (popup != null && popup.copyBackForwardList().getSize() != 0) {
                        throw new IllegalArgumentException(
                                "New WebView for popup window must not have been " +
                                        " previously navigated." + created + called,
                                transport.stackTrace);
                    }

                    org.chromium.base.UcLog.logInfo("onCreateWindow",
                            created + called);
                    WindowCreationHelper.completeWindowCreation(ContentsClientAdapter.this.webView, popup);
                }
            };
        }
        loadState = 0;
        currentUrl = null;
    }

    @Override
    public void a(
            final org.chromium.base.Callback<String[]> filesCallback) {
        // Without a client, the engine's file-list callback is never called; otherwise the
        // client's paths reach it unchanged through the lambda.
        if (clientCallback != null) {
            clientCallback.onReceiveFileList(filesCallback == null ? null
                    : (filePaths) -> {
                        filesCallback.a(filePaths);
                    });
        }
    }

    @Override
    public void a(final String url, final boolean precompose) {
        webViewClient.doUpdateVisitedHistory(url, precompose);
    }

    @Override
    public void a(final int progress) {
        try {
            String.valueOf(progress);
            if (clientCallback != null) {
                clientCallback.onProgressChanged(progress);
            }
        } finally {
            String.valueOf(progress);
        }
    }

    @Override
    public AwWebResourceResponse a(org.chromium.android_webview.ah.b_2 request) {
        long starttime=System.currentTimeMillis();
        KLogImpl.log(0, "","WebViewCallback.shouldInterceptRequest, #BEGIN WebviewContentsClientAdapter:"+this.hashCode()+" ExportWebViewHashCode:"+getWebViewId()+" resurl:"+request.a);
        WebResourceResponse response = webViewClient.shouldInterceptRequest(new RequestAdapter2(request));
        String hitCache="no";
        // Any non-null response is logged as a cache hit, whatever its source.
        if (response != null) hitCache = "Use_Cache_Offline";
        KLogImpl.log(0, "","WebViewCallback.shouldInterceptRequest, #END WebviewContentsClientAdapter:"+this.hashCode()+" cost:"+(System.currentTimeMillis()-starttime)+" hit:"+hitCache);
        if (response == null) return null;
        Map<String, String> headers = response.responseHeaders;
        // Missing headers become an empty map, so the engine response always gets a non-null
        // header map.
        if (headers == null) headers = new HashMap<>();
        return new AwWebResourceResponse(response.mimeType, response.encoding,
                response.data, response.statusCode, response.reasonPhrase, headers);
    }

    @Override
    public void a(KeyEvent event) {
        webViewClient.onUnhandledKeyEvent(webView, event);
        return;
    }

    @Override
    public boolean a(org.chromium.android_webview.j info) {
        boolean result = false;
        if (clientCallback != null) {
            com.uc.aosp.android.webkit.ChromeClient client = clientCallback;
            ConsoleMessage consoleMessage;

            if (info == null) {
                consoleMessage = null;
            } else {
                ConsoleMessage.MessageLevel messageLevelEnum;
                String message = info.b;
                String sourceId = info.c;
                int lineNumber = info.d;
                int messageLevel = info.a;

                switch(messageLevel) {
                    case 0:
                        messageLevelEnum = ConsoleMessage.MessageLevel.TIP;
                        break;
                    case 1:
                        messageLevelEnum = ConsoleMessage.MessageLevel.LOG;
                        break;
                    case 2:
                        messageLevelEnum = ConsoleMessage.MessageLevel.WARNING;
                        break;
                    case 3:
                        messageLevelEnum = ConsoleMessage.MessageLevel.ERROR;
                        break;
                    case 4:
                        messageLevelEnum = ConsoleMessage.MessageLevel.DEBUG;
                        break;
                    // Any other level code throws IllegalArgumentException before the client sees
                    // the message.
                    default:
                        throw new IllegalArgumentException("Unsupported value: "
                                + messageLevel);
                }
                consoleMessage = new ConsoleMessage(
                        message, sourceId, lineNumber, messageLevelEnum);
            }

            result = client.onConsoleMessage(consoleMessage);
        }

        // Level-3 (ERROR) messages are also logged, whether or not a client exists.
        if(info!=null&&info.a == 3)KLogImpl.log(0, "","WebViewCallback.onConsoleMessage," +
                " lineNumber:"+info.d+", message:"+info.b+" WebviewContentsClientAdapter:"+hashCode()+",webviewid:"+getWebViewId());

        return result;
    }

    @Override
    public void a(int ordinal, int count, boolean isDone) {
        if (scrollListener == null) return;
        scrollListener.onFindResult(ordinal, count, isDone);
    }

    @Override
    public void a(Picture picture) {
        final WebViewHost.PictureListener popupCallback = this.popupCallback;
    }

    @Override
    public void b(String url) {
        webViewClient.onLoadResource(url);
    }

    @Override
    public boolean a(boolean isDialog, boolean isUserGesture) {
        WebViewHost.WebViewTransport popup = webView.new WebViewTransport();
        // The exception is never thrown; it only records the current stack so popupHandler can
        // attach it to its errors.
        popup.stackTrace = new Exception("Just Get Stacktrace");
        popup.createdBy = webView.toString();
        popup.handler = popupHandler.toString();
        Message resourceMsg = popupHandler.obtainMessage(100, popup);
        // These strings are filled in after obtainMessage so they describe the actual message and
        // transport objects.
        popup.message = resourceMsg.toString();
        popup.transport = popup.toString();

        boolean result = false;
        if (clientCallback != null) {
            result = clientCallback.onCreateWindow(isDialog, isUserGesture, resourceMsg);
        }
        KLogImpl.log(0, "","WebViewCallback.onCreateWindow, isDialog:"+isDialog+", isUserGesture:"+isUserGesture+", result:"+result);
        return result;
    }

    @Override
    public void g() {
        if (clientCallback != null) {
            clientCallback.onCloseWindow();
        }
        KLogImpl.log(0, "","WebViewCallback.onCloseWindow");
    }

    @Override
    public void h() {
        if (clientCallback != null) {
            clientCallback.onRequestFocus();
        }
    }

    @Override
    public void b(String url, boolean precomposed) {

        if (clientCallback != null) {
            clientCallback.onLoadingChanged(url, precomposed);
        }
        KLogImpl.log(0, "","WebViewCallback.onReceivedTouchIconUrl");

    }

    @Override
    public void a(Bitmap icon) {
        if (clientCallback != null) {
            clientCallback.onReceivedIcon(icon);
        }
    }


    @Override
    public void c(String url) {
        KLogImpl.log(0, "","WebViewCallback.onPageStarted, WebviewContentsClientAdapter:"+this.hashCode()+" webviewid:"+getWebViewId());
        if(isPopup())
        {
            this.currentUrl=url;
            this.loadState = 2;
        }
        webViewClient.onPageStarted(webView, url, webView.getFavicon());
    }

    @Override
    public void d(String url) {
        StatsUtil.StatsHandler.getInstance().sendMessage(StatsUtil.StatsHandler.getInstance().obtainMessage(9990));

        if(isPopup())
        {
            if(loadState!=4) {
                webViewClient.onPageFinished(url);
                this.loadState = 3;
            }
        }else{
            webViewClient.onPageFinished(url);
        }

        if (popupCallback != null) {
            // With a picture listener set, a NewPictureTask is posted to run 100 ms later instead
            // of running inline.
            PostTask.a(org.chromium.content_public.browser.v.a, new NewPictureTask(this), 100L);
        }
        KLogImpl.log(0, "","WebViewCallback.onPageFinished WebviewContentsClientAdapter:"+this.hashCode()+" webviewid:"+getWebViewId() );
    }

    @Override
    public void f(String title) {
        if (clientCallback != null) {
            clientCallback.onReceivedTitle(title);
        }
        // resolveUrl(null) logs the WebView url, or currentUrl when the WebView has none.
        KLogImpl.log(0, "","WebViewCallback.onReceivedTitle, title:"+title+" WebviewContentsClientAdapter:"+this.hashCode()+" webviewid:"+getWebViewId()+" url:"+resolveUrl(null));
    }

    @Override
    public boolean b(KeyEvent event) {
        return webViewClient.shouldOverrideKeyEvent(event);
    }

    @Override
    public void a(
            String origin, bp.a_2 callback) {
        // Without a client the origin is denied and not retained; otherwise the client's (origin,
        // allow, retain) answer is passed to the engine callback unchanged.
        if (clientCallback == null) {
            callback.a(origin, false, false);
            return;
        }
        clientCallback.onGeolocationPermissionsShowPrompt(origin, callback == null ? null
                : (o, allow, retain) -> {
                    callback.a(o, allow, retain);
                });
    }

    @Override
    public void i() {
        if (clientCallback != null) {
            clientCallback.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void a(AwPermissionRequest request) {
        if (permissionDecisions == null) {
            permissionDecisions = new HashMap<Uri, Boolean>();
        }

        // The cache key is the request's Uri field, the same value PermissionRequestWrapper uses
        // when it stores a decision.
        Boolean permission = permissionDecisions.get(request.a);
        if (permission != null) {
            if(permission) {
                request.a();
            }else{
                request.b();
            }

            return;
        }

        if (delegate != null && webView != null) {
            if (pendingRequests == null) {
                pendingRequests = new WeakHashMap<AwPermissionRequest, WeakReference<PermissionRequestWrapper>>();
            }
            PermissionRequestWrapper permissionRequestWrapper = new PermissionRequestWrapper( request);
            // Sharing the map lets the wrapper record its outcome, so the next request for the
            // same Uri is answered from the cache.
            permissionRequestWrapper.decisions= permissionDecisions;

            // Kept so b(AwPermissionRequest) can look up the wrapper for the same request.
            pendingRequests.put(request, new WeakReference<>(permissionRequestWrapper));
            // false means the delegate did not take the request, so the fallback below decides.
            boolean progressed = delegate.handleMessage(permissionRequestWrapper);
            if(!progressed){
                // Video capture asks the user; protected media alone is granted; anything else is denied.
                if((request.b & 2L)!=0L){
                    // Yes passes the wrapper's full resource list back through setFilePaths, which
                    // grants only if that list covers every requested bit; no or cancel denies.
                    // Either outcome is cached.
                    PermissionRequestCallback callback = new PermissionRequestCallback(ContentsClientAdapter.this,permissionRequestWrapper);

                    Uri uri = permissionRequestWrapper.getResultUri();
                    String urlStr =uri.getScheme()+"://"+uri.getHost();
                    showConfirmDialog(urlStr, callback);
                }else if(request.b == 8L){
                    request.a();
                }else{
                    request.b();
                }
            }
        } else {
            request.b();
        }

    }

    @Override
    public void b(AwPermissionRequest request) {
        if (delegate == null || pendingRequests == null) return;

        WeakReference<PermissionRequestWrapper> ref = pendingRequests.get(request);

        if (ref == null) return;

        ref.get();
    }

    @Override
    public void a(String url, String message, eg callback) {
        if (clientCallback != null) {
            JsResultAdapter result = new JsResultAdapter(callback);

            if (clientCallback.onJsAlert(url, message, result.promptResult)) {
                return;
            }

            if (!showJsDialog(result.promptResult, 1,
                    null, message, url)) {
                callback.a();
            }
        } else {
            callback.a();
        }
    }

    @Override
    public void b(String url, String message, eg callback) {
        if (clientCallback != null) {
            JsResultAdapter result = new JsResultAdapter(callback);

            if (clientCallback.onJsBeforeUnload(url, message, result.promptResult)) {
                return;
            }

            if (!showJsDialog(result.promptResult, 4,
                    null, message, url)) {
                callback.a();
            }
        } else {
            callback.a();
        }
    }

    @Override
    public void c(String url, String message, eg callback) {
        if (clientCallback != null) {
            JsResultAdapter result = new JsResultAdapter(callback);

            if (clientCallback.onJsConfirm(url, message, result.promptResult)) {
                return;
            }

            if (!showJsDialog(result.promptResult, 2,
                    null, message, url)) {
                callback.a();
            }
        } else {
            callback.a();
        }
    }

    @Override
    public void a(String url, String message, String defaultValue, ec callback) {
        if (clientCallback != null) {
            JsResultAdapter result = new JsResultAdapter(callback);

            if (clientCallback.onJsPrompt(url, message, defaultValue, result.promptResult)) {
                return;
            }

            if (!showJsDialog(result.promptResult, 3,
                    defaultValue, message, url)) {
                callback.a();
            }
        } else {
            callback.a();
        }
    }

    private boolean showJsDialog(
            com.uc.aosp.android.webkit.PromptResult promptResult, int dialogType, String defaultValue, String message,
            String url) {
        Activity ownerActivity = AwContents.b(context);
        if (ownerActivity == null) {
            org.chromium.base.UcLog.logWarning("WebViewCallback", "Unable to create JsDialog without an Activity");
            return false;
        }
        try {
            final com.uc.aosp.android.webkit.JsDialogHelper helper =
                    new com.uc.aosp.android.webkit.JsDialogHelper(promptResult, dialogType, defaultValue, message, url);
            if (!(ownerActivity instanceof Activity)) {
                helper.result.reject();
            } else {
                String title;
                String displayMessage;
                // Type 4 is the before-unload dialog.
                if (helper.dialogType == 4) {
                    title = "Confirm Navigation";
                    displayMessage = helper.message + "\n\nAre you sure you want to navigate "
                            + "away from this page?";
                } else {
                    title = helper.getDialogTitle();
                    displayMessage = helper.message;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ownerActivity);
                builder.setTitle(title);
                // The cancel listener and the negative button share one DialogDismissListener, so
                // backing out has the same effect as pressing Cancel.
                builder.setOnCancelListener(helper.new DialogDismissListener((byte) 0));

                // Only type 3 gets a text field; its PromptClickListener is given the EditText,
                // while every other type passes null.
                if (helper.dialogType != 3) {
                    builder.setMessage(displayMessage);
                    builder.setPositiveButton(android.R.string.ok, helper.new PromptClickListener(null));
                } else {
                    builder.setMessage(displayMessage);
                    EditText edit = new EditText(ownerActivity);
                    edit.setText(defaultValue);
                    builder.setView(edit);
                    builder.setPositiveButton(android.R.string.ok, helper.new PromptClickListener(edit));
                }
                // Type 1 shows OK alone; every other type also gets Cancel.
                if (helper.dialogType != 1) {
                    builder.setNegativeButton(android.R.string.cancel, helper.new DialogDismissListener((byte) 0));
                }
                builder.show();
            }
            return true;
        } catch (WindowManager.BadTokenException e) {
            org.chromium.base.UcLog.logWarning("WebViewCallback",
                    "Unable to create JsDialog. Has this WebView outlived the Activity it was created with?");
            return false;
        }
    }

    @Override
    public void a(AwHttpAuthHandler handler, String host, String realm) {
        // The engine handler is wrapped so the client answers through dispatchEvent with
        // credentials, or through flush.
        webViewClient.onReceivedHttpAuthRequest(new HttpAuthCallback(handler), host, realm);
    }

    @Override
    public void a(final org.chromium.base.Callback<Boolean> callback, SslError error) {
        // The client answers through this UiHandler: onStart reports TRUE to the engine callback
        // and onStop reports FALSE.
        com.uc.aosp.android.webkit.UiHandler handler = new com.uc.aosp.android.webkit.UiHandler() {
            @Override
            public final void onStart() {
                callback.a(Boolean.TRUE);
            }

            @Override
            public final void onStop() {
                callback.a(Boolean.FALSE);
            }
        };
        webViewClient.onReceivedSslError(handler, error);
        KLogImpl.log(0, "","WebViewCallback.onReceivedSslError, error:"+(error == null ? "" : error.toString()));
    }

    @Override
    public void a(AwContentsClientBridge.a_2 callback, String[] keyTypes, Principal[] principals,
            String host, int port) {
        // The adapter's execute() only calls the engine callback's a(); the key types, principals,
        // host and port are stored but not used.
        new ClientCertRequestAdapter(callback, keyTypes, principals, host, port).execute();
    }

    @Override
    public void a(String realm, String account, String args) {
        webViewClient.onReceivedLoginRequest(realm, account, args);
    }

    @Override
    public void a(Message dontResend, Message resend) {
        webViewClient.onFormResubmission(dontResend, resend);
    }

    @Override
    public void a(final org.chromium.base.Callback<String[]> callback, org.chromium.android_webview.ah.d params) {
        if (clientCallback == null) {
            callback.a(null);
            return;
        }
        ValueCallback<Uri[]> innerCallback =
                new ValueCallback<Uri[]>() {
                    private boolean called;

                    @Override
                    public void onReceiveValue(Uri[] filePathArray) {
                        if (called) {
                            throw new IllegalStateException("showFileChooser result was already called");
                        }
                        called = true;
                        String[] filePaths = null;
                        // A null array is passed on as null; otherwise each Uri becomes its
                        // toString() form, in the same order.
                        if (filePathArray != null) {
                            filePaths = new String[filePathArray.length];
                            for (int i = 0; i < filePathArray.length; i++) {
                                filePaths[i] = filePathArray[i].toString();
                            }
                        }
                        callback.a(filePaths);
                    }
                };

        if (clientCallback.onShowFileChooser(innerCallback,
                params == null ? null : new FileChooserParamsAdapter(params))) {
            return;
        }

        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            callback.a(null);
            return;
        }
        new ValueCallback<Uri>() {
            private boolean called;

            @Override
            public void onReceiveValue(Uri result) {
                if (called) {
                    throw new IllegalStateException(
                            "showFileChooser result was already called");
                }
                called = true;
                callback.a(result == null ? null : new String[]{result.toString()});
            }
        }.onReceiveValue(null);
    }

    @Override
    public void a(float oldScale, float newScale) {
        webViewClient.onScaleChanged(oldScale, newScale);
    }

    @Override
    public void a(View view, org.chromium.android_webview.ah.c callback) {
        if (clientCallback != null) {
            clientCallback.onShowCustomView(view, callback == null ? null : () -> callback.a());
        }
        KLogImpl.log(0, "","WebViewCallback.onShowCustomView");

    }

    @Override
    public void k() {
        if (clientCallback != null) {
            clientCallback.onHideCustomView();
        }
        KLogImpl.log(0, "","WebViewCallback.onHideCustomView");
    }

    @Override
    public Bitmap l() {
        Bitmap default_video_poster = null;
        if (clientCallback != null) {
            default_video_poster = clientCallback.getDefaultVideoPoster();
        }
        if (default_video_poster == null) {
            default_video_poster = Bitmap.createBitmap(new int[]{Color.TRANSPARENT}, 1, 1,
                    Bitmap.Config.ARGB_8888);
        }
        return default_video_poster;
    }

    @Override
    public boolean a(org.chromium.android_webview.ca detail) {
        KLogImpl.log(0, "","WebViewCallback.onRenderProcessGone");
        // The client's return value goes straight back to the engine.
        return webViewClient.onRenderProcessGone(new RenderProcessGoneDetailAdapter(detail));
    }

    @Override
    public void a(int x, int y) {
        if(delegate==null)return;
        delegate.onSizeChanged(x, y);
    }

    @Override
    public void g(String url) {
        if(delegate==null)return;
        delegate.setUserAgent(url);
        KLogImpl.log(0, "","WebViewCallback.onDidFirstLayout, WebviewContentsClientAdapter:"+this.hashCode()+" webviewid:"+getWebViewId());
    }

    @Override
    public void a(int eventType, Object event) {
        new StringBuilder().append(String.valueOf(eventType)).append(":").append((event==null?"":event.toString()));
        // break stats leaves only this block, skipping the upload but still reaching the event-8
        // handling below; return exits the whole method.
        stats:
        {
            if (delegate == null) return;
            KLogImpl.log(0, "", "WebViewCallback.onWebViewEvent,  WebviewContentsClientAdapter:" + this.hashCode() + " webviewid:" + getWebViewId() + " type:" + eventType + " data:" + (event == null ? "" : event.toString()));
            // Events outside 4..8 are forwarded as their key string when one is present.
            if (eventType < 4 || eventType > 8) {
                String keyValue = null;
                if (event instanceof String) {
                    keyValue = (String) event;
                } else if (event instanceof Map<?, ?>) {
                    Map<String, Object> eventObj = (Map) event;
                    if (eventObj != null) {
                        keyValue = (String) eventObj.get("WebViewEventKey");
                    }
                }
                // Returning here also skips the event-8 check, which cannot match because 8 lies
                // inside 4..8.
                if (keyValue != null) {
                    delegate.setExtra(eventType, (Object) keyValue);
                    return;
                }
            }
            delegate.setExtra(eventType, event);
            if (eventType == 5 ||
                    eventType == 6 ||
                    eventType == 8
                    ) {
                loggedEvents.add(String.valueOf(eventType));
            } else if (eventType == 24) {
                String origurl;
                if (webView != null) origurl = webView.getUrl();
                else origurl = "";
                if (origurl != null && origurl.startsWith("http")) {
                    long tmpStayMs = System.currentTimeMillis() - pageStartTime;
                    if (tmpStayMs >= stayThresholdMs) {
                        if (!loggedEvents.contains("8")) {
                            HashMap<String, String> extraStat = new HashMap<String, String>();
                            try {
                                URL url = new URL(origurl);
                                // Only urls whose query contains uc_biz_str go on to the upload;
                                // any other url breaks out of the stats block.
                                if (url.getQuery() != null && url.getQuery().contains("uc_biz_str")) {

                                } else {
                                    break stats;
                                }
                                extraStat.put("url", url.getProtocol() + "://" + url.getHost() + url.getPath());
                                extraStat.put("urlqry", url.getQuery() == null ? "" : url.getQuery());
                                extraStat.put("urlref", url.getRef() == null ? "" : url.getRef());
                            } catch (Throwable t) {
                            }
                            // fp is 3 when event 5 is missing, otherwise 4 when the first-paint
                            // marker or event 6 is missing, otherwise -1. Example: markers {4, 5,
                            // fvnep} give 4, because 6 is absent.
                            String fpValue = "-1";
                            if (!loggedEvents.contains("5")) {
                                fpValue = "3";
                            } else if (!loggedEvents.contains("fvnep") ||
                                    !loggedEvents.contains("6")) {
                                fpValue = "4";
                            }
                            extraStat.put("fp", fpValue);
                            extraStat.put("bid", "wbkpgbid");
                            extraStat.put("stay", String.valueOf(tmpStayMs));
                            KLogImpl.log(0, "", "WebViewCallback.handleWebviewEventForHighAvailablity,  WebviewContentsClientAdapter:" + this.hashCode() + " fpValue:" + fpValue + " stay:" + tmpStayMs + " url:" + origurl);
                            // The upload runs on the shared thread pool, off the callback thread.
                            org.chromium.base.task.AsyncTask.THREAD_POOL_EXECUTOR.execute(new StatsUploadTask(extraStat));
                        }
                    }
                }
            }
        }

        // Event 8 on a type-2 view reports page finished through d(url) unless loadState is
        // already 3, then sets loadState to 4 so a later engine call to d() skips its own report.
        // The url comes from the WebView, the event's url entry or currentUrl, in that order.
        if (isPopup() && 8 == eventType) {
            String url = resolveUrl(((Map<String, String>) event));
            if (com.uc.aosp.android.webkit.UrlUtils.isHttpUrl(url) && loadState != 3) {
                d(url);
                this.loadState = 4;
            }
        }
    }

    @Override
    public String i(String str) {
        if(delegate==null)return null;
        return delegate.getRawValue(str);
    }

    @Override
    public Object a(int event, Object data, ValueCallback<Object> callback) {
        // Returns Boolean.FALSE when there is no delegate, otherwise whatever the delegate
        // returns.
        if(delegate==null) return Boolean.FALSE;
        return delegate.callExtension(event, data, callback);
    }

    @Override
    public void p() {
        if(delegate==null)return;
        delegate.reset();
    }

    @Override
    public void q() {
        if(delegate==null)return;
    }

    @Override
    public void r() {
        if(delegate==null)return;
    }

    @Override
    public void a(final com.uc.aosp.android.webkit.HistoryItem history) {
        if(delegate == null) return;
        delegate.setContext(history);
    }

    @Override
    public void a(com.uc.aosp.android.webkit.HistoryItem history, int id) {
        if(delegate == null) return;
        delegate.setContextWithId(history, id);
    }

    @Override
    public void s() {
        if(delegate==null)return;
    }

    @Override
    public void m() {
        if(delegate==null)return;
        delegate.onStart();
        KLogImpl.log(0, "","WebViewCallback.onFirstVisuallyNonEmptyPaint");
        // This marker is read by the event-24 stats when choosing the fp value.
        loggedEvents.add("fvnep");
    }

    @Override
    public void a(int width, int height, int dx, int dy) {
        if(delegate==null)return;
        delegate.setBounds(width, height, dx, dy);
        KLogImpl.log(0, "","WebViewCallback.onContentSizeChanged, oldWidth:"+width+", oldHeight:"+height+", width:"+dx+", height:"+dy);
    }

    @Override
    public String a(String url, int errorCode, String description) {
        KLogImpl.log(0, "","WebViewCallback.populateErrorPage, errorCode:"+errorCode+" description:"+description+" url:"+url+" WebviewContentsClientAdapter:"+this.hashCode()+" webviewid:"+getWebViewId());
        if(delegate==null)return null;
        return delegate.resolveUrl(url, errorCode, description);
    }

    @Override
    public String a(int type, String path) {
        long starttime=System.currentTimeMillis();
        try {
            if (delegate == null) return "";
            return delegate.getResourceString(type, path);
        }finally {
            long cost = System.currentTimeMillis() - starttime;
            if(cost>100)KLogImpl.log(0, "","WebViewCallback.getInjectJSContent, type:"+type+", cost:"+cost+", url:"+path);
        }
    }

    @Override
    public void o() {
        // Does nothing when there is no WebView; otherwise it asks the WebView's provider to
        // invalidate the view.
        if(webView!=null)
        {
            webView.provider.invalidateView();
        }
    }

    @Override
    public void b(int pendingId) {
        if(downloadListener == null) return;
        if (unusedEntries == null) {
            unusedEntries = new SparseArray<Unused>(
            );
        }

        Unused entry = unusedEntries.get(pendingId);

        if (entry != null) {

            if (unusedEntries == null) {
                unusedEntries = new SparseArray<Unused>(

                );
            }

            unusedEntries.remove(pendingId);
        }
    }

    @Override
    public void h(String url) {
        pendingUrl = url;
    }

    @Override
    public String a(String originalMethod, String failName, String[] failLevel) {
        if(delegate==null)return "";
        return delegate.formatHeaders(originalMethod,failName,failLevel);
    }

    @Override
    public void a(HashMap<String, String> info) {
        if(delegate == null) return;
        delegate.setHeaders(info);
        KLogImpl.log(0, "","WebViewCallback.onDidUIControlChanged, info:"+info);
    }

    @Override
    public void a(String key, String value) {
        if(delegate == null) return;
        delegate.putValue(key, value);
        KLogImpl.log(0, "","WebViewCallback.onPageCustomInfo, key:"+key+", value:"+value);
    }

    @Override
    public boolean a(int type, boolean isRework, ValueCallback<Integer> prefetch) {
        if(delegate==null)return false;
        return delegate.requestIntValue(type,isRework,prefetch);
    }

    @Override
    public boolean a(String[] hints, int[] points, boolean clockwise,int[] flags, ValueCallback<SparseBooleanArray> arrayCall) {
        if(delegate==null)return false;
        return delegate.queryBooleans(hints,points,clockwise,flags,arrayCall);
    }

    @Override
    public ea a(int curState, int varflags, int exportType,String key, String[] events, String[] startTime, boolean mode) {
        if(delegate==null)return null;
        com.uc.webkit.VideoPlayer player = delegate.createSession(curState,varflags,
                exportType,key, events, startTime,mode);
        return new SessionAdapter(player) ;
    }

    @Override
    public void t() {
        if(delegate==null)return;
        delegate.onStop();
        KLogImpl.log(0, "","WebViewCallback.onRenderProcessReady");
    }

    @Override
    public int n() {
        // Without a delegate the count is 0.
        if(delegate==null)return 0;
        return delegate.getCount();
    }

    /**
     * Yes reports true; no, or cancelling the dialog (for example with back), reports false. The
     * dialog uses the WebView's context, so webView must be non-null.
     */
    private void showConfirmDialog(String url, final ValueCallback<Boolean> callback) {
        String yes = "yes";
        String no = "no";
        String question = "yes/no?";
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(question)
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_menu_camera)
                .setMessage("\n" + url + " \n")
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onReceiveValue(true);
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onReceiveValue(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onReceiveValue(false);
                    }
                });
        builder.create().show();
    }

    @Override
    public void a(String enabled, int command) {
        GlobalSettings settings = GlobalSettings.getInstance();
        settings.analyticsEnabled.get();

        if(enabled.equals("system")){
            if(delegate!=null)delegate.queryStatus(new SystemPermissionCallback(ContentsClientAdapter.this));
            return;
        }
        if(enabled.equals("user")){

            String url = webView.getUrl();

            if(permissionDecisions==null) {
                permissionDecisions= new HashMap<Uri,Boolean>();
            }

            Uri uri = Uri.parse(url);

            // The key keeps only the scheme and host plus a trailing slash, so every path on a
            // host shares one decision.
            String pageUrl = uri.getScheme()+"://"+uri.getHost()+"/";

            Uri pageUri = Uri.parse(pageUrl);


            Boolean permission =permissionDecisions.get(pageUri);
            if(permission!=null){

                if(permission)
                {
                    // A cached answer is sent straight to the bridge, with no prompt and no
                    // callback object.
                    org.chromium.base.ar.ArBridge.getInstance().dispatch("user","true");
                }else
                {
                    org.chromium.base.ar.ArBridge.getInstance().dispatch("user","false");
                }

            }else {
                UserPermissionCallback callback = new UserPermissionCallback(ContentsClientAdapter.this, pageUri);
                if(delegate!=null){
                    // false means the delegate did not answer, so the local yes/no dialog asks
                    // instead; with no delegate nobody is asked and nothing is dispatched.
                    boolean flag = delegate.checkFlag(pageUrl,callback);
                    if(!flag)
                    {
                        showConfirmDialog(pageUrl,callback);
                    }
                }

            }
            return;
        }
        if(enabled.startsWith("@")) {
            // The key is everything after the @; the answer comes back through
            // CameraSourceCallback.
            String key = enabled.substring(1,enabled.length());

            if(delegate!=null){
                delegate.requestIntegerFor(key,new CameraSourceCallback(ContentsClientAdapter.this));
            }
            return;
        }
        org.chromium.base.ar.ArBridge bridge = org.chromium.base.ar.ArBridge.getInstance();
        WebViewHost view = webView;
        // If the bridge has no callbacks registered, the request is dropped.
        if (bridge.callbacks != null) {
            bridge.callbacks.sendResult(view, enabled, command);
        }
    }

    @Override
    public void a(String url, String userAgent, String contentDisposition,
            String mimeType, String cookies, String referer, String filename,
            String absolutePath, String[] httpHeaders, boolean mustDownload, boolean fromWindows, long contentLength) {
        if(downloadListener != null){
            // The listener takes its arguments in a different order: contentLength comes right
            // after mimeType, and mustDownload and fromWindows come before cookies.
            downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimeType,
                    contentLength, mustDownload, fromWindows, cookies, referer, filename, absolutePath, httpHeaders);
            KLogImpl.log(0, "","WebViewCallback.onDownloadStartEx, mimeType:"+mimeType+", url:"+url);
        }
    }

    @Override
    public void b(int x, int y) {
        if(delegate==null)return;
        delegate.setMode(x, y);
    }

    @Override
    public void a(ValueCallback<Boolean> flagCallback, boolean isBackground) {
        if(delegate==null)return;
        delegate.queryFlag(isBackground?1:0,flagCallback);
    }

    @Override
    public void j(String url) {
        if(isPopup())
        {
            this.currentUrl=url;
            this.loadState = 1;
        }
        if(delegate == null) return;
        delegate.removeValue(url);
        KLogImpl.log(0, "","WebViewCallback.onPageStartedEx, WebviewContentsClientAdapter:"+this.hashCode()+" webviewid:"+getWebViewId()+" url:"+url);
        loggedEvents.clear();
        loggedEvents.add("4");
        pageStartTime=System.currentTimeMillis();
    }

    @Override
    public void a(String url, com.uc.webkit.NotificationPermissions.PermissionCallback callback) {
        if(delegate==null)
        {
            callback.onPermissionResult(url,false,false);
        }else {
            delegate.notifyPermission(url, callback);
        }

    }

    /**
     * Prefers the WebView's url, then the map's url entry, then currentUrl; returns null when none
     * of them is set.
     */
    private String resolveUrl(Map<String, String> extraData) {
        String url = null;
        if(webView != null)url = webView.getUrl();
        if(url != null) return url;
        if(extraData != null) url = extraData.get("url");
        if(url != null) return url;
        if(currentUrl!=null)return currentUrl;
        return url;
    }

    private  boolean isPopup()
    {
        // webView must be non-null here; only type-2 views track loadState and currentUrl.
        return webView.getWebViewType() == 2;
    }

    @Override
    public boolean a(String url,final int errortype, final ValueCallback<String> callback) {
        if(delegate!=null) {
            return delegate.requestStringValue(url, errortype,callback);
        }
        return false;
    }

    @Override
    public boolean u() {
        if(delegate!=null) {
            return delegate.isActive();
        }
        return false;
    }

    private int getWebViewId(){
        // The id is fetched once and cached; a real id of 0 cannot be cached, so it is fetched
        // again on every call.
        if(webViewId==0&&webView!=null)
        {
            webViewId=webView.getWebViewId();
        }
        return webViewId;
    }

    @Override
    public void a(final String url, final String data, final int state) {
        if(delegate!=null) {
            delegate.putValueWithFlags(url, data, state);
        }
    }

    @Override
    public boolean a(AwContents view) {
        if (clientCallback == null) {
            return false;
        }

        return false;
    }

    @Override
    public boolean a(
            org.chromium.android_webview.ah.b_2 request, org.chromium.content_public.common.b_2 navigationType,
            String failedFilename, boolean isLogging) {
        if (clientCallback == null) {
            return false;
        }

        return false;
    }

    final class Unused {

    }

    /**
     * Presents an engine permission request through the FileUploadCallback interface: getResultUri
     * returns its Uri, getFilePaths lists the requested resources, setFilePaths grants or denies,
     * and cancel denies. When decisions is set, each outcome is also recorded there under the Uri.
     */
    public static final class PermissionRequestWrapper extends com.uc.aosp.android.webkit.FileUploadCallback {
        HashMap<Uri,Boolean> decisions;

        private  AwPermissionRequest request;

        private final String[] resources;

        public PermissionRequestWrapper(AwPermissionRequest request) {

            assert request != null;

            this.request = request;

            // Bit 2 is video capture, 4 audio capture, 8 protected media id and 16 MIDI sysex; any
            // other bit produces no name.
            long resources = request.b;
            ArrayList<String> rtn = new ArrayList<String>();

            if ((resources
                    & 2L) != 0) {
                rtn.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            }

            if ((resources
                    & 4L) != 0) {
                rtn.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
            }

            if ((resources
                    & 8L) != 0) {
                rtn.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
            }

            if ((resources
                    & 0x10L) != 0) {
                rtn.add(PermissionRequest.RESOURCE_MIDI_SYSEX);
            }

            this.resources = rtn.toArray(new String[rtn.size()]);
        }

        @Override
        public final Uri getResultUri() {
            return request.a;
        }

        @Override
        public final String[] getFilePaths() {
            // A copy is returned, so callers cannot change the stored list.
            return resources.clone();
        }

        @Override
        public final void setFilePaths(String[] files) {
            long grantedResources = 0;

            // files must be non-null; unrecognised names add no bits.
            for (String resource: files) {
                if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    grantedResources|= 4L;
                } else if (resource.equals(
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    grantedResources|= 2L;
                } else if (resource.equals(
                        PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                    grantedResources|=
                            8L;
                } else if (resource.equals(PermissionRequest.RESOURCE_MIDI_SYSEX)) {
                    grantedResources|= 16L;
                }
            }
            // Grants only when the named resources cover every requested bit. Example: a request
            // of 6 with only audio named gives granted 4, and 6 & 4 = 4, which is not 6, so it is
            // denied. A requested bit with no name can never be covered.
            if((request.b&grantedResources)==request.b){
                if(decisions !=null)
                {
                    decisions.put(request.a,true);
                }
                request.a();

            }else
            {
                if(decisions !=null)
                {
                    decisions.put(request.a,false);
                }
                request.b();
            }
        }

        @Override
        public final void cancel() {
            if(decisions !=null)
            {
                decisions.put(request.a,false);
            }
            request.b();
        }
    }

    /**
     * Callback for HTTP authentication requests.
     */
    static final class HttpAuthCallback extends
            com.uc.aosp.android.webkit.WebEventHandler {
        private AwHttpAuthHandler handler;

        public HttpAuthCallback(AwHttpAuthHandler handler) {
            super();
            this.handler = handler;
        }

        /**
         * Null credentials become empty strings. The bridge is called only while handler.a is
         * non-zero, and the field is zeroed afterwards, so a second call does nothing.
         */
        @Override
        public final void dispatchEvent(String username, String password) {
            if (username == null) username = "";
            if (password == null) password = "";
            AwHttpAuthHandler handler = this.handler;
            if (handler.a != 0) {
                bs bridge = bs.a();
                bridge.a(handler.a, handler, username, password);
                handler.a = 0;
            }

        }

        @Override
        public final void flush() {
            this.handler.a();
        }

        @Override
        public final boolean isReady() {
            return this.handler.b;
        }

    }

    static final class ClientCertRequestAdapter extends com.uc.aosp.android.webkit.ExecutableTask {
        private final AwContentsClientBridge.a_2 callback;
        private final String[] keyTypes;
        private final Principal[] principals;
        private final String host;
        private final int port;

        public ClientCertRequestAdapter(AwContentsClientBridge.a_2 callback, String[] keyTypes,
                                        Principal[] principals, String host, int port) {
            this.callback = callback;
            this.keyTypes = keyTypes;
            this.principals = principals;
            this.host = host;
            this.port = port;
        }

        @Override
        public final void execute() {
            callback.a();
        }

    }

    /**
     * Sends a PromptResult back to the engine: whichever constructor ran sets one callback.
     * onResult sends accepted prompt text to ec.a(text) or calls ec.a(); for eg it calls b() when
     * accepted and a() otherwise.
     */
    static final class JsResultAdapter implements com.uc.aosp.android.webkit.ResultHolder.ResultCallback {
        /**
         * Created with this adapter as its result callback; the same PromptResult is handed to the
         * client and to the built-in dialog.
         */
        final com.uc.aosp.android.webkit.PromptResult promptResult = new com.uc.aosp.android.webkit.PromptResult(this);
        private ec dialogCallback;
        private eg confirmCallback;


        public JsResultAdapter(ec dialogCallback) {
            this.dialogCallback = dialogCallback;
        }

        public JsResultAdapter(eg confirmCallback) {
            this.confirmCallback = confirmCallback;
        }

        @Override
        public final void onResult() {
            if (dialogCallback != null) {
                if (this.promptResult.accepted) {
                    dialogCallback.a(this.promptResult.text);
                } else {
                    dialogCallback.a();
                }
            } else {
                if (this.promptResult.accepted) {
                    confirmCallback.b();
                } else {
                    confirmCallback.a();
                }
            }
        }
    }
}
