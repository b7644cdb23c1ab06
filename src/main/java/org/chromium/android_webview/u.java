package org.chromium.android_webview;

import org.chromium.base.Callback;
import org.chromium.base.task.PostTask;
import org.chromium.content_public.browser.JavaScriptCallback;

/**
 * Receives a JavaScript result string and posts a task with zero delay to the runner named by v.a,
 * which hands the string to the stored Callback.
 */
final class u implements JavaScriptCallback
{
    private final Callback a;

    @Override
    public final void a(String value)
    {
        final Callback callback = this.a;
        PostTask.a(org.chromium.content_public.browser.v.a, () -> callback.a(value), 0L);
    }

    u(Callback callback)
    {
        this.a = callback;
    }
}
