/*
 * Exposes one navigation entry as a HistoryItem whose URL, title, original URL and favicon are
 * read once at construction, so later reassignment of the entry's fields is not seen. clone and
 * copyItem both go through copy, which builds a new snapshot holding the same String and Bitmap
 * references.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;

import com.uc.aosp.android.webkit.HistoryItem;

import org.chromium.content_public.browser.NavigationEntry;

public final class NavigationEntrySnapshot extends HistoryItem {
    private final String url;

    private final String title;

    private final String originalUrl;

    private final Bitmap favicon;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final HistoryItem copyItem() {
        return copy();
    }

    NavigationEntrySnapshot(NavigationEntry entry) {
        this.url = entry.b;
        this.title = entry.c;
        this.originalUrl = entry.f;

        this.favicon = entry.g;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getOriginalUrl() {
        return this.originalUrl;
    }

    @Override
    public final Bitmap getFavicon() {
        return this.favicon;
    }

    /**
     * Used only by copy, so a duplicate can be made without a source entry.
     */
    private NavigationEntrySnapshot(String url, String title, String originalUrl, Bitmap favicon) {
        this.url = url;
        this.title = title;
        this.originalUrl = originalUrl;
        this.favicon = favicon;
    }

    /**
     * The Bitmap is not duplicated; both snapshots point at the same object.
     */
    public final synchronized NavigationEntrySnapshot copy() {
        return new NavigationEntrySnapshot(url, title, originalUrl, favicon);
    }
}
