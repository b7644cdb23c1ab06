/*
 * Stand-in for Chromium's GestureListenerManager of the native web core's Java (not served; the core's renamed build
 * calls it content_public.browser.d: multi-touch zoom support c(boolean), zoom controls b(boolean)).
 */
package org.chromium.content_public.browser;

public interface d {
    void c(boolean supportsMultiTouchZoom);

    void b(boolean builtInZoomControls);
}
