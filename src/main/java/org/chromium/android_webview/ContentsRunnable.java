/*
 * Holds an AwContents and a URL array; when run, it passes both, plus the contents' a field, to
 * au.c().a unless contents.a(0) returns true.
 */
package org.chromium.android_webview;

final class ContentsRunnable implements Runnable {
    private final String[] urls;
    private final AwContents contents;

    public void run() {
        AwContents contents = this.contents;
        String[] urls = this.urls;
        if (!this.contents.a(0)) {
            au.c().a(contents.a, contents, urls);
        }
    }

    ContentsRunnable(AwContents contents, String[] prefetchUrls) {
        this.contents = contents;
        this.urls = prefetchUrls;
    }
}
