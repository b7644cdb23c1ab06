/*
 * Wraps a core web view host behind the browser web-view interface. Each public call either
 * forwards to the view itself or, after a thread check, to the view's core object, and many calls
 * add an action-history or log entry on the way. The inner view class sends its Android view hooks
 * to an optional override object and offers callSuper methods through which that override can
 * reach the base behavior; the adapter's super methods lead there. Clients, listeners and
 * callbacks from the export API are wrapped in adapter classes before they reach the core.
 * Settings, the extension delegate, the snapshot dispatcher and the dev-tools object are made
 * lazily, and setOverrideObject must come before the client setters, because their adapters take
 * the override object as their web view.
 */
package com.uc.sdk_glue.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HistoryList;
import com.uc.aosp.android.webkit.PluginHandler;
import com.uc.aosp.android.webkit.UrlUtils;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.core.stat.StatsUtil;
import com.uc.sdk_glue.extension.BrowserSettingsAdapter;
import com.uc.sdk_glue.extension.ExtensionRegistry;
import com.uc.sdk_glue.extension.ExtensionWebViewDelegate;
import com.uc.sdk_glue.extension.GlobalSettingsAdapter;
import com.uc.sdk_glue.extension.PrerenderClientAdapter;
import com.uc.sdk_glue.extension.SnapshotDispatcher;
import com.uc.webkit.WebViewProxy;
import com.uc.webview.browser.interfaces.BrowserClient;
import com.uc.webview.browser.interfaces.BrowserExtension;
import com.uc.webview.browser.interfaces.BrowserSettings;
import com.uc.webview.browser.interfaces.IImageInfoListener;
import com.uc.webview.browser.internal.interfaces.IBrowserExtension;
import com.uc.webview.browser.internal.interfaces.IBrowserWebView;
import com.uc.webview.devtools.DevTools;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.IBackForwardListListener;
import com.uc.webview.export.extension.OnSoftKeyboardListener;
import com.uc.webview.export.extension.PrerenderHandler;
import com.uc.webview.export.extension.TextSelectionExtension;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.internal.interfaces.ICommonExtension;
import com.uc.webview.export.internal.interfaces.IPrerenderHandler;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.interfaces.IWebViewOverride;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.chromium.base.KLogImpl;
import org.chromium.base.timing.c$1;

/**
 * Registers itself in the shared extension registry on construction and leaves it in destroy, so
 * an instance can be reached from the registry between those two calls. It serves as its own
 * common extension, prerender handler and browser extension, since the three getters near the end
 * all return this.
 */
@SuppressLint({"HandlerLeak"})
public class WebViewAdapter implements IBrowserWebView {
    // Compared against the trimmed, lower-cased first 20 characters of a url in isSchemeUrl. Every
    // entry is lower case, so matching ignores the case of the input; for example
    // "JavaScript:void(0)" matches the first entry.
    private static String[] SCHEME_PREFIXES = {"javascript:", "data:", "ext:", "content:", "local:", "about:", "mail:"};
    // Set on the first getDevTools call to the shared no-op instance and returned from then on.
    private DevTools devTools;
    // Created once in the constructor and never replaced; every forwarding method reaches the core
    // through it.
    public WebViewImpl webViewImpl;
    // Created on the first getSettingsInner call. Until then it is null, and hit-test results
    // built meanwhile treat network images as never blocked.
    private WebSettings settings;
    // Created on the first getUCSettings call; it wraps the same core settings object as the
    // settings field, through a different adapter.
    private BrowserSettings ucSettings;
    // Package-visible so the inner view can read it on every hook; while it is null the view runs
    // its base behavior. It is also cast to WebView whenever client adapters and the extension
    // delegate are built.
    IWebViewOverride overrideObject;
    // Built on first need by getExtensionHandler. The soft keyboard, inject-script and
    // back-forward setters do nothing while it is still null.
    private ExtensionWebViewDelegate extension;
    // Built on the first requestSnapshot call that takes a format argument, then reused for later
    // requests.
    private SnapshotDispatcher snapshotHelper;
    // Holds the wrapper for the last non-null chrome client, so getWebChromeClient can hand back
    // the caller's original client.
    private WebChromeClientAdapter chromeClientAdapter;
    // Receives the top-controls offset and teardown events from the inner view; those events are
    // dropped while this is null.
    BrowserExtension.TopControlsListener topControlsListener;

    /**
     * Core view that routes its view callbacks to the override object when one is set.
     */
    public final class WebViewImpl extends WebViewHost {

        WebViewImpl(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        /**
         * Like the other hooks below, hands the call to the override object when one is set. The
         * override can still reach the base version through callSuperComputeScroll, because
         * calling computeScroll itself would land back in the override.
         */
        @Override
        public final void computeScroll() {
            if (overrideObject != null) {
                overrideObject.coreComputeScroll();
            } else {
                super.computeScroll();
            }
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Saving and restoring around the base drawing keeps any clip, matrix or layer changes
            // it makes from carrying over into later drawing on the same canvas.
            canvas.save();
            super.onDraw(canvas);
            canvas.restore();
        }

        @Override
        public final void onConfigurationChanged(Configuration configuration) {
            if (overrideObject != null) {
                overrideObject.coreOnConfigurationChanged(configuration);
            } else {
                super.onConfigurationChanged(configuration);
            }
        }

        @Override
        public final void onVisibilityChanged(View changedView, int visibility) {
            if (overrideObject != null) {
                overrideObject.coreOnVisibilityChanged(changedView, visibility);
            } else {
                super.onVisibilityChanged(changedView, visibility);
            }
            // Logged after the visibility change is handled, whichever path handled it.
            KLogImpl.log(0, "", "WebViewAdapter.onVisibilityChanged, visibility:" + visibility + ", this:" + this + ", changedView:" + changedView);
        }

        @Override
        public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            if (overrideObject != null) {
                overrideObject.coreOnScrollChanged(left, top, oldLeft, oldTop);
            } else {
                super.onScrollChanged(left, top, oldLeft, oldTop);
            }
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
            // The override's return value decides whether the touch event counts as consumed; the
            // base dispatch runs only if the override calls it.
            if (overrideObject != null) {
                return overrideObject.coreDispatchTouchEvent(motionEvent);
            }
            return super.dispatchTouchEvent(motionEvent);
        }

        @Override
        public final void draw(Canvas canvas) {
            if (overrideObject != null) {
                overrideObject.coreDraw(canvas);
            } else {
                super.draw(canvas);
            }
        }

        @Override
        public final void destroy() {
            // With an override set, base teardown runs only if the override calls
            // callSuperDestroy.
            if (overrideObject != null) {
                overrideObject.coreDestroy();
            } else {
                super.destroy();
            }
        }

        @Override
        public final void setVisibility(int visibility) {
            if (overrideObject != null) {
                overrideObject.coreSetVisibility(visibility);
            } else {
                super.setVisibility(visibility);
            }
            KLogImpl.log(0, "", "WebViewAdapter.setVisibility, this:" + this + ", visibility:" + visibility);
        }

        @Override
        public final void requestLayout() {
            if (overrideObject != null) {
                overrideObject.coreRequestLayout();
            } else {
                super.requestLayout();
            }
        }

        @Override
        public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // All nine arguments pass through unchanged, and the override's result replaces the
            // base result.
            if (overrideObject != null) {
                return overrideObject.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public final void setHorizontalScrollBarEnabled(boolean enabled) {
            super.setHorizontalScrollBarEnabled(enabled);
        }

        @Override
        public final boolean awakenScrollBars(int startDelay, boolean invalidate) {
            return super.awakenScrollBars(startDelay, invalidate);
        }

        @Override
        public final boolean performLongClick() {
            // A long click already consumed by the base view or its listener wins. Only otherwise
            // does the view try to start text selection, and that attempt's result becomes the
            // return value.
            boolean performLongClick = super.performLongClick();
            if (performLongClick) {
                return performLongClick;
            }
            return selectText();
        }

        /**
         * The callSuper methods call the base view directly and skip the override check. The
         * adapter's super methods reach the base view through them.
         */
        public final void callSuperComputeScroll() {
            super.computeScroll();
        }

        public final void callSuperOnConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
        }

        public final void callSuperOnVisibilityChanged(View view, int visibility) {
            super.onVisibilityChanged(view, visibility);
        }

        public final void callSuperOnScrollChanged(int left, int top, int oldLeft, int oldTop) {
            super.onScrollChanged(left, top, oldLeft, oldTop);
        }

        public final boolean callSuperDispatchTouchEvent(MotionEvent motionEvent) {
            return super.dispatchTouchEvent(motionEvent);
        }

        public final void callSuperDraw(Canvas canvas) {
            super.draw(canvas);
        }

        /**
         * Ends in the base teardown even when an override is set, so an override that calls this
         * completes the destroy.
         */
        public final void callSuperDestroy() {
            super.destroy();
        }

        public final void callSuperSetVisibility(int visibility) {
            super.setVisibility(visibility);
        }

        public final void callSuperRequestLayout() {
            super.requestLayout();
        }

        public final boolean callSuperOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public final void setTopControlsHeight(int height) {
            super.setTopControlsHeight(height);
        }

        @Override
        public final void setTopControls(View view) {
            super.setTopControls(view);
        }

        @Override
        public final void onTopControlsOffsetChanged(float f, int i) {
            // Forwarded only to the listener held by the outer adapter; the view keeps no listener
            // of its own.
            if (WebViewAdapter.this.topControlsListener != null) {
                WebViewAdapter.this.topControlsListener.coreOnTopControlsOffsetChanged(f, i);
            }
        }

        @Override
        public final void onContentViewCoreDestroyed(int i) {
            // Same rule as the offset event: with no listener set, this notice is dropped.
            if (WebViewAdapter.this.topControlsListener != null) {
                WebViewAdapter.this.topControlsListener.coreOnContentViewCoreDestroyed(i);
            }
        }
    }

    public WebViewAdapter(Context context) {
        this(context, null);
    }

    public WebViewAdapter(Context context, AttributeSet attrs) {
        // Start time for the creation cost that is written to the log at the end of the
        // constructor.
        long currentTimeMillis = System.currentTimeMillis();
        org.chromium.base.WebViewActionHistory.logAction("begin create WebView: adapter: " + hashCode());
        // Try-with-resources closes the trace event as soon as the view exists, so the event spans
        // view creation only.
        try (org.chromium.base.metrics.ScopedSysTraceEvent timesRuning = new org.chromium.base.metrics.ScopedSysTraceEvent(70209870, null)) {
            this.webViewImpl = new WebViewImpl(context, attrs);
        }
        // Adding this adapter to the shared list makes it reachable from the registry; destroy
        // removes it again.
        ExtensionRegistry.getInstance().extensions.add(this);
        // Records one stat event for each adapter created.
        IWaStat.WaStat.stat("wv_ucc");
        org.chromium.base.WebViewActionHistory.logAction("end create WebView: adapter: " + hashCode() + ", WebView: " + this.webViewImpl.hashCode());
        KLogImpl.log(0, "", "WebViewAdapter.constructor, cost:" + (System.currentTimeMillis() - currentTimeMillis) + ", this:" + this + ", mWebViewImpl:" + this.webViewImpl);
    }

    @Override
    public View getView() {
        return this.webViewImpl;
    }

    @Override
    public void setOverrideObject(IWebViewOverride override) {
        // Must be set before setWebChromeClient, setWebViewClient or setClient, because those cast
        // this object to WebView for their adapters. A null here gives them a null view, and an
        // object that is not a WebView makes the cast throw ClassCastException.
        this.overrideObject = override;
    }

    @Override
    public IWebViewOverride getOverrideObject() {
        return this.overrideObject;
    }

    @Override
    public void postVisualStateCallback(long j, WebView.VisualStateCallback callback) {
        WebViewImpl webViewImpl = this.webViewImpl;
        // Wraps the export callback in the host's callback type and passes the request id through
        // unchanged.
        WebViewHost.VisualStateCallback visualStateCallback = new WebViewHost.VisualStateCallback() {
            @Override
            public void onComplete(long requestId) {
                callback.onComplete(requestId);
            }
        };
        // As in most methods below, the thread check runs before the core is touched.
        webViewImpl.checkThread();
        webViewImpl.core.postVisualStateCallback(j, visualStateCallback);
    }

    @Override
    public void destroy() {
        KLogImpl.log(0, "", "WebViewAdapter.destroy, this:" + this);
        org.chromium.base.WebViewActionHistory.logAction("destroy WebView: adapter: " + hashCode() + ", WebView: " + this.webViewImpl.hashCode());
        // Leaves the registry before the view is torn down; the view's destroy goes through the
        // override when one is set.
        ExtensionRegistry.getInstance().extensions.remove(this);
        this.webViewImpl.destroy();
    }

    @Override
    public void superComputeScroll() {
        // The super methods let an override object that holds this adapter run the base view
        // behavior without passing back through its own hooks.
        this.webViewImpl.callSuperComputeScroll();
    }

    @Override
    public void superOnConfigurationChanged(Configuration configuration) {
        this.webViewImpl.callSuperOnConfigurationChanged(configuration);
    }

    @Override
    public void superOnVisibilityChanged(View view, int visibility) {
        this.webViewImpl.callSuperOnVisibilityChanged(view, visibility);
    }

    @Override
    public void superOnScrollChanged(int left, int top, int oldLeft, int oldTop) {
        this.webViewImpl.callSuperOnScrollChanged(left, top, oldLeft, oldTop);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent motionEvent) {
        return this.webViewImpl.callSuperDispatchTouchEvent(motionEvent);
    }

    @Override
    public void superDraw(Canvas canvas) {
        this.webViewImpl.callSuperDraw(canvas);
    }

    @Override
    public void superDestroy() {
        this.webViewImpl.callSuperDestroy();
    }

    @Override
    public void superSetVisibility(int visibility) {
        this.webViewImpl.callSuperSetVisibility(visibility);
    }

    @Override
    public void superRequestLayout() {
        this.webViewImpl.callSuperRequestLayout();
    }

    @Override
    public boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return this.webViewImpl.callSuperOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public float getScale() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getScale();
    }

    @Override
    public boolean pageDown(boolean bottom) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.pageDown(bottom);
    }

    @Override
    public boolean pageUp(boolean top) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.pageUp(top);
    }

    @Override
    public void pauseTimers() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.pauseTimers();
    }

    @Override
    public void resumeTimers() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.resumeTimers();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        // Only http-style urls are posted. For any other url the core simply loads it, and
        // postData is not sent.
        if (UrlUtils.isHttpUrl(url)) {
            webViewImpl.core.postUrl(url, postData);
        } else {
            webViewImpl.core.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        KLogImpl.log(0, "", "WebViewAdapter.reload, this:" + this);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.reload();
    }

    @Override
    public BrowserSettings getUCSettings() {
        if (this.ucSettings == null) {
            this.ucSettings = new BrowserSettingsAdapter(this.webViewImpl.core.getSettings());
        }
        return this.ucSettings;
    }

    @Override
    public void loadUrl(String url) {
        url = fixUrl(url);
        String loggedUrl = url;
        // Long urls are cut for the history log: a 600-character url logs its first 512 characters
        // followed by "(600B)...". The core still loads the full url.
        if (loggedUrl != null && loggedUrl.length() > 512) {
            loggedUrl = loggedUrl.substring(0, 512) + "(" + loggedUrl.length() + "B)...";
        }
        org.chromium.base.WebViewActionHistory.logAction("loadUrl: WebView: " + this.webViewImpl.hashCode() + ", url: " + loggedUrl);
        // Writes the full url to the log unless it is a javascript: url.
        logLoadUrl(url);
        // Unlike most calls here, no thread check runs before this core load.
        this.webViewImpl.core.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Only the logged copy is shortened; the core receives the full data.
        String loggedData = data;
        if (loggedData != null && loggedData.length() > 512) {
            loggedData = loggedData.substring(0, 512) + "(" + loggedData.length() + "B)...";
        }
        org.chromium.base.WebViewActionHistory.logAction("loadDataWithBaseURL: WebView: " + this.webViewImpl.hashCode() + ", baseUrl: " + baseUrl + ", data: " + loggedData);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        KLogImpl.log(0, "", "WebViewAdapter.loadDataWithBaseURL, this:" + this + ", baseUrl:" + baseUrl);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        String loggedData = data;
        if (loggedData != null && loggedData.length() > 512) {
            loggedData = loggedData.substring(0, 512) + "(" + loggedData.length() + "B)...";
        }
        org.chromium.base.WebViewActionHistory.logAction("loadData: WebView: " + this.webViewImpl.hashCode() + ", data: " + loggedData);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadRequest(String url, String str2, Map<String, String> extraHeaders, Map<String, String> headersPriorityLow, Map<String, String> map4, byte[] bArr) {
        // With assertions enabled, a null url or a javascript: url fails here; with assertions
        // off, this check does not run.
        assert url != null && !url.startsWith("javascript:");
        // A null header map is replaced with a new one. A map passed in by the caller is itself
        // changed by the puts below.
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
        }
        // The low-priority headers are flattened into one value stored under a single extra header
        // name. A null map adds nothing, while an empty map adds an empty value.
        String joinedLowHeaders = joinHeaders(headersPriorityLow);
        if (joinedLowHeaders != null) {
            extraHeaders.put(org.chromium.base.timing.b_2.a(42502312), joinedLowHeaders);
        }
        // The fourth map is flattened the same way and stored under its own header name.
        String joinedHeaders = joinHeaders(map4);
        if (joinedHeaders != null) {
            extraHeaders.put(org.chromium.base.timing.b_2.a(81363536), joinedHeaders);
        }
        // Loads through the view's two-argument loadUrl, so this url is not run through fixUrl.
        this.webViewImpl.loadUrl(url, extraHeaders);
        KLogImpl.log(0, "", "WebViewAdapter.loadRequest, this:" + this + ", headers:" + extraHeaders);
    }

    // Joins each entry as key, separator, value, separator, in the map's iteration order; for
    // {a=1, b=2} the result is "a^^1^^b^^2^^". A null map gives null, and an empty map gives an
    // empty string.
    private static String joinHeaders(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey());
            builder.append("^^");
            builder.append(entry.getValue());
            builder.append("^^");
        }
        return builder.toString();
    }

    @Override
    public void invokeZoomPicker() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.invokeZoomPicker();
    }

    @Override
    public void goForward() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.goForward();
        KLogImpl.log(0, "", "WebViewAdapter.goForward, this:" + this);
    }

    @Override
    public void goBackOrForward(int steps) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.goBackOrForward(steps);
        KLogImpl.log(0, "", "WebViewAdapter.goBackOrForward, this:" + this + ", steps:" + steps);
    }

    @Override
    public void goBack() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.goBack();
        KLogImpl.log(0, "", "WebViewAdapter.goBack, this:" + this);
    }

    @Override
    public String getUrl() {
        // Read from the view itself rather than from its core, and without a thread check.
        return this.webViewImpl.getUrl();
    }

    @Override
    public String getTitle() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getTitle();
    }

    @Override
    public int getProgress() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getProgress();
    }

    @Override
    public String getOriginalUrl() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getOriginalUrl();
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public Bitmap getFavicon() {
        return this.webViewImpl.getFavicon();
    }

    @Override
    public int getContentHeight() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getContentHeight();
    }

    @Override
    public SslCertificate getCertificate() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.getCertificate();
    }

    @Override
    public void flingScroll(int velocityX, int velocityY) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.flingScroll(velocityX, velocityY);
    }

    @Override
    public void findNext(boolean forward) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.findNext(forward);
    }

    @Override
    public void documentHasImages(Message imagesHandler) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.documentHasImages(imagesHandler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.webViewImpl.dispatchKeyEvent(event);
    }

    @Override
    public void clearSslPreferences() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.clearSslPreferences();
    }

    @Override
    public void clearMatches() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.clearMatches();
    }

    @Override
    public void clearHistory() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.clearHistory();
    }

    @Override
    public void clearFormData() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.clearFormData();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.clearCache(includeDiskFiles);
        KLogImpl.log(0, "", "WebViewAdapter.clearCache, this:" + this);
    }

    @Override
    public Picture capturePicture() {
        KLogImpl.log(0, "", "WebViewAdapter.capturePicture, this:" + this);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.capturePicture();
    }

    @Override
    public boolean canGoForward() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.canGoForward();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.canGoBackOrForward(steps);
    }

    @Override
    public boolean canGoBack() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.canGoBack();
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.addJavascriptInterface(object, name);
        // The log line reads the export view hash code from the core settings after the interface
        // has been added.
        KLogImpl.log(0, "", "WebViewAdapter.addJavascriptInterface, this:" + this + " ExportWebViewHashCode:" + this.webViewImpl.core.getSettings().getExportWebViewHashCode() + ", interfaceName:" + name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.removeJavascriptInterface(name);
        KLogImpl.log(0, "", "WebViewAdapter.removeJavascriptInterface, this:" + this + ", interfaceName:" + name);
    }

    @Override
    public Object createWebMessageChannelInner() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        // Each core port gets its own adapter at the same index, so the returned array has the
        // same length and order as the core channel.
        PluginHandler[] ports = webViewImpl.core.createWebMessageChannel();
        WebMessagePortAdapter[] portAdapters = new WebMessagePortAdapter[ports.length];
        for (int i = 0; i < ports.length; i++) {
            portAdapters[i] = new WebMessagePortAdapter(ports[i]);
        }
        return portAdapters;
    }

    @Override
    public void postWebMessageInner(WebMessage webMessage, Uri uri) {
        WebMessageAdapter webMessageAdapter = new WebMessageAdapter(webMessage);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.postWebMessage(webMessageAdapter, uri);
    }

    @Override
    public void setSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        // Does nothing until the extension delegate exists, which setClient with a non-null client
        // creates; call setClient first.
        if (this.extension != null) {
            this.extension.keyboardListener = onSoftKeyboardListener;
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        this.webViewImpl.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        this.webViewImpl.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // Same fixing and logging as the single-argument loadUrl; the extra headers pass through
        // unchanged.
        url = fixUrl(url);
        String loggedUrl = url;
        if (loggedUrl != null && loggedUrl.length() > 512) {
            loggedUrl = loggedUrl.substring(0, 512) + "(" + loggedUrl.length() + "B)...";
        }
        org.chromium.base.WebViewActionHistory.logAction("loadUrlWithExtraHeaders: WebView: " + this.webViewImpl.hashCode() + ", url: " + loggedUrl);
        logLoadUrl(url);
        this.webViewImpl.loadUrl(url, extraHeaders);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return this.webViewImpl.onCreateInputConnection(editorInfo);
    }

    @Override
    public void requestImageRef(Message imageHandler) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.requestImageRef(imageHandler);
    }

    @Override
    public void requestFocusNodeHref(Message hrefHandler) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.requestFocusNodeHref(hrefHandler);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.webViewImpl.setBackgroundColor(color);
        KLogImpl.log(0, "", "WebViewAdapter.setBackgroundColor, this:" + this + ", color:" + color);
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        // A new wrapper is made on each call, so the core is given a wrapper around the latest
        // listener.
        DownloadListenerAdapter downloadListenerAdapter = new DownloadListenerAdapter(downloadListener);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.setDownloadListener(downloadListenerAdapter);
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.setInitialScale(scaleInPercent);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.webViewImpl.setLayoutParams(layoutParams);
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.setNetworkAvailable(networkUp);
    }

    @Override
    public void setScrollBarStyle(int style) {
        this.webViewImpl.setScrollBarStyle(style);
    }

    @Override
    public void saveWebArchive(String filename) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.saveWebArchive(filename);
    }

    @Override
    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.saveWebArchive(basename, autoname, callback);
    }

    @Override
    public void stopLoading() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.stopLoading();
        KLogImpl.log(0, "", "WebViewAdapter.stopLoading, this:" + this);
    }

    @Override
    public boolean zoomIn() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.zoomOut();
    }

    @Override
    public boolean getCurrentPageSnapshot(Rect rect, Rect rect2, Bitmap bitmap, boolean z, int i) {
        return this.webViewImpl.core.getCurrentPageSnapshot(bitmap);
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // A null client is ignored, so the previous chrome client stays installed.
        if (webChromeClient != null) {
            // The wrapper is kept in a field so getWebChromeClient can return the caller's client
            // rather than the wrapper.
            this.chromeClientAdapter = new WebChromeClientAdapter((WebView) getOverrideObject(), webChromeClient);
            WebViewImpl webViewImpl = this.webViewImpl;
            WebChromeClientAdapter webChromeClientAdapter = this.chromeClientAdapter;
            webViewImpl.checkThread();
            webViewImpl.core.setWebChromeClient(webChromeClientAdapter);
        }
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // Null until a non-null chrome client has been set.
        return this.chromeClientAdapter != null ? this.chromeClientAdapter.chromeClient : null;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // A null client is ignored here too; unlike the chrome client, this wrapper is not kept.
        if (webViewClient != null) {
            WebViewImpl webViewImpl = this.webViewImpl;
            WebViewClientAdapter webViewClientAdapter = new WebViewClientAdapter((WebView) getOverrideObject(), webViewClient);
            webViewImpl.checkThread();
            webViewImpl.core.setWebViewClient(webViewClientAdapter);
        }
    }

    // Creates the delegate once, bound to the override object as cast at that moment; a later
    // setOverrideObject does not rebind it.
    private ExtensionWebViewDelegate getExtensionHandler() {
        if (this.extension == null) {
            this.extension = new ExtensionWebViewDelegate((WebView) getOverrideObject());
        }
        return this.extension;
    }

    @Override
    public void setClient(UCClient uCClient) {
        // A non-null client is stored in the delegate, and the delegate becomes the view's proxy.
        // Null clears the proxy but keeps the delegate and any listeners already set on it.
        if (uCClient != null) {
            getExtensionHandler().setClient(uCClient);
            this.webViewImpl.setWebViewProxy(this.extension);
        } else {
            this.webViewImpl.setWebViewProxy((WebViewProxy) null);
        }
        // A client of the BrowserClient type is set on the delegate a second time through the
        // BrowserClient overload, and the proxy is set again.
        if (uCClient instanceof BrowserClient) {
            BrowserClient browserClient = (BrowserClient) uCClient;
            if (browserClient == null) {
                browserClient = new BrowserClient();
            }
            getExtensionHandler().setClient(browserClient);
            this.webViewImpl.setWebViewProxy(this.extension);
        }
    }

    @Override
    public void setInjectJSProvider(UCExtension.InjectJSProvider injectJSProvider, int i) {
        // Stores the provider and its flags on the delegate, but only once the delegate exists.
        if (this.extension != null) {
            this.extension.jsProvider = injectJSProvider;
            this.extension.jsFlags = i;
        }
    }

    @Override
    public void setFindListener(WebView.FindListener listener) {
        WebViewImpl webViewImpl = this.webViewImpl;
        FindListenerAdapter findListenerAdapter = new FindListenerAdapter(listener);
        webViewImpl.checkThread();
        // The holder is created and registered with the core only once. Later calls only swap the
        // listener it forwards to, so the core registration is not repeated.
        if (webViewImpl.findHolder == null) {
            webViewImpl.findHolder = webViewImpl.new FindHolder((byte) 0);
            webViewImpl.core.setFindListener(webViewImpl.findHolder);
        }
        // Passing a null listener leaves the holder in place with an adapter that drops results.
        webViewImpl.findHolder.listener = findListenerAdapter;
    }

    @Override
    public IBrowserWebView.IHitTestResult getHitTestResultInner() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        // Null from the core gives a null result. Otherwise the result reads image blocking from
        // the settings field, which stays null until getSettingsInner has been called.
        WebViewHost.HitTestData hitTestData = webViewImpl.core.getHitTestResult();
        if (hitTestData != null) {
            return new HitTestResult(hitTestData, this.settings, (byte) 0);
        }
        return null;
    }

    @Override
    public WebBackForwardList copyBackForwardListInner() {
        // No thread check runs here, unlike the save and restore calls.
        return new WebBackForwardListAdapter(this.webViewImpl.core.copyBackForwardList());
    }

    @Override
    public WebBackForwardList restoreStateInner(Bundle bundle) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        HistoryList historyList = webViewImpl.core.restoreState(bundle);
        // Restore returns null when the core gives back no history list; save wraps whatever the
        // core returns.
        return historyList == null ? null : new WebBackForwardListAdapter(historyList);
    }

    @Override
    public WebBackForwardList saveStateInner(Bundle bundle) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return new WebBackForwardListAdapter(webViewImpl.core.saveState(bundle));
    }

    @Override
    public void onPause() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.onPause();
        KLogImpl.log(0, "", "WebViewAdapter.onPause, this:" + this);
    }

    @Override
    public void onResume() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.onResume();
        KLogImpl.log(0, "", "WebViewAdapter.onResume, this:" + this);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        this.webViewImpl.setLayerType(layerType, paint);
        KLogImpl.log(0, "", "WebViewAdapter.setLayerType, this:" + this + ", layerType:" + layerType);
    }

    @Override
    public void findAllAsync(String find) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.findAllAsync(find);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.webViewImpl.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // Logs a shortened copy of the script to the action history before the thread check and
        // the evaluation.
        logScript("evaluateJavascript", script);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        this.webViewImpl.setOverScrollMode(overScrollMode);
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        return this.webViewImpl.isHorizontalScrollBarEnabled();
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        return this.webViewImpl.isVerticalScrollBarEnabled();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.webViewImpl.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.webViewImpl.setOnKeyListener(onKeyListener);
    }

    @Override
    public void getCoreStatus(int key, ValueCallback<Object> valueCallback) {
        WebViewImpl webViewImpl = this.webViewImpl;
        // With a null callback the core is not asked at all.
        if (valueCallback != null) {
            webViewImpl.core.getCoreStatus(key, valueCallback);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        this.webViewImpl.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        this.webViewImpl.onInitializeAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return this.webViewImpl.performAccessibilityAction(action, arguments);
    }

    @Override
    public boolean isLoadFromCachedPage() {
        return this.webViewImpl.core.isLoadFromCachedPage();
    }

    @Override
    public void zoomBy(float factor) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        // The range is inclusive at both ends: 0.01 and 100 are accepted, while 0.005 or 150 throw
        // IllegalArgumentException before the core is reached.
        if (((double) factor) < 0.01d) {
            throw new IllegalArgumentException("zoomFactor must be greater than 0.01.");
        } else if (((double) factor) > 100.0d) {
            throw new IllegalArgumentException("zoomFactor must be less than 100.");
        } else {
            webViewImpl.core.zoomBy(factor);
        }
    }

    @Override
    public void evaluateJavascriptInIsolateContext(String script, ValueCallback<String> resultCallback) {
        logScript("evaluateJavascriptInIsolateContext", script);
        // Logged like the other script calls, but forwarded without a thread check.
        this.webViewImpl.core.evaluateJavascriptInIsolateContext(script, resultCallback);
    }

    @Override
    public void setTextSelectionClient(TextSelectionExtension.TextSelectionClient textSelectionClient) {
        TextSelectionClientAdapter adapter = new TextSelectionClientAdapter(textSelectionClient);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.setTextSelectionClient(adapter);
    }

    @Override
    public boolean selectText() {
        return this.webViewImpl.selectText();
    }

    @Override
    public void selectAll() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.selectAll();
    }

    @Override
    public void expandSelection() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.expandSelection();
    }

    @Override
    public String getSelection() {
        return this.webViewImpl.core.getSelection();
    }

    @Override
    public void selectionDone() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.selectionDone();
    }

    @Override
    public void paste(String str) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.paste(str);
    }

    @Override
    public Bitmap getCurrentPageFullSnapshot(Bitmap.Config config) {
        return this.webViewImpl.core.getCurrentPageFullSnapshot(config);
    }

    @Override
    public boolean getCurrentPageFullSnapshot(Bitmap.Config config, int width, int height, ValueCallback<Bitmap> valueCallback) {
        return this.webViewImpl.core.getCurrentPageFullSnapshot(config, width, height, valueCallback);
    }

    @Override
    public boolean getDomSnapshot(String nodeId, Bitmap.Config config, ValueCallback<Bitmap> callback) {
        return this.webViewImpl.core.getDomSnapshot(nodeId, config, callback);
    }

    @Override
    public void saveWebPage(int saveMode, boolean margeCoreFragment, int scale, int width, ValueCallback<byte[]> valueCallback) {
        this.webViewImpl.core.saveWebPage(saveMode, margeCoreFragment, scale, width, valueCallback);
    }

    @Override
    public String getBackUrl() {
        return this.webViewImpl.core.getBackUrl();
    }

    @Override
    public String getForwardUrl() {
        return this.webViewImpl.core.getForwardUrl();
    }

    @Override
    public void pruneForwardHistory() {
        this.webViewImpl.core.pruneForwardHistory();
    }

    // Takes the same path as setTopControls: the view given becomes the top controls.
    @Override
    public void setEmbeddedTitleBar(View view) {
        this.webViewImpl.setTopControls(view);
    }

    @Override
    public void setTopControlsListener(BrowserExtension.TopControlsListener topControlsListener) {
        // Stored on the adapter, where the inner view reads it for each top-controls event.
        this.topControlsListener = topControlsListener;
    }

    @Override
    public void setTopControls(View topControls) {
        this.webViewImpl.setTopControls(topControls);
    }

    @Override
    public void setTopControlsHeight(int height) {
        this.webViewImpl.setTopControlsHeight(height);
    }

    @Override
    public void forceUpdateTopControlsOffset(boolean z) {
        // Reaches the core's top-controls controller directly, without a thread check.
        this.webViewImpl.core.getTopControlsController().forceUpdateOffset(z);
    }

    @Override
    public void setPrerenderClient(PrerenderHandler.PrerenderClient prerenderClient) {
        WebViewImpl webViewImpl = this.webViewImpl;
        PrerenderClientAdapter adapter = new PrerenderClientAdapter(prerenderClient);
        webViewImpl.checkThread();
        webViewImpl.core.setPrerenderClient(adapter);
    }

    @Override
    public void addPrerender(String x, String prerenderUrl, int y, int i) {
        // A prerender request whose first url is not an http-style url is silently ignored.
        if (UrlUtils.isHttpUrl(x)) {
            WebViewImpl webViewImpl = this.webViewImpl;
            webViewImpl.checkThread();
            webViewImpl.core.addPrerender(x, prerenderUrl, y, i);
        }
    }

    @Override
    public void addPrerender(String x, String y, Map<String, String> z, int n, int m) {
        // The same http-style check guards the variant that takes a header map.
        if (UrlUtils.isHttpUrl(x)) {
            WebViewImpl webViewImpl = this.webViewImpl;
            webViewImpl.checkThread();
            webViewImpl.core.addPrerender(x, y, z, n, m);
        }
    }

    @Override
    public void cancelPrerender(String url) {
        this.webViewImpl.core.cancelPrerender(url);
    }

    @Override
    public boolean commitPrerender(String url) {
        WebViewImpl webViewImpl = this.webViewImpl;
        // The commit time passed to the core is taken at the moment of the call.
        long currentTimeMillis = System.currentTimeMillis();
        return webViewImpl.core.commitPrerender(url, currentTimeMillis);
    }

    @Override
    public boolean requestSnapshot(String url, Bitmap bitmap) {
        return this.webViewImpl.core.requestSnapshot(url, bitmap);
    }

    @Override
    public DevTools getDevTools() {
        if (this.devTools == null) {
            // The no-op instance is shared, so every adapter returns the same object.
            this.devTools = NoOpDevTools.instance;
        }
        return this.devTools;
    }

    @Override
    public void setDefaultBrowserClient() {
        // Only when the global boolean setting "IsRunningInWebViewSdk" is true does the view get a
        // fresh default BrowserClient; otherwise the client is left as it is.
        if (GlobalSettingsAdapter.SingletonHolder.INSTANCE.getBoolValue("IsRunningInWebViewSdk")) {
            setClient(new BrowserClient());
        }
    }

    @Override
    public void updateContext(Context context) {
        this.webViewImpl.core.updateContext(context);
    }

    @Override
    public void setInputEnhanceControllerHeight(int height) {
        this.webViewImpl.core.setInputEnhanceControllerHeight(height);
    }

    @Override
    public boolean canZoomOut() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.canZoomOut();
    }

    @Override
    public boolean canZoomIn() {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        return webViewImpl.core.canZoomIn();
    }

    @Override
    public boolean isMobileType() {
        return this.webViewImpl.core.isMobileType();
    }

    // Wraps an export find listener so the core's find callback reaches it.
    final class FindListenerAdapter implements WebViewHost.FindCallback {
        private WebView.FindListener listener;

        FindListenerAdapter(WebView.FindListener listener) {
            this.listener = listener;
        }

        // The core reports (ordinal, count); the listener takes them the other way round.
        @Override
        public final void onFindResult(int i, int i2, boolean z) {
            // A null listener makes results drop silently.
            if (this.listener != null) {
                this.listener.onFindResultReceived(i2, i, z);
            }
        }
    }

    // Dispatches numbered extension actions and checks the argument count before using the
    // arguments. A wrong count or an unknown number returns null, except action 9, which returns
    // TRUE once it is reached.
    @Override
    public Object invoke(int i, Object[] t) {
        switch (i) {
            case 2:
                // Action 2 reads a core value under t[0] as a string, after a thread check; a null
                // element makes toString throw.
                if (t != null && t.length == 1) {
                    String key = t[0].toString();
                    WebViewImpl webViewImpl = this.webViewImpl;
                    webViewImpl.checkThread();
                    return webViewImpl.core.getCoreValue(key);
                }
                break;
            case 3:
                // Action 3 requires t[0] to be a ViewGroup, or the cast throws; the result is null
                // either way.
                if (t != null && t.length == 1) {
                    this.webViewImpl.core.setContainerView((ViewGroup) t[0]);
                }
                return null;
            // Actions 4 and 5 ignore the arguments; action 4 returns the view type boxed as an
            // Integer.
            case 4:
                return getWebViewType();
            case 5:
                return getWebChromeClient();
            case 6:
                // Action 6 runs the core action without checking the arguments.
                this.webViewImpl.core.triggerCoreAction();
                break;
            case 7:
                if (t != null && t.length == 1) {
                    // Action 7 unboxes t[0] to an int, so a null element throws
                    // NullPointerException.
                    int option = (Integer) t[0];
                    WebViewImpl webViewImpl2 = this.webViewImpl;
                    webViewImpl2.checkThread();
                    webViewImpl2.core.setCoreOption(option);
                }
                break;
            case 8:
                if (t != null && t.length == 2) {
                    // Action 8 expects a url and a bitmap, in that order.
                    return requestSnapshot((String) t[0], (Bitmap) t[1]);
                }
                break;
            case 9:
                // Action 9 expects two Integers and a ValueCallback; with a null callback nothing
                // is scheduled.
                if (t != null && t.length == 3) {
                    int flags = (Integer) t[0];
                    int value = (Integer) t[1];
                    ValueCallback valueCallback = (ValueCallback) t[2];
                    WebViewImpl webViewImpl3 = this.webViewImpl;
                    if (valueCallback != null) {
                        if (flags == 0) {
                            valueCallback.onReceiveValue(null);
                        }
                        // The request bundles the flags, value and callback. The outcome of the
                        // check below decides whether it is posted to the core as a task or passed
                        // on directly.
                        org.chromium.base.timing.c.a_2 request = new org.chromium.base.timing.c.a_2(flags, value, valueCallback);
                        if (org.chromium.base.timing.c.a(request.a, 2)) {
                            c$1 task = new c$1(request);
                            webViewImpl3.core.postTask(task);
                        } else {
                            org.chromium.base.timing.c.a(request);
                        }
                    }
                }
                return Boolean.TRUE;
            case 10:
                // Action 10 drops the forward history.
                pruneForwardHistory();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void setImageInfoListener(IImageInfoListener listener, int i2, int i3, int i4, int i5) {
        WebViewImpl webViewImpl = this.webViewImpl;
        // The core gets both the listener and a callback that holds it only weakly;
        // removeImageInfoListener passes the same listener.
        webViewImpl.core.setImageInfoListener(listener, new ImageInfoCallback(listener), i2, i3, i4, i5);
    }

    @Override
    public void removeImageInfoListener(IImageInfoListener listener) {
        this.webViewImpl.core.removeImageInfoListener(listener);
    }

    @Override
    public void requestImageByUrl(String str, int i, ValueCallback<Bundle> valueCallback) {
        this.webViewImpl.core.requestImageByUrl(str, i, valueCallback);
    }

    @Override
    public void setBackForwardListListener(IBackForwardListListener listener) {
        // Dropped unless the extension delegate already exists.
        if (this.extension != null) {
            this.extension.historyListener = listener;
        }
    }

    @Override
    public void evaluateJavascriptInAllFrame(String script, ValueCallback<String> callback) {
        logScript("evaluateJavascriptInAllFrame", script);
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.evaluateJavascriptInAllFrame(script, callback);
    }

    @Override
    public void setIsPreRender(boolean v) {
        WebViewImpl webViewImpl = this.webViewImpl;
        webViewImpl.checkThread();
        webViewImpl.core.setIsPreRender(v);
        KLogImpl.log(0, "", "WebViewAdapter.setIsPreRender, this:" + this + ", isPreRender:" + v);
    }

    @Override
    public void markT2Start(long t) {
        this.webViewImpl.core.markT2Start(t);
        KLogImpl.log(0, "", "WebViewAdapter.markT2Start, this:" + this + ", ts:" + t);
    }

    @Override
    public void setCompassStatInfo(Map<String, String> map) {
        this.webViewImpl.core.setCompassStatInfo(map);
        KLogImpl.log(0, "", "WebViewAdapter.setCompassStatInfo, this:" + this + ", data:" + map);
    }

    // Uses the same 512-character cut as for urls and data. Only the history log entry is
    // shortened, never the script that runs.
    private void logScript(String methodName, String script) {
        String loggedScript = script;
        if (loggedScript != null && loggedScript.length() > 512) {
            loggedScript = loggedScript.substring(0, 512) + "(" + loggedScript.length() + "B)...";
        }
        org.chromium.base.WebViewActionHistory.logAction(methodName + ": WebView: " + this.webViewImpl.hashCode() + ", script: " + loggedScript);
    }

    @Override
    public int getWebViewType() {
        return this.webViewImpl.getWebViewType();
    }

    // True for empty input or when the url already starts with a known scheme.
    private static boolean isSchemeUrl(String url) {
        // Null or empty input counts as a scheme url, so fixUrl returns it unchanged.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Only the first 20 characters are examined. For a 30-character string whose "://" starts
        // at index 25, the separator is not seen and the prefix list decides.
        if (url.length() > 20) {
            url = url.substring(0, 20);
        }
        if (url.contains("://")) {
            return true;
        }
        // Trimming happens after the cut, so leading spaces use up part of the 20 characters.
        String lowerCase = url.trim().toLowerCase(Locale.ENGLISH);
        for (String startsWith : SCHEME_PREFIXES) {
            if (lowerCase.startsWith(startsWith)) {
                return true;
            }
        }
        return false;
    }

    private static String fixUrl(String url) {
        if (isSchemeUrl(url)) {
            return url;
        }
        StatsUtil.UrlFixStat stat = new StatsUtil.UrlFixStat();
        stat.url = url;
        stat.commit();
        return "http://" + url;
    }

    private void logLoadUrl(String url) {
        // javascript: urls are not written to the log. The check is case-sensitive, so urls
        // starting with "JavaScript:" are logged.
        if (!url.startsWith("javascript:")) {
            // Any exception while building the log line is swallowed, so logging cannot stop the
            // load.
            try {
                KLogImpl.log(0, "", "WebViewAdapter.loadUrl, this:" + this + " ExportWebViewHashCode:" + this.webViewImpl.core.getSettings().getExportWebViewHashCode() + ", url:" + url);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public WebSettings getSettingsInner() {
        // Created once and reused; hit-test results take this field as it stands at the time of
        // the hit test.
        if (this.settings == null) {
            this.settings = new WebSettingsAdapter(this.webViewImpl.core.getSettings());
        }
        return this.settings;
    }

    @Override
    public BrowserExtension.SnapshotRequestResult requestSnapshot(int snapshotFormat, boolean background, boolean compress, Rect clip, Bitmap input, ValueCallback<Bundle> callback) {
        // The dispatcher is bound to this view and reused for later snapshot requests.
        if (this.snapshotHelper == null) {
            this.snapshotHelper = new SnapshotDispatcher(this.webViewImpl);
        }
        SnapshotDispatcher snapshotDispatcher = this.snapshotHelper;
        BrowserExtension.SnapshotRequestResult snapshotRequestResult = new BrowserExtension.SnapshotRequestResult();
        SnapshotDispatcher.SnapshotResult snapshotResult = new SnapshotDispatcher.SnapshotResult();
        // The message carries the result object, which is filled in below before the message is
        // sent, so the handler sees the final fields.
        Message message = snapshotDispatcher.handler.obtainMessage(1000, snapshotResult);
        // Without a callback the core is not asked and the request is reported as failed; the
        // message is still sent.
        if (callback == null) {
            snapshotRequestResult.setSucceed(false);
        } else {
            // With a callback, success is whatever the core's snapshot request returns, and the
            // input bitmap is recorded as the result's bitmap.
            snapshotRequestResult.setSucceed(snapshotDispatcher.host.core.requestSnapshot(compress, input));
            snapshotResult.bitmap = input;
        }
        snapshotResult.succeeded = snapshotRequestResult.requestSucceed();
        snapshotResult.callback = callback;
        snapshotResult.requestResult = snapshotRequestResult;
        // Sent to the front of the handler's queue, so it is handled before messages already
        // waiting; the caller gets the request result back at once.
        snapshotDispatcher.handler.sendMessageAtFrontOfQueue(message);
        return snapshotRequestResult;
    }

    @Override
    public ICommonExtension getCommonExtension() {
        // The adapter serves as its own common extension, prerender handler and browser extension.
        return this;
    }

    @Override
    public IPrerenderHandler getPrerenderHandler() {
        return this;
    }

    @Override
    public IBrowserExtension getUCExtension() {
        return this;
    }

    // Holds the listener weakly, so the core holding this callback does not keep the listener
    // alive; once the listener is collected, events are dropped.
    final class ImageInfoCallback implements ValueCallback {
        private final WeakReference<IImageInfoListener> imageListenerRef;

        ImageInfoCallback(IImageInfoListener iImageInfoListener) {
            this.imageListenerRef = new WeakReference<>(iImageInfoListener);
        }

        @Override
        public final void onReceiveValue(Object x) {
            // The value must be a HashMap. This cast sits outside the try, so another type throws
            // to the caller.
            Map map = (HashMap) x;
            IImageInfoListener iImageInfoListener = imageListenerRef.get();
            if (iImageInfoListener != null) {
                try {
                    // Each event type reads its own keys: ADD needs curUrl, preUrl, status, width
                    // and height; UPDATE needs url and status; DELETE and FOCUS_UPDATE need only
                    // url. Any other type is ignored.
                    String type = (String) map.get("type");
                    if (type.equals("ADD")) {
                        // Numeric fields arrive as strings and are parsed here. A missing or
                        // non-numeric value throws NumberFormatException, which the catch below
                        // prints and swallows.
                        iImageInfoListener.onImageAdded((String) map.get("curUrl"),
                                                        (String) map.get("preUrl"),
                                                        Integer.parseInt((String) map.get("status")),
                                                        Integer.parseInt((String) map.get("width")),
                                                        Integer.parseInt((String) map.get("height")));
                    } else {
                        if (!type.equals("DELETE")) {
                            if (type.equals("UPDATE")) {
                                iImageInfoListener.onImageUpdated((String) map.get("url"),
                                                                  Integer.parseInt((String) map.get("status")));
                            } else {
                                if (type.equals("FOCUS_UPDATE")) {
                                    iImageInfoListener.onFocusImageUpdated((String) map.get("url"));
                                }
                            }
                        } else {
                            iImageInfoListener.onImageDeleted((String) map.get("url"));
                        }
                    }
                } catch (Throwable th) {
                    // Any failure, including a missing type, ends the event with a printed stack
                    // trace and nothing thrown.
                    th.printStackTrace();
                }
            }
        }
    }

    // Read-only view over one core hit-test snapshot, filtered by the image-blocking setting
    // passed in at creation.
    public static final class HitTestResult implements IBrowserWebView.IHitTestResult, IBrowserWebView.IHitTestResult.IExtension {
        private WebViewHost.HitTestData hitTestData;
        private WebSettings settings;

        HitTestResult(WebViewHost.HitTestData hitTestData, WebSettings webSettings, byte b) {
            this(hitTestData, webSettings);
        }

        private HitTestResult(WebViewHost.HitTestData hitTestData, WebSettings webSettings) {
            this.hitTestData = hitTestData;
            this.settings = webSettings;
        }

        @Override
        public final int getType() {
            return this.hitTestData.type;
        }

        @Override
        public final String getExtra() {
            return this.hitTestData.extra;
        }

        @Override
        public final String getLinkUrl() {
            return this.hitTestData.linkUrl;
        }

        @Override
        public final String getImageUrl() {
            return this.hitTestData.imageUrl;
        }

        @Override
        public final String getAnchorText() {
            return this.hitTestData.anchorText;
        }

        /**
         * Null settings count as not blocking, so the image queries fall back to the raw hit-test
         * data.
         */
        private boolean isImageBlocked() {
            if (this.settings == null) {
                return false;
            }
            return this.settings.getBlockNetworkImage();
        }

        @Override
        public final boolean imageIsVisible() {
            // While network images are blocked, all four image queries return false, whatever the
            // hit-test data says.
            if (isImageBlocked()) {
                return false;
            }
            return this.hitTestData.imageVisible;
        }

        @Override
        public final boolean imageIsLoaded() {
            if (isImageBlocked()) {
                return false;
            }
            return this.hitTestData.imageLoaded;
        }

        @Override
        public final boolean hasImage() {
            if (isImageBlocked()) {
                return false;
            }
            return this.hitTestData.hasImageFlag;
        }

        @Override
        public final boolean canEnterPictureMode() {
            if (isImageBlocked()) {
                return false;
            }
            return this.hitTestData.canEnterPictureMode;
        }

        @Override
        public final Rect getBoundingClientRect() {
            // Returns the stored rectangle object itself, so changes the caller makes to it also
            // show up in this result.
            return this.hitTestData.boundingRect;
        }

        @Override
        public final IBrowserWebView.IHitTestResult.IExtension getExtension() {
            // The result serves as its own extension.
            return this;
        }

        @Override
        public final Object invoke(int i, Object[] objArr) {
            // Returns null for every action number.
            return null;
        }
    }
}
