/*
 * Stand-in for Chromium's WebContents window/visibility observer of the native web core's Java (not served; the core's
 * renamed build calls it content_public.browser.w): the contents attached a(), detached b(), window focus a(boolean),
 * visibility b(boolean), keyboard c(boolean), configuration a(configuration), paused c(), resumed d(); a_2 listens to
 * the contents' gestures and UI events.
 */
package org.chromium.content_public.browser;

import android.content.res.Configuration;

public interface w {
    interface a_2 {
    }

    void a(a_2 listener);

    void a();

    void b();

    void a(boolean hasFocus);

    void b(boolean visible);

    void c(boolean keyboardShown);

    void a(Configuration configuration);

    void c();

    void d();
}
