package com.uc.aosp.android.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the UC web core's WebViewHost (the core's android.webkit.WebView: the view that holds a
 * WebViewProvider; native web core, a host that is not here). A system WebView holding its provider (so the SDK's
 * getCoreView can hand it out); its {@link Core} (the core's provider as the glue calls it, `core`) hands each call to
 * this system WebView and bridges its page and chrome callbacks to the core clients; no U4 core renders into it.
 */
public class WebViewHost extends android.webkit.WebView {
    /** The core's web view delegate. */
    public WebViewProvider provider;
    /** The core's provider as the SDK glue calls it. */
    public final Core core = new Core();
    /** The find-result holder registered with the core (set by the glue). */
    public FindHolder findHolder;
    private com.uc.webkit.WebViewProxy webViewProxy;
    private static int lastWebViewId;
    private final int webViewId = ++lastWebViewId;
    private com.uc.webkit.PrerenderListener prerenderClient;
    private View topControls;
    private int topControlsHeight;

    public WebViewHost(Context context) {
        super(context);
    }

    public WebViewHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the host before a provider wrapper is made; nothing to ready without a core. */
    /** The AR messages and events the core sent to the page ({type, name, data}); no page script receives them here. */
    public final java.util.List<Object[]> arMessages = new java.util.ArrayList<>();

    public void sendArMessage(String type, String name, String data) {
        arMessages.add(new Object[]{type, name, data});
    }

    public void sendEvent(String type, String name, String data) {
        arMessages.add(new Object[]{type, name, data});
    }

    public void sendEventData(String type, byte[] data, int width, int height, int rotation, int format, String path) {
        arMessages.add(new Object[]{type, data, width, height, rotation, format, path});
    }

    public String getPageUrl() {
        return getUrl();
    }

    public void prepare() {
    }

    /** Asks the host to re-read its fonts; nothing is cached here. */
    public void refreshFonts() {
    }

    /** The core's thread check: a web view is used on the thread that made it (the main thread). */
    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'; all WebView methods must be called on the main thread.");
        }
    }

    public void setWebViewProxy(com.uc.webkit.WebViewProxy proxy) {
        webViewProxy = proxy;
    }

    public com.uc.webkit.WebViewProxy getWebViewProxy() {
        return webViewProxy;
    }

    /** The core's web view type (0: a normal web view). */
    public int getWebViewType() {
        return 0;
    }

    /** The core's id of this web view (one per web view made). */
    public int getWebViewId() {
        return webViewId;
    }

    /** The prerender client the glue set on the core. */
    public com.uc.webkit.PrerenderListener getPrerenderClient() {
        return prerenderClient;
    }

    /** A prerender of url failed with a prerender code: the prerender client hears it. */
    public void onPrerenderError(String url, int code) {
        if (prerenderClient != null) {
            prerenderClient.onError(url, new ResourceErrorInfo(code, com.uc.webkit.impl.PrerenderUtils.errorName(code)));
        }
    }

    /** Starts text selection at the last touch; the system WebView has no such call. */
    public boolean selectText() {
        return false;
    }

    public void setTopControls(View view) {
        topControls = view;
    }

    public void setTopControlsHeight(int height) {
        topControlsHeight = height;
    }

    public void onTopControlsOffsetChanged(float offset, int height) {
    }

    public void onContentViewCoreDestroyed(int id) {
    }

    /** Hands the system WebView's find results to the callback the glue sets. */
    public class FindHolder implements FindListener {
        public FindCallback listener;

        public FindHolder(byte unused) {
        }
    }

    /**
     * The core's transport of a new window: the app's chromes set the web view chosen for it; the page client notes who
     * asked for it (view, stack, handler, message and transport strings) for its error report.
     */
    public class WebViewTransport implements WebViewCallback {
        public String createdBy;
        public Exception stackTrace;
        public String handler;
        public String message;
        public String transport;
        private WebViewHost webView;

        @Override
        public synchronized void setWebView(WebViewHost webView) {
            this.webView = webView;
        }

        public synchronized WebViewHost getWebView() {
            return webView;
        }
    }

    public interface FocusNodeCallback {
    }

    public interface FindListener {
    }

    public interface FindCallback {
        void onFindResult(int ordinal, int count, boolean done);
    }

    /** Receives the web view an app chose for a new window. */
    public interface WebViewCallback {
        void setWebView(WebViewHost webView);
    }

    public abstract static class VisualStateCallback {
        public abstract void onComplete(long requestId);
    }

    /** A hit test's type and extra (WebView.HitTestResult). */
    public static class HitTestResult {
        public int type;
        public String extra;
    }

    /** The core's hit test data. */
    public static class HitTestData {
        public int type;
        public String extra;
        public String linkUrl;
        public String imageUrl;
        public String anchorText;
        public boolean imageVisible;
        public boolean imageLoaded;
        public boolean hasImageFlag;
        public boolean canEnterPictureMode;
        public Rect boundingRect;
    }

    /** The core's top controls; nothing is drawn here. */
    public static class TopControlsController {
        public void forceUpdateOffset(boolean animate) {
        }
    }

    /**
     * The core's provider: page, history and script calls go to this system WebView; the core's web view and chrome
     * clients hear the system WebView's callbacks. Calls the system WebView has no counterpart for answer plain values.
     */
    public final class Core {
        private final WebViewHost host = WebViewHost.this;
        private final CoreSettings settings = new WebSettingsDelegate();
        private final Map<String, String> coreValues = new HashMap<>();

        public WebSettingsDelegate getSettings() { return (WebSettingsDelegate) settings; }

        public void loadUrl(String url) { host.loadUrl(url); }

        public void postUrl(String url, byte[] postData) { host.postUrl(url, postData); }

        public void loadData(String data, String mimeType, String encoding) { host.loadData(data, mimeType, encoding); }

        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) { host.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl); }

        public void reload() { host.reload(); }

        /** Re-reads the fonts (released: no page holds the old ones); the system WebView keeps its own. */
        public void reloadFonts(boolean released) { host.refreshFonts(); }

        public void stopLoading() { host.stopLoading(); }

        public boolean canGoBack() { return host.canGoBack(); }

        public boolean canGoForward() { return host.canGoForward(); }

        public boolean canGoBackOrForward(int steps) { return host.canGoBackOrForward(steps); }

        public void goBack() { host.goBack(); }

        public void goForward() { host.goForward(); }

        public void goBackOrForward(int steps) { host.goBackOrForward(steps); }

        public String getTitle() { return host.getTitle(); }

        public String getOriginalUrl() { return host.getOriginalUrl(); }

        public int getProgress() { return host.getProgress(); }

        public int getContentHeight() { return host.getContentHeight(); }

        public float getScale() { return host.getScale(); }

        public SslCertificate getCertificate() { return host.getCertificate(); }

        public void evaluateJavascript(String script, ValueCallback<String> callback) { host.evaluateJavascript(script, callback); }

        public void evaluateJavascriptInAllFrame(String script, ValueCallback<String> callback) { host.evaluateJavascript(script, callback); }

        public void evaluateJavascriptInIsolateContext(String script, ValueCallback<String> callback) { host.evaluateJavascript(script, callback); }

        @android.annotation.SuppressLint("JavascriptInterface")
        public void addJavascriptInterface(Object object, String name) { host.addJavascriptInterface(object, name); }

        public void removeJavascriptInterface(String name) { host.removeJavascriptInterface(name); }

        public void onPause() { host.onPause(); }

        public void onResume() { host.onResume(); }

        public void pauseTimers() { host.pauseTimers(); }

        public void resumeTimers() { host.resumeTimers(); }

        public boolean pageUp(boolean top) { return host.pageUp(top); }

        public boolean pageDown(boolean bottom) { return host.pageDown(bottom); }

        public boolean zoomIn() { return host.zoomIn(); }

        public boolean zoomOut() { return host.zoomOut(); }

        public void zoomBy(float factor) { host.zoomBy(factor); }

        public boolean canZoomIn() { return true; }

        public boolean canZoomOut() { return true; }

        public void invokeZoomPicker() { host.invokeZoomPicker(); }

        public void flingScroll(int vx, int vy) { host.flingScroll(vx, vy); }

        public void findAllAsync(String find) { host.findAllAsync(find); }

        public void findNext(boolean forward) { host.findNext(forward); }

        public void clearMatches() { host.clearMatches(); }

        public void setFindListener(FindHolder holder) {
            host.setFindListener((ordinal, count, done) -> {
                if (holder.listener != null) {
                    holder.listener.onFindResult(ordinal, count, done);
                }
            });
        }

        public void clearCache(boolean includeDiskFiles) { host.clearCache(includeDiskFiles); }

        public void clearFormData() { host.clearFormData(); }

        public void clearHistory() { host.clearHistory(); }

        public void clearSslPreferences() { host.clearSslPreferences(); }

        public Picture capturePicture() { return host.capturePicture(); }

        public void documentHasImages(Message response) { host.documentHasImages(response); }

        public void requestFocusNodeHref(Message hrefMsg) { host.requestFocusNodeHref(hrefMsg); }

        public void requestImageRef(Message msg) { host.requestImageRef(msg); }

        public void setInitialScale(int scale) { host.setInitialScale(scale); }

        public void setNetworkAvailable(boolean available) { host.setNetworkAvailable(available); }

        public String[] getHttpAuthUsernamePassword(String hostName, String realm) { return host.getHttpAuthUsernamePassword(hostName, realm); }

        public void setHttpAuthUsernamePassword(String hostName, String realm, String user, String password) { host.setHttpAuthUsernamePassword(hostName, realm, user, password); }

        public void saveWebArchive(String filename) { host.saveWebArchive(filename); }

        public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) { host.saveWebArchive(basename, autoname, callback); }

        public void postVisualStateCallback(long requestId, VisualStateCallback callback) { }

        /** The page's history: the system WebView's back/forward list as the core's HistoryList. */
        public HistoryList copyBackForwardList() { return new SystemHistory(host.copyBackForwardList()); }

        public HistoryList saveState(Bundle outState) {
            android.webkit.WebBackForwardList list = host.saveState(outState);
            return list == null ? null : new SystemHistory(list);
        }

        public HistoryList restoreState(Bundle inState) {
            android.webkit.WebBackForwardList list = host.restoreState(inState);
            return list == null ? null : new SystemHistory(list);
        }

        public String getBackUrl() {
            android.webkit.WebBackForwardList list = host.copyBackForwardList();
            int i = list.getCurrentIndex() - 1;
            return i >= 0 && i < list.getSize() ? list.getItemAtIndex(i).getUrl() : null;
        }

        public String getForwardUrl() {
            android.webkit.WebBackForwardList list = host.copyBackForwardList();
            int i = list.getCurrentIndex() + 1;
            return i >= 0 && i < list.getSize() ? list.getItemAtIndex(i).getUrl() : null;
        }

        public void pruneForwardHistory() { }

        /** Page callbacks of the system WebView go to the core's client. */
        public void setWebViewClient(final WebViewClientDelegate client) {
            host.setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                    return client.shouldOverrideUrlLoading(new RequestData(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders(), request.isForMainFrame(), request.hasGesture()));
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    client.onPageStarted(host, url, favicon);
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    client.onPageFinished(url);
                }

                @Override
                public void onLoadResource(android.webkit.WebView view, String url) {
                    client.onLoadResource(url);
                }

                @Override
                public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                    client.doUpdateVisitedHistory(url, isReload);
                }
            });
        }

        /** Chrome callbacks of the system WebView go to the core's chrome client. */
        public void setWebChromeClient(final ChromeClient client) {
            host.setWebChromeClient(new android.webkit.WebChromeClient() {
                @Override
                public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                    client.onProgressChanged(newProgress);
                }

                @Override
                public void onReceivedTitle(android.webkit.WebView view, String title) {
                    client.onReceivedTitle(title);
                }

                @Override
                public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                    return client.onConsoleMessage(consoleMessage);
                }
            });
        }

        public void setDownloadListener(final DownloadListener listener) {
            host.setDownloadListener(listener == null ? null : (url, userAgent, contentDisposition, mimetype, contentLength) ->
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength, false, false, null, null, null, null, null));
        }

        public HitTestData getHitTestResult() {
            android.webkit.WebView.HitTestResult r = host.getHitTestResult();
            if (r == null) {
                return null;
            }
            HitTestData data = new HitTestData();
            data.type = r.getType();
            data.extra = r.getExtra();
            return data;
        }

        public PluginHandler[] createWebMessageChannel() { return new PluginHandler[0]; }

        public void postWebMessage(PluginGroup message, Uri targetOrigin) { }

        public void setTextSelectionClient(TouchEventListener client) { }

        public void selectAll() { }

        public void expandSelection() { }

        public String getSelection() { return ""; }

        public void selectionDone() { }

        public void paste(String text) { }

        public boolean getCurrentPageSnapshot(Bitmap bitmap) { return false; }

        public Bitmap getCurrentPageFullSnapshot(Bitmap.Config config) { return null; }

        public boolean getCurrentPageFullSnapshot(Bitmap.Config config, int width, int height, ValueCallback<Bitmap> callback) { return false; }

        public boolean getDomSnapshot(String nodeId, Bitmap.Config config, ValueCallback<Bitmap> callback) { return false; }

        public boolean requestSnapshot(String url, Bitmap bitmap) { return false; }

        public boolean requestSnapshot(boolean compress, Bitmap input) { return false; }

        public void saveWebPage(int saveMode, boolean mergeFragments, int scale, int width, ValueCallback<byte[]> callback) { if (callback != null) callback.onReceiveValue(null); }

        public void getCoreStatus(int key, ValueCallback<Object> callback) { callback.onReceiveValue(null); }

        public String getCoreValue(String key) { return coreValues.get(key); }

        public void setCoreOption(int option) { }

        public void triggerCoreAction() { }

        public void setContainerView(ViewGroup container) { }

        public void updateContext(Context context) { }

        public void setInputEnhanceControllerHeight(int height) { }

        public boolean isLoadFromCachedPage() { return false; }

        public boolean isMobileType() {
            String ua = host.getSettings().getUserAgentString();
            return ua == null || ua.contains("Mobile");
        }

        public TopControlsController getTopControlsController() { return new TopControlsController(); }

        public void setPrerenderClient(com.uc.webkit.PrerenderListener listener) { prerenderClient = listener; }

        public void addPrerender(String url, String referrer, int type, int flags) { }

        public void addPrerender(String url, String referrer, Map<String, String> headers, int type, int flags) { }

        public void cancelPrerender(String url) { }

        public boolean commitPrerender(String url, long time) { return false; }

        public void setIsPreRender(boolean preRender) { }

        public void markT2Start(long time) { }

        public void setCompassStatInfo(Map<String, String> info) { }

        public void setImageInfoListener(Object listener, ValueCallback callback, int a, int b, int c, int d) { }

        public void removeImageInfoListener(Object listener) { }

        public void requestImageByUrl(String url, int type, ValueCallback<Bundle> callback) { }

        public void postTask(Runnable task) { host.post(task); }
    }

    /** The system WebView's back/forward list as the core's HistoryList. */
    static final class SystemHistory extends HistoryList {
        private final transient android.webkit.WebBackForwardList list;

        SystemHistory(android.webkit.WebBackForwardList list) {
            this.list = list;
        }

        @Override
        public int getSize() { return list.getSize(); }

        @Override
        public int getCurrentIndex() { return list.getCurrentIndex(); }

        @Override
        public HistoryItem getItemAt(int index) { return null; }

        @Override
        public HistoryItem getCurrentItem() { return null; }

        @Override
        protected HistoryList copyList() { return this; }
    }
}
