/*
 * Stand-in for Chromium's NavigationEntry of the native web core's Java (not served; its fields are named as the core's
 * renamed build reads them: a index, b URL, c title, d virtual URL, e referrer, f original URL, g favicon, h transition,
 * i timestamp): one entry of a page's navigation history.
 */
package org.chromium.content_public.browser;

import android.graphics.Bitmap;

public class NavigationEntry {
    public final int a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final Bitmap g;
    public final int h;
    public final long i;

    public NavigationEntry(int index, String url, String virtualUrl, String originalUrl, String referrerUrl,
            String title, Bitmap favicon, int transition, long timestamp) {
        this.a = index;
        this.b = url;
        this.d = virtualUrl;
        this.f = originalUrl;
        this.e = referrerUrl;
        this.c = title;
        this.g = favicon;
        this.h = transition;
        this.i = timestamp;
    }
}
