package org.chromium.android_webview;

/**
 * Runnable that sets FpsMonitor.pageVisible to false when S.c() returns false and V is non-null on
 * the captured AwContents.
 */
final class s implements Runnable
{
    private final AwContents a;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        if (!contents.S.c() && contents.V != null)
        {
            org.chromium.base.utils.FpsMonitor.pageVisible = false;
        }
    }

    s(AwContents contents)
    {
        this.a = contents;
    }
}
