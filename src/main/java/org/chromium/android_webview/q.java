package org.chromium.android_webview;

import org.chromium.base.UcLog;

/**
 * Timeout task for a DOM snapshot. When run while AwContents.al is set, it logs a warning that
 * quotes a timeout of 6000 and passes a failed, null result to a(false, null).
 */
public final class q implements Runnable
{
    private final AwContents a;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        if (AwContents.al)
        {
            UcLog.logWarning("AwContents", "%s getDomSnapshot timeout, timeout=%s", contents, 6000);
            contents.a(false, null);
        }
    }

    public q(AwContents contents)
    {
        this.a = contents;
    }
}
