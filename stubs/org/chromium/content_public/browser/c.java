/*
 * Stand-in for Chromium's BrowserTaskExecutor of the native web core's Java (not served; the core's renamed build calls
 * it content_public.browser.c, its registered flag a): the content layer's task executor, registered once with PostTask.
 */
package org.chromium.content_public.browser;

public final class c {
    public static boolean a;
}
