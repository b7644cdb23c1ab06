package org.chromium.android_webview;

/**
 * Runnable that calls G() on the captured AwContents, but only if its A flag is set at the moment
 * it runs.
 */
final class l implements Runnable
{
    private final AwContents a;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        if (contents.A)
        {
            contents.G();
        }
    }

    l(AwContents contents)
    {
        this.a = contents;
    }
}
