/*
 * Implements u by forwarding each query and event to an optional TouchEventListener. With a null
 * listener, every query answers a fixed default and every event is ignored, so the object can
 * still be used when built without a listener.
 */
package com.uc.webkit.impl;

import android.graphics.Point;
import android.graphics.Rect;

import com.uc.aosp.android.webkit.TouchEventListener;

public final class DelegatingContentViewClient implements org.chromium.content_public.browser.u {
    private TouchEventListener delegate;

    public DelegatingContentViewClient(TouchEventListener listener) {
        this.delegate = listener;
    }

    @Override
    public final boolean a() {
        if (this.delegate != null) {
            return this.delegate.isScrollEnabled();
        }
        // Without a listener, scrolling is reported as enabled.
        return true;
    }

    @Override
    public final boolean b() {
        if (this.delegate != null) {
            return this.delegate.isLongPressEnabled();
        }
        // Long press likewise defaults to enabled.
        return true;
    }

    @Override
    public final boolean a(String str) {
        if (this.delegate != null) {
            return this.delegate.shouldHandleUrl(str);
        }
        // Both URL checks default to false, so with no listener neither handling nor interception
        // is claimed.
        return false;
    }

    @Override
    public final boolean b(String str) {
        if (this.delegate != null) {
            return this.delegate.shouldInterceptUrl(str);
        }
        return false;
    }

    @Override
    public final boolean c() {
        if (this.delegate != null) {
            return this.delegate.isZoomEnabled();
        }
        // Unlike scroll and long press, zoom defaults to disabled.
        return false;
    }

    @Override
    public final void a(boolean z) {
        if (this.delegate != null) {
            this.delegate.onFocusStateChanged(z);
        }
    }

    @Override
    public final void a(Point point, Point point2, Rect rect, Rect rect2) {
        if (this.delegate != null) {
            this.delegate.onScrollBounds(point, point2, rect, rect2);
        }
    }
}
