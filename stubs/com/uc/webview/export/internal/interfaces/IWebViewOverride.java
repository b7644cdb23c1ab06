package com.uc.webview.export.internal.interfaces;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for the UC WebView SDK's IWebViewOverride (U4 core, not served): the SDK web view that takes the core
 * view's routed view callbacks.
 */
public interface IWebViewOverride {
    void coreComputeScroll();

    void coreOnConfigurationChanged(Configuration configuration);

    void coreOnVisibilityChanged(View changedView, int visibility);

    void coreOnScrollChanged(int l, int t, int oldl, int oldt);

    boolean coreDispatchTouchEvent(MotionEvent event);

    void coreDraw(Canvas canvas);

    void coreDestroy();

    void coreSetVisibility(int visibility);

    void coreRequestLayout();

    boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
