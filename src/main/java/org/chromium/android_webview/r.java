package org.chromium.android_webview;

import com.uc.process.SandboxLog;

final class r implements Runnable
{
    private final AwContents a;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        if (!contents.a(0) && !contents.S.c())
        {
            SandboxLog.log(4, "AwContents", "reload", (Throwable) null);
            contents.o();
        }
    }

    r(AwContents contents)
    {
        this.a = contents;
    }
}
