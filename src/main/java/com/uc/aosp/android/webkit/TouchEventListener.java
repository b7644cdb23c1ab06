/*
 * Callback interface installed with WebViewProvider.setTouchListener: it receives scroll bound and
 * focus reports, answers whether scroll, zoom and long press are enabled, and decides per URL
 * whether to handle or intercept it.
 */
package com.uc.aosp.android.webkit;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * 負責WebView touch事件的處理類
 */
public interface TouchEventListener {

    public void onScrollBounds(Point scrollOrigin, Point extent, Rect bounds, Rect viewport);

    public void onFocusStateChanged(boolean data);

    public boolean isScrollEnabled();

    public boolean isZoomEnabled();

    public boolean isLongPressEnabled();

    public boolean shouldHandleUrl(String url);

    public boolean shouldInterceptUrl(String url);
}
