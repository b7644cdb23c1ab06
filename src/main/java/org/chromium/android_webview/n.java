package org.chromium.android_webview;

import org.chromium.base.Callback;

/**
 * Runnable that delivers a null result to the stored Callback when it runs.
 */
final class n implements Runnable
{
    private final Callback a;

    @Override
    public final void run()
    {
        a.a(null);
    }

    n(Callback callback)
    {
        this.a = callback;
    }
}
