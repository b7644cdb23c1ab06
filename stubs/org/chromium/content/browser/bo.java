/*
 * Stand-in for Chromium's WindowEventObserverManager of the native web core's Java (not served; the core's renamed build
 * calls it content.browser.bo and from(webContents) a): a page's window observers a, its attached flag b, attach c(),
 * detach d(), visibility a(visible, keyboard).
 */
package org.chromium.content.browser;

import java.util.ArrayList;
import java.util.List;

import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;

public final class bo {
    public final List<bn> a = new ArrayList<>();
    public boolean b;
    public boolean visible;

    public static bo a(WebContents contents) {
        return ((WebContentsImpl) contents).a(bo.class, c -> new bo());
    }

    public void c() {
    }

    public void d() {
    }

    public void a(boolean visible, boolean keyboardShown) {
        this.visible = visible;
    }
}
