/*
 * Stand-in for Chromium's content view client of the native web core's Java (not served; the core's renamed build calls
 * it content_public.browser.u): scroll enabled a(), long press enabled b(), handle URL a(url), intercept URL b(url),
 * zoom enabled c(), focus a(focused), scroll bounds a(origin, extent, bounds, viewport).
 */
package org.chromium.content_public.browser;

import android.graphics.Point;
import android.graphics.Rect;

public interface u {
    boolean a();

    boolean b();

    boolean a(String url);

    boolean b(String url);

    boolean c();

    void a(boolean focused);

    void a(Point scrollOrigin, Point extent, Rect bounds, Rect viewport);
}
