package org.chromium.android_webview;

import org.chromium.base.UcLog;

/**
 * Timeout task for a full-page snapshot. When run while AwContents.al is set, it logs a warning
 * that quotes a timeout of 6000 and reports the screenshot as failed with null data.
 */
public final class p implements Runnable
{
    private final AwContents a;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        // al is static, so the check does not depend on which instance scheduled this task.
        if (AwContents.al)
        {
            UcLog.logWarning("AwContents", "%s getCurrentPageFullSnapshot timeout, timeout=%s", contents, 6000);
            contents.didScreenshotCompleted(false, null);
        }
    }

    public p(AwContents contents)
    {
        this.a = contents;
    }
}
