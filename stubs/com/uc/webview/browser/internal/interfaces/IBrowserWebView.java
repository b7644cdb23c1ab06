/*
 * Declares the web view calls, the hit-test result shape and the getters for the common, prerender
 * and browser extensions that an implementing class must supply. None of the methods has a body or
 * a default, so nothing here acts until some class implements the interface.
 */
package com.uc.webview.browser.internal.interfaces;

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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;

import com.uc.webview.browser.interfaces.BrowserExtension;
import com.uc.webview.browser.interfaces.BrowserSettings;
import com.uc.webview.browser.interfaces.IImageInfoListener;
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
import com.uc.webview.export.internal.interfaces.IWebView;
import com.uc.webview.export.internal.interfaces.IWebViewOverride;

import java.util.Map;

/**
 * Stands in for the UC WebView SDK's IBrowserWebView (U4 core, not served): the core web view as the SDK drives it
 * (the calls the SDK glue's WebViewAdapter answers), with its common, prerender and browser extensions.
 */
public interface IBrowserWebView extends IWebView, ICommonExtension, IPrerenderHandler, IBrowserExtension {
    /** A hit test's result as the SDK reads it. */
    interface IHitTestResult {
        int getType();

        String getExtra();

        IExtension getExtension();

        interface IExtension {
            String getLinkUrl();

            String getImageUrl();

            String getAnchorText();

            boolean imageIsVisible();

            boolean imageIsLoaded();

            boolean hasImage();

            boolean canEnterPictureMode();

            Rect getBoundingClientRect();

            Object invoke(int id, Object[] args);
        }
    }

    View getView();

    void setOverrideObject(IWebViewOverride override);

    IWebViewOverride getOverrideObject();

    void postVisualStateCallback(long j, WebView.VisualStateCallback callback);

    void destroy();

    void superComputeScroll();

    void superOnConfigurationChanged(Configuration configuration);

    void superOnVisibilityChanged(View view, int i);

    void superOnScrollChanged(int i, int i2, int i3, int i4);

    boolean superDispatchTouchEvent(MotionEvent motionEvent);

    void superDraw(Canvas canvas);

    void superDestroy();

    void superSetVisibility(int i);

    void superRequestLayout();

    boolean superOverScrollBy(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, boolean z);

    float getScale();

    boolean pageDown(boolean z);

    boolean pageUp(boolean z);

    void pauseTimers();

    void resumeTimers();

    void postUrl(String str, byte[] bArr);

    void reload();

    BrowserSettings getUCSettings();

    void loadUrl(String str);

    void loadDataWithBaseURL(String baseUrl, String data, String str3, String encoding, String str5);

    void loadData(String data, String str2, String encoding);

    void loadRequest(String url, String str2, Map<String, String> extraHeaders, Map<String, String> headersPriorityLow, Map<String, String> map4, byte[] bArr);

    void invokeZoomPicker();

    void goForward();

    void goBackOrForward(int i);

    void goBack();

    String getUrl();

    String getTitle();

    int getProgress();

    String getOriginalUrl();

    String[] getHttpAuthUsernamePassword(String str, String str2);

    Bitmap getFavicon();

    int getContentHeight();

    SslCertificate getCertificate();

    void flingScroll(int i, int i2);

    void findNext(boolean z);

    void documentHasImages(Message imagesHandler);

    boolean dispatchKeyEvent(KeyEvent event);

    void clearSslPreferences();

    void clearMatches();

    void clearHistory();

    void clearFormData();

    void clearCache(boolean z);

    Picture capturePicture();

    boolean canGoForward();

    boolean canGoBackOrForward(int i);

    boolean canGoBack();

    void addJavascriptInterface(Object obj, String str);

    void removeJavascriptInterface(String str);

    Object createWebMessageChannelInner();

    void postWebMessageInner(WebMessage webMessage, Uri uri);

    void setSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener);

    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollbarOverlay(boolean z);

    void setVerticalScrollBarEnabled(boolean enabled);

    void loadUrl(String str, Map<String, String> map);

    InputConnection onCreateInputConnection(EditorInfo editorInfo);

    void requestImageRef(Message imageHandler);

    void requestFocusNodeHref(Message hrefHandler);

    void setBackgroundColor(int i);

    void setDownloadListener(DownloadListener downloadListener);

    void setHttpAuthUsernamePassword(String str, String str2, String str3, String str4);

    void setInitialScale(int i);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setNetworkAvailable(boolean z);

    void setScrollBarStyle(int i);

    void saveWebArchive(String str);

    void saveWebArchive(String str, boolean z, ValueCallback<String> valueCallback);

    void stopLoading();

    boolean zoomIn();

    boolean zoomOut();

    boolean getCurrentPageSnapshot(Rect rect, Rect rect2, Bitmap bitmap, boolean z, int i);

    void setWebChromeClient(WebChromeClient webChromeClient);

    WebChromeClient getWebChromeClient();

    void setWebViewClient(WebViewClient webViewClient);

    void setClient(UCClient uCClient);

    void setInjectJSProvider(UCExtension.InjectJSProvider injectJSProvider, int i);

    void setFindListener(WebView.FindListener listener);

    IBrowserWebView.IHitTestResult getHitTestResultInner();

    WebBackForwardList copyBackForwardListInner();

    WebBackForwardList restoreStateInner(Bundle bundle);

    WebBackForwardList saveStateInner(Bundle bundle);

    void onPause();

    void onResume();

    void setLayerType(int layerType, Paint paint);

    void findAllAsync(String str);

    void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    void evaluateJavascript(String str, ValueCallback<String> valueCallback);

    void setOverScrollMode(int overScrollMode);

    boolean isHorizontalScrollBarEnabled();

    boolean isVerticalScrollBarEnabled();

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    void setOnKeyListener(View.OnKeyListener onKeyListener);

    void getCoreStatus(int key, ValueCallback<Object> valueCallback);

    void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo);

    void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent);

    boolean performAccessibilityAction(int i, Bundle bundle);

    boolean isLoadFromCachedPage();

    void zoomBy(float factor);

    void evaluateJavascriptInIsolateContext(String str, ValueCallback<String> valueCallback);

    void setTextSelectionClient(TextSelectionExtension.TextSelectionClient textSelectionClient);

    boolean selectText();

    void selectAll();

    void expandSelection();

    String getSelection();

    void selectionDone();

    void paste(String str);

    Bitmap getCurrentPageFullSnapshot(Bitmap.Config config);

    boolean getCurrentPageFullSnapshot(Bitmap.Config config, int i, int i2, ValueCallback<Bitmap> valueCallback);

    boolean getDomSnapshot(String nodeId, Bitmap.Config config, ValueCallback<Bitmap> callback);

    void saveWebPage(int saveMode, boolean margeCoreFragment, int scale, int width, ValueCallback<byte[]> valueCallback);

    String getBackUrl();

    String getForwardUrl();

    void pruneForwardHistory();

    void setEmbeddedTitleBar(View view);

    void setTopControlsListener(BrowserExtension.TopControlsListener topControlsListener);

    void setTopControls(View topControls);

    void setTopControlsHeight(int i);

    void forceUpdateTopControlsOffset(boolean z);

    void setPrerenderClient(PrerenderHandler.PrerenderClient prerenderClient);

    void addPrerender(String x, String prerenderUrl, int y, int i);

    void addPrerender(String x, String y, Map<String, String> z, int n, int m);

    void cancelPrerender(String url);

    boolean commitPrerender(String url);

    boolean requestSnapshot(String url, Bitmap bitmap);

    DevTools getDevTools();

    void setDefaultBrowserClient();

    void updateContext(Context context);

    void setInputEnhanceControllerHeight(int i);

    boolean canZoomOut();

    boolean canZoomIn();

    boolean isMobileType();

    Object invoke(int i, Object[] t);

    void setImageInfoListener(IImageInfoListener listener, int i2, int i3, int i4, int i5);

    void removeImageInfoListener(IImageInfoListener listener);

    void requestImageByUrl(String str, int i, ValueCallback<Bundle> valueCallback);

    void setBackForwardListListener(IBackForwardListListener listener);

    void evaluateJavascriptInAllFrame(String script, ValueCallback<String> callback);

    void setIsPreRender(boolean v);

    void markT2Start(long t);

    void setCompassStatInfo(Map<String, String> map);

    int getWebViewType();

    WebSettings getSettingsInner();

    BrowserExtension.SnapshotRequestResult requestSnapshot(int snapshotFormat, boolean background, boolean compress, Rect clip, Bitmap input, ValueCallback<Bundle> callback);

    ICommonExtension getCommonExtension();

    IPrerenderHandler getPrerenderHandler();

    IBrowserExtension getUCExtension();
}
