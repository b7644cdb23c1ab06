package org.chromium.android_webview;

import org.chromium.content.browser.GestureListenerManagerImpl;

/**
 * Applies zoom setting changes to the captured AwContents, skipping them when its a(0) returns
 * true.
 */
final class v implements AwSettings.d
{
    private final AwContents a;

    @Override
    public final void a(boolean zoomSupported, boolean builtInZoomControls)
    {
        AwContents contents = this.a;
        if(!contents.a(0))
        {
            // The listener manager is looked up from f_3 on every change. c receives the
            // zoom-supported flag and b receives the built-in-controls flag.
            org.chromium.content_public.browser.d listener = GestureListenerManagerImpl.a(contents.f_3);
            listener.c(zoomSupported);
            listener.b(builtInZoomControls);
        }
    }

    v(AwContents contents)
    {
        this.a = contents;
    }

}
