package org.chromium.content.browser;

import android.view.Surface;

/**
 * There are two Surface overloads: one takes only the surface, the other also takes format and
 * size.
 */
public interface bb {
    void a();

    void a(Runnable task);

    void a(Surface surface);

    void a(Surface surface, int format, int width, int height);

    void a(int width, int height);

    void b();

    void c();
}
