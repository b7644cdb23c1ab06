/*
 * Core web view subclass that adds touch interception, navigation notifications and
 * package-private access to the base class's client setters. Touch events go either entirely to
 * one exclusive interceptor, or through normal dispatch followed by a list of observers.
 * Navigation calls tell an optional NavigationListener the URLs involved before the base class
 * acts, so the listener sees the state from before the navigation.
 */
package com.uc.nezha.adapter.impl;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.webview.browser.BrowserWebView;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NezhaCoreWebView extends BrowserWebView {

    /**
     * Observers called after normal dispatch; their return values are ignored.
     */
    private List<TouchInterceptor> touchInterceptors = new ArrayList<>();

    NavigationListener navigationListener;
    private List<Object> scrollObservers = new ArrayList<>();
    /**
     * Exclusive interceptor, assigned directly. While it is set, it alone decides the dispatch
     * result and the list above is skipped.
     */
    public TouchInterceptor touchInterceptor;


    public NezhaCoreWebView(Context context) {
        super(context);
    }

    public NezhaCoreWebView(Context context, int coreId) {
        super(context, coreId);
    }

    @Override
    public void coreOnScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.coreOnScrollChanged(left, top, oldLeft, oldTop);
        for (Object listener : scrollObservers) {
        }
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent motionEvent) {
        boolean result;
        // Example: with an interceptor set, a tap never reaches the base dispatch unless the
        // interceptor calls dispatchTouchEventSuper itself.
        if (touchInterceptor != null) {
            result = touchInterceptor.onTouchEvent(this, motionEvent);
            return result;
        }
        result = super.coreDispatchTouchEvent(motionEvent);
        for (TouchInterceptor dispatcher : touchInterceptors) {
            dispatcher.onTouchEvent(this, motionEvent);
        }
        return result;
    }

    /**
     * Lets an exclusive interceptor run the base dispatch without re-entering the interception
     * above.
     */
    public final boolean dispatchTouchEventSuper(MotionEvent motionEvent) {
        return super.coreDispatchTouchEvent(motionEvent);
    }

    public interface TouchInterceptor {

        void onAttached();

        void onDetached();

        boolean onTouchEvent(NezhaCoreWebView webView, MotionEvent motionEvent);
    }

    public final void removeTouchInterceptor(TouchInterceptor interceptor) {
        // Only the currently set interceptor is detached; passing any other instance does nothing.
        if (touchInterceptor == interceptor) {
            interceptor.onDetached();
            touchInterceptor = null;
        }
    }

    interface NavigationListener {

        void onUrlLoading(String where, String url);

        void onGoBack(String orig, String target);

        void onGoForward(String orig, String target);
    }

    /**
     * These call the base class directly, so any overrides of the public setters in subclasses of
     * this class are bypassed.
     */
    final void setNezhaWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }

    final void setNezhaWebChromeClient(WebChromeClient webChromeClient) {
        super.setWebChromeClient(webChromeClient);
    }

    final UCExtension getNezhaUCExtension() {
        return super.getUCExtension();
    }

    @Override
    public void loadUrl(String url) {
        if (null != navigationListener) {
            // The tag tells the listener which overload was used: this one without headers, the
            // one below with headers.
            navigationListener.onUrlLoading("onUrlLoading_1", url);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (null != navigationListener) {
            navigationListener.onUrlLoading("onUrlLoading_2", url);
        }
        super.loadUrl(url, headers);
    }

    @Override
    public void goBack() {
        if (null != navigationListener) {
            // Reports the current URL and the history's back URL before going back; getForwardUrl
            // plays the same role in goForward.
            navigationListener.onGoBack(getUrl(), getUCExtension().getBackUrl());
        }
        super.goBack();
    }

    @Override
    public void goForward() {
        if (null != navigationListener) {
            navigationListener.onGoForward(getUrl(), getUCExtension().getForwardUrl());
        }
        super.goForward();
    }

    public void setMaskColor(int color) {
    }

}
