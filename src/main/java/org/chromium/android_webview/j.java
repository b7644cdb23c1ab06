/*
 * Holds four public values set by the constructor: flags in a, label in b, message in c and kind
 * in d.
 */
package org.chromium.android_webview;

public final class j
{
    public int a;
    public String b;
    public String c;
    public int d;

    public j(String label, String message, int kind, int flags)
    {
        this.b = label;
        this.c = message;
        this.d = kind;
        this.a = flags;
    }
}
