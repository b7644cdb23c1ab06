/*
 * Stand-in for Chromium's UiThreadTaskTraits of the native web core's Java (not served; the core's renamed build calls
 * it content_public.browser.v and DEFAULT a): tasks posted with it run on the UI thread.
 */
package org.chromium.content_public.browser;

public final class v {
    public static final org.chromium.base.task.v a = new org.chromium.base.task.v(true);

    private v() {
    }
}
