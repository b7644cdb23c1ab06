/*
 * Stand-in for Chromium's WindowEventObserver of the native web core's Java (not served; the core's renamed build calls
 * it content.browser.bn: attached c(), detached d(), window focus a(boolean), configuration a(configuration)).
 */
package org.chromium.content.browser;

import android.content.res.Configuration;

public interface bn {
    void c();

    void d();

    void a(boolean hasFocus);

    void a(Configuration configuration);
}
