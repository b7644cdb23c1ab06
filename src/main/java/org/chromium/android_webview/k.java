/*
 * Adapts an AwContents to at.a_2 by returning the result of its a(0) call.
 */
package org.chromium.android_webview;

final class k implements at.a_2
{
    private final AwContents a;

    @Override
    public final boolean a()
    {
        return a.a(0);
    }

    k(AwContents contents)
    {
        this.a = contents;
    }
}
