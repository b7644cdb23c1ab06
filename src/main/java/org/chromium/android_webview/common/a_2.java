/*
 * Initializes the process command line and then picks a shared a_2 instance, created once: it
 * prefers the class named in the string loaded by reflection and falls back to a plain a_2 when
 * loading fails.
 */
package org.chromium.android_webview.common;

import android.os.StrictMode;

import org.chromium.base.BuildInfo;
import org.chromium.base.CommandLine;

public final class a_2
{
    private static a_2 a;

    protected a_2()
    {
    }

    /**
     * Returns the cached instance, or creates and caches it on the first call. Nothing
     * synchronizes this, so callers are expected to stay on one thread.
     */
    private static a_2 b()
    {
        a_2 current = a;
        if (current != null)
        {
            return current;
        }
        // Use the internal implementation when it is bundled, otherwise fall back to this class.
        try
        {
            a =
                (a_2)Class
                    .forName("org.chromium.android_webview.common.CommandLineUtilInternal")
                    .newInstance();
        }
        catch (ClassNotFoundException
                | InstantiationException
                | IllegalAccessException
                | IllegalArgumentException e)
        {
            a = new a_2();
        }
        return a;
    }

    public static void a()
    {
        if (BuildInfo.a())
        {
            // Reading the file touches disk on this thread, so disk reads are allowed only around
            // the read and the earlier policy is restored afterwards.
            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
            CommandLine.initFromFile("/data/local/tmp/webview-command-line");
            StrictMode.setThreadPolicy(policy);
        }
        else
        {
            // Without a file, the command line starts with no arguments.
            CommandLine.init((String[])null);
        }
        b();
        CommandLine.enableNativeProxy();
    }
}
