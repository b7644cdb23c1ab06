/*
 * Stand-in for the UC web core's page visibility (org.chromium.android_webview, native web core's Java, a host that is not
 * here): a page is visible while its contents' page state says so and they are not destroyed.
 */
package org.chromium.android_webview;

public final class PageVisibility {
    private static final PageVisibility INSTANCE = new PageVisibility();

    public static PageVisibility instance() {
        return INSTANCE;
    }

    public boolean isPageVisible(int pageState, AwContents contents) {
        return pageState == AwContents.PAGE_VISIBLE && !contents.a(0);
    }
}
