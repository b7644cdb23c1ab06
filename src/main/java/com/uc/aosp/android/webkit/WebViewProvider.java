/*
 * Declares what a web view engine offers its host: loading and posting pages, navigation and
 * history, script evaluation and injection, zoom, scroll and find, bitmap and page capture,
 * cookie, cache and proxy settings, and setters for clients and listeners. ViewCallbacks holds the
 * Android View hooks (lifecycle, input, focus, layout, drawing, autofill) that a host view passes
 * to the engine, and ScrollMetrics reports scroll limits; the host reaches them through
 * getViewCallbacks and getScrollMetrics. Many queries hand back results through a ValueCallback
 * rather than a return value, so their answers come later, not when the call returns.
 */
package com.uc.aosp.android.webkit;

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
import android.os.Handler;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

public interface WebViewProvider {

    /**
     * Each hook takes the same parameters as the android.view.View method of the same name, so a
     * host View can forward its own callbacks unchanged.
     */
    interface ViewCallbacks {

        void onAttachedToWindow();

        void onDetachedFromWindow();

        AccessibilityNodeProvider getAccessibilityNodeProvider();

        /**
         * The boolean input hooks return a value just as the matching View methods do, which the
         * forwarding view can pass back.
         */
        boolean onHoverEvent(final MotionEvent event);

        boolean onTouchEvent(final MotionEvent event);

        boolean onGenericMotionEvent(final MotionEvent event);

        boolean onKeyUp(final int keyCode, final KeyEvent event);

        boolean onKeyLongPress(final int keyCode, final KeyEvent event);

        boolean onKeyPreIme(final KeyEvent event);

        boolean onKeyShortcut(final int keyCode, final KeyEvent event);

        boolean onCheckIsTextEditor();

        void onStartTemporaryDetach();

        void onFinishTemporaryDetach();

        boolean onDragEvent(final DragEvent event);

        void onProvideStructure(final ViewStructure structure);

        boolean onCheckFocus();

        View findFocusedChild(final View currentFocused);

        boolean isScrollContainer();

        void onSetBounds(final int left, final int top, final int right, final int bottom);

        void onWindowVisibilityChanged(final int visibility);

        void onConfigurationChanged(final Configuration newConfig);

        void onTrimMemory(final int level);

        void setLayoutParams(final ViewGroup.LayoutParams params);

        void setKeepScreenOn(final boolean screenOn);

        void onVisibilityChanged(final View changedView, final int visibility);

        void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect);

        boolean requestFocusRect(final int direction, final Rect previouslyFocusedRect);

        void setLayerPaint(final int layerType, final Paint paint);

        void onSystemUiVisibilityChanged(final int visibility);

        void onWindowFocusChanged(final boolean hasWindowFocus);

        void onChildAttached(final View child);

        void onProvideVirtualStructure(final ViewStructure structure, final int flags);

        void restoreAutofill(final SparseArray<AutofillValue> values);

        void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec);

        InputConnection onCreateInputConnection(final EditorInfo outAttrs);

        boolean requestChildRectangle(final View child, final Rect rectangle, final boolean immediate);

        void onScrollbarFade(final int value);

        void onSetWillNotDraw(final int value);

        void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom);

        /**
         * Takes a repeat count in addition to the key code and event.
         */
        boolean onKeyDownWithCount(final int keyCode, final int count, final KeyEvent event);

        void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight);

        void onDraw(final Canvas canvas);

        void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY);

        /**
         * Takes a Handler and returns one, so the caller uses the returned Handler.
         */
        Handler wrapHandler(final Handler handler);
    }

    /**
     * Horizontal and vertical minimum and maximum scroll positions, an overall scroll range, and a
     * call to announce that scrolling changed.
     */
    interface ScrollMetrics {
        int getMinScrollX();

        int getMaxScrollX();

        int getMinScrollY();

        int getMaxScrollY();

        int getScrollRange();

        void notifyScrollChanged();
    }


    /**
     * Entry point for a host view to reach the per-view hooks.
     */
    ViewCallbacks getViewCallbacks();

    /**
     * The default ChromeClient ignores every event, leaving handling to subclasses.
     */
    void setChromeClient(final ChromeClient client);

    void requestFocus();

    boolean isSecure();

    /**
     * init and destroy pair with the isInitialized and isDestroyed queries, which let callers
     * check the lifecycle before other calls.
     */
    void init();

    void destroy();

    boolean isDestroyed();

    void scrollTo(final int scrollX, final int scrollY);

    int getContentHeight();

    int getContentWidth();

    void sendMessage(final Message msg);

    boolean isInitialized();

    void pageUp();

    boolean canGoBack();

    void goBack();

    boolean isChildView(View view);

    void reload();

    void clearView();

    void pauseTimers();

    void resumeTimers();

    void setLayerType(final int layerType);

    /**
     * Picks the script by integer id rather than by source text and returns an Object through the
     * callback, unlike evaluateJavascript, which takes code and returns a String.
     */
    void evaluateScript(final int id, final ValueCallback<Object> callback);

    void injectScript(final String script, final ValueCallback<String> callback);

    void getSelectedText(final ValueCallback<String> callback);

    boolean updateIcon(final Boolean pageInfo, final Bitmap icon);

    void queryWord(final String word, final boolean hideKeyboard, final ValueCallback<String> callback);

    /**
     * The node is named by a long value, and the answer goes to a FocusNodeCallback.
     */
    void requestFocusNode(final long ptr, final WebViewHost.FocusNodeCallback callback);

    /**
     * The thumbnail comes back as bytes through the callback, at the requested width and height.
     */
    void requestThumbnail(final int type, final boolean flag, final int width, final int height, final ValueCallback<byte[]> callback);

    /**
     * Returns a boolean right away and delivers the Bitmap later through the callback;
     * captureSnapshot follows the same shape, while getBitmap returns its Bitmap directly.
     */
    boolean captureUrlImage(final String url, final Bitmap.Config config, final ValueCallback<Bitmap> callback);

    Bitmap getBitmap(final Bitmap.Config config);

    void setDownloadEnabled(boolean enabled);

    void setSaveFormData(final boolean enabled);

    void clearFormData();

    SslCertificate getCertificate();

    void setMemoryLimit(final long limit);

    boolean saveImage(final String path, final Bitmap bitmap);

    void zoomIn();

    void zoomOut();

    void flingScroll();

    void setVisibilityState(final boolean visible, final boolean b);

    boolean canGoForward();

    void setMinimumScale(final int scale);

    /**
     * restoreState and saveState both work on a Bundle and return a HistoryList.
     */
    HistoryList restoreState(final Bundle state);

    HistoryList saveState(final Bundle outState);

    void requestImageRef(final Message msg);

    void requestLinkRef(final Message msg);

    String getTitle();

    void setNetworkAvailable(final boolean available);

    void setOverScrollMode(final int overScrollMode);

    void stopLoading();

    void setExtraHeaders(final Map<String, String> extraHeaders);

    /**
     * Takes base URL, data, MIME type and encoding, in that order.
     */
    void loadDataWithBaseUrl(final String baseUrl, final String data, final String mimeType, final String encoding);

    void saveDataUrl(final String url, final String fileName, final String mimeType, final String contentDisposition, final String userAgent);

    String getOriginalUrl();

    /**
     * Takes only the object, while addInterface also takes a name; removeJavascriptInterface
     * removes by name and reports through a callback.
     */
    void addJavascriptInterface(final Object object);

    /**
     * The rectangle is given as left, top, right and bottom, and node details come back as a
     * string map through the callback.
     */
    void requestNodeInfo(final Object node, final ValueCallback<HashMap<String, String>> callback, final int left, final int top, final int right, final int bottom);

    void setProxy(final String proxy);

    void exportPage(final String path, final String url, int width, int height);

    void setFindListener(final WebViewHost.FindListener listener);

    void setTouchListener(final TouchEventListener listener);

    void setDownloadListener(final DownloadListener listener);

    ScrollMetrics getScrollMetrics();

    void finishAnimations();

    void setPageListener(final PageListener listener);

    boolean scrollPage(final int pageCount);

    boolean isSavingPage();

    void attachContext(final Context context);

    /**
     * postUrl sends its body as a String, postData as bytes, and postBinaryData sends length bytes
     * of data starting at offset.
     */
    void postUrl(final String url, final String postData, final String mimeType);

    void attachToContainer(final ViewGroup container);

    PluginHandler[] getPlugins();

    BrowserSettings getSettings();

    HistoryList getBackForwardList();

    /**
     * Setter paired with getCallbackHandler.
     */
    void setCallbackHandler(final com.uc.webkit.WebNavigator handler);

    void attachPlugin(final PluginGroup group, final Uri uri);

    void setWebViewProxy(final com.uc.webkit.WebViewProxy proxy);

    void addInterface(final Object object, final String name);

    void postData(final String url, final byte[] postData);

    void postBinaryData(final String url, final byte[] data, final int offset, final int length, final int width, final int height, final String mimeType);

    void setUserAgent(final String userAgent);

    void setFontSize(final String fontName, final int size);

    void requestPageInfo(final String url, final int type, final ValueCallback<Bundle> callback);

    boolean setDiskCacheSize(final String path, final long size);

    boolean isLoading();

    /**
     * Takes a third extra string beside URL and cookie; CookieManager also offers cookie setters.
     */
    void setCookie(final String url, final String cookie, final String extra);

    void evaluateJavascript(final String jsCode, final ValueCallback<String> callback);

    void setReferrer(final String referrer);

    boolean zoomBy(final float zoomFactor);

    void loadUrl(final String url);

    boolean setIcon(final Bitmap icon);

    Bitmap getFavicon();

    String getReferrer();

    String getUrl();

    void invalidate();

    void setCacheMode(final String cacheMode);

    void setAppCacheDir(final String appCacheDir);

    void removeJavascriptInterface(final String name, final ValueCallback<String> callback);

    WebViewHost.HitTestResult getHitTestResult();

    void clearCache();

    void clearMatches();

    void setImageEnabled(final boolean imagesEnabled);

    Picture capturePicture();

    String getCharset();

    void setPluginsEnabled(final boolean enabled);

    void clearSslPreferences();

    PrintDocumentAdapter createPrintAdapter(final String jobName);

    /**
     * Unlike the void setters of SettingsExtension, this and setJavaScriptEnabled return a
     * boolean.
     */
    boolean setDomStorageEnabled(final boolean b);

    void postDataWithHeaders(final String url, final String postData, final Map<String, String> extraHeaders, final int width, int height);

    void loadUrlWithHeaders(final String url, final Map<String, String> extraHeaders);

    boolean setJavaScriptEnabled(final boolean b);

    /**
     * Returns the matches as an array directly rather than through a callback.
     */
    String[] findAllMatches(final String query, final String path);

    boolean isPaused();

    boolean isFullscreen();

    float getScale();

    boolean hasSelection();

    com.uc.webkit.WebNavigator getCallbackHandler();

    void invalidateView();

    String getUserAgent();

    boolean captureSnapshot(final Bitmap.Config config, int width, int height, final ValueCallback<Bitmap> callback);

    int getProgress();

    boolean canZoom();

    void trimMemory();

    void setScrollBarStyle(final int style);

    boolean isAttached();

}
