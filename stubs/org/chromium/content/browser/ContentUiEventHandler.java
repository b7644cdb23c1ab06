/*
 * Stand-in for Chromium's ContentUiEventHandler of the native web core's Java (not served; its factory b_2.a, its UI
 * listener a): a page's key and mouse event handler, one per web contents.
 */
package org.chromium.content.browser;

import org.chromium.content.browser.webcontents.WebContentsImpl;

public final class ContentUiEventHandler {
    public org.chromium.content_public.browser.w.a_2 a;

    static final class b_2 {
        /**
         * The factory ignores the contents, unlike Chromium's, whose handler is bound to them.
         */
        static final WebContentsImpl.b_2<ContentUiEventHandler> a = contents -> new ContentUiEventHandler();
    }
}
