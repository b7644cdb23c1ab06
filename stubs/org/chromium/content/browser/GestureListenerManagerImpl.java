/*
 * Stand-in for Chromium's GestureListenerManagerImpl of the native web core's Java (not served; fromWebContents is a,
 * the UI listener a): a page's gesture listeners (GestureStateListener) and zoom settings, one per web contents.
 */
package org.chromium.content.browser;

import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;

public final class GestureListenerManagerImpl implements org.chromium.content_public.browser.d {
    public org.chromium.content_public.browser.w.a_2 a;
    public boolean multiTouchZoom;
    public boolean zoomControls;
    public final java.util.List<org.chromium.content_public.browser.GestureStateListener> listeners = new java.util.ArrayList<>();

    public void addListener(org.chromium.content_public.browser.GestureStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(org.chromium.content_public.browser.GestureStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Made without the contents, unlike Chromium's, which binds a native side to them.
     */
    public static GestureListenerManagerImpl a(WebContents contents) {
        return ((WebContentsImpl) contents).a(GestureListenerManagerImpl.class, c -> new GestureListenerManagerImpl());
    }

    @Override
    public void c(boolean supportsMultiTouchZoom) {
        multiTouchZoom = supportsMultiTouchZoom;
    }

    @Override
    public void b(boolean builtInZoomControls) {
        zoomControls = builtInZoomControls;
    }
}
