package org.chromium.android_webview;

import org.chromium.base.Callback;
import org.chromium.base.task.PostTask;
import org.chromium.content_public.browser.JavaScriptCallback;

/**
 * Receives a JavaScript result string and forwards it to the stored Callback.
 */
public final class o implements JavaScriptCallback
{
    private final Callback a;

    @Override
    public final void a(String value)
    {
        final Callback callback = this.a;
        // The result is not delivered directly: it is posted as a task with zero delay to the
        // runner named by v.a, so the callback runs there rather than on the caller's thread.
        PostTask.a(org.chromium.content_public.browser.v.a, () -> callback.a(value), 0L);
    }

    public o(Callback callback)
    {
        this.a = callback;
    }
}
