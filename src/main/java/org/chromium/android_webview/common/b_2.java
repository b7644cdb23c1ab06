/*
 * Holds one shared b_2 instance, created lazily as subclass c.
 */
package org.chromium.android_webview.common;

public abstract class b_2
{
    private static final Object c = new Object();
    private static final Object b = new Object();
    private static b_2 a = null;

    protected b_2()
    {
    }

    /**
     * Creation happens under the lock on b, so concurrent first calls all receive the same object.
     */
    public static b_2 a()
    {
        synchronized (b)
        {
            if (a == null)
            {
                a = new c();
            }
            return a;
        }
    }
}
