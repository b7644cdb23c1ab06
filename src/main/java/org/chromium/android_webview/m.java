package org.chromium.android_webview;

/**
 * Runnable that invokes a() on the stored VisualStateCallback and keeps the request id passed at
 * construction in b.
 */
final class m implements Runnable
{
    private final AwContents.VisualStateCallback a;
    private final long b;

    @Override
    public final void run()
    {
        a.a();
    }

    m(AwContents.VisualStateCallback callback, long requestId)
    {
        this.a = callback;
        this.b = requestId;
    }
}
