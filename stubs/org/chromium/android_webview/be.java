/*
 * Stand-in for the browser layer's page state flags of the native web core's Java (not served; the core's renamed build
 * calls it android_webview.be: the flag bits a, 0x20 "in the back-forward cache"; c() whether the page is hidden,
 * d() hands the flags on).
 */
package org.chromium.android_webview;

public class be {
    public int a;

    public boolean c() {
        return (a & 0x20) != 0;
    }

    public void d() {
    }
}
