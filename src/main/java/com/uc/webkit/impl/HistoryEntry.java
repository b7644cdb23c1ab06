/*
 * Models one back-forward entry. EntryState keeps what survives without live contents: URLs,
 * title, POST flag, page scale and an opaque saved blob. An optional AwContents holds the live
 * page and its own steps. While contents are gone (null, or contents.a(0) is true), the step and
 * URL methods fall back to state, reporting one step at index 0 and progress 100. detachContents
 * saves state and drops the contents; attachContents installs new contents and applies the saved
 * blob once. LoadState.status is set to 0, 1 or 2 by load, resume, markStale, detachContents and
 * saveToCache, and markLoaded leaves a status of 3 unchanged.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.uc.aosp.android.webkit.WebViewHost;
import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.ah;
import org.chromium.android_webview.au;
import org.chromium.android_webview.be;
import org.chromium.base.KLogImpl;
import org.chromium.base.ThreadUtils;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.content_public.browser.k;
import org.chromium.content_public.browser.o;

public class HistoryEntry {
    EntryState state;
    AwContents contents;
    public int height;
    int cacheId;
    boolean isSpecialHome;
    /**
     * Locked entries are skipped by EntryCache.evictEntries. pushEntry and reattachCurrent set
     * this flag, and saveToCache clears it.
     */
    boolean locked;
    boolean frozen;
    o navigationList;
    private int savedOffset;
    int scrollX;
    int scrollY;
    public int width;
    AwContents parentContents;
    /**
     * Step count recorded by updateProgress, starting at 1. getForwardSteps measures against it,
     * and restoreState reads it from the Parcel.
     */
    int pageIndex;
    LoadState loadState;
    boolean suspended;
    boolean preview;

    public HistoryEntry(final EntryState state) {
        this.isSpecialHome = false;
        this.locked = false;
        this.frozen = false;
        this.navigationList = null;
        this.savedOffset = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.parentContents = null;
        this.pageIndex = 1;
        this.loadState = new LoadState();
        this.suspended = false;
        this.preview = false;
        this.state = state;
        this.updateSpecialHome();
        this.loadState.status = 0;
    }

    public HistoryEntry(final AwContents contents, final String originalUrl, final boolean b) {
        this.isSpecialHome = false;
        this.locked = false;
        this.frozen = false;
        this.navigationList = null;
        this.savedOffset = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.parentContents = null;
        this.pageIndex = 1;
        this.loadState = new LoadState();
        this.suspended = false;
        this.preview = false;
        this.contents = contents;
        this.state = new EntryState();
        this.state.url = originalUrl;
        this.state.originalUrl = originalUrl;
        this.state.isPost = b;
        this.updateSpecialHome();
        this.loadState.status = 0;
    }

    /**
     * Installs contents, which must not be null. The saved navigationList is cleared because the
     * live contents now supply it. A saved blob is restored and then nulled, so it is applied only
     * once; the special home entry never restores one.
     */
    public final void attachContents(final AwContents contents) {
        require(contents != null);
        this.contents = contents;
        this.navigationList = null;
        this.resetZoom();
        if (!this.isSpecialHome && this.state.opaqueState != null) {
            this.restoreContents(this.state.opaqueState);
            this.state.opaqueState = null;
            this.loadState.status = 1;
        }
    }

    public final boolean canGoBackInContents() {
        return !this.isContentsGone() && this.contents.p();
    }

    /**
     * False whenever contents are gone, which makes BackForwardList walk across entries instead.
     */
    public final boolean canNavigateBy(final int n) {
        return !this.isContentsGone() && this.contents.e(n);
    }

    public final boolean canGoForwardInContents() {
        return !this.isContentsGone() && this.contents.q();
    }

    /**
     * Does nothing while contents are gone. A null frameSource, or one identical to contents.i,
     * marks the load state as loaded.
     */
    public final void markStale(final ah frameSource) {
        if (this.isContentsGone()) {
            return;
        }
        if (frameSource == null || this.contents.i == frameSource) {
            this.loadState.markLoaded();
        }
    }

    /**
     * Clears state and sets it to null, so the entry must not be used afterwards.
     * EntryCache.removeEntry calls this only for entries with live contents.
     */
    public final void release() {
        this.state.clear();
        this.state = null;
        this.navigationList = null;
        this.clearContents();
    }

    public final boolean isOwnedBy(final ah frameSource) {
        return !this.isContentsGone() && this.contents.i == frameSource;
    }

    public final int getProgress() {
        if (this.isContentsGone()) {
            return 100;
        }
        return this.contents.j();
    }

    /**
     * Current step inside the contents, clamped to 0 when negative and 0 when contents are gone.
     */
    public final int getNavigationIndex() {
        if (this.isContentsGone()) {
            return 0;
        }
        final int k = this.contents.h_3.k();
        return (k >= 0) ? k : 0;
    }

    /**
     * Difference between the value getStepCount returns when positive and the recorded pageIndex,
     * or 0 when contents are gone or report no steps. A non-zero result is what makes
     * BackForwardList call updateProgress.
     */
    public final int getForwardSteps() {
        if (this.isContentsGone()) {
            return 0;
        }
        final int l = this.contents.h_3.l();
        if (l > 0) {
            return l - this.pageIndex;
        }
        return 0;
    }

    /**
     * Never below 1, so a gone or empty entry still counts as one step in flat offsets.
     */
    public final int getStepCount() {
        if (this.isContentsGone()) {
            return 1;
        }
        final int l = this.contents.h_3.l();
        return (l > 0) ? l : 1;
    }

    public final void goToOffset(final int n) {
        if (this.isContentsGone()) {
            return;
        }
        this.contents.h_3.b(n);
    }

    public final boolean hasState() {
        return this.state.opaqueState != null;
    }

    /**
     * Applies scrollX and scrollY before loading, then sets status to 1 unless it is already 2.
     */
    public final void load(final k k) {
        this.contents.s.a(this.scrollX, this.scrollY);
        this.contents.a(k);
        if (!this.loadState.isLoaded()) {
            this.loadState.status = 1;
        }
    }

    /**
     * Reloads the original URL. A POST entry uses parameters from k.a with a form-urlencoded
     * Content-Type header stored in field f; other entries use a plain k built from the URL. Gone
     * contents skip the reload.
     */
    public final void reloadCurrentUrl() {
        if (this.isContentsGone()) {
            return;
        }
        k params;
        if (this.state.isPost) {
            params = k.a(this.getOriginalUrl(), null);
            final Map<String, String> f = new HashMap<String, String>();
            f.put("Content-Type", "application/x-www-form-urlencoded");
            params.f = f;
        }
        else {
            params = new k(this.getOriginalUrl());
        }
        this.load(params);
    }

    /**
     * True while suspended, or when status is 0 or 3; statuses 1 and 2 are not ready.
     */
    public final boolean isReady() {
        if (this.suspended) {
            return true;
        }
        final LoadState loadState = this.loadState;
        return loadState.status == 0 || 3 == loadState.status;
    }

    public final boolean isIdle() {
        return this.loadState.status == 0;
    }

    /**
     * The home entry always returns its fixed URL. Otherwise state.originalUrl is used, falling
     * back to contents.t() when it is empty, and an empty string is returned in place of null.
     */
    public final String getOriginalUrl() {
        if (this.isSpecialHome) { // 特殊首页
            return "ext:lp:home";
        }
        String s;
        if ((s = this.state.originalUrl) == null || s.isEmpty()) {
            if (this.contents != null) {
                s = this.contents.t();
            }
        }
        if (s == null) {
            return new String("");
        }
        return s;
    }

    /**
     * saveState must run before clearContents, because it reads the contents that are about to be
     * dropped; status returns to 0.
     */
    public final void detachContents() {
        this.saveState();
        this.loadState.status = 0;
        this.clearContents();
    }

    /**
     * Almost every method checks this first, treating null contents and contents.a(0) being true
     * alike.
     */
    public final boolean isContentsGone() {
        return this.contents == null || this.contents.a(0);
    }

    public final void resume() {
        if (this.isContentsGone()) {
            return;
        }
        this.contents.o();
        this.loadState.status = 1;
        this.suspended = false;
    }

    public final boolean captureThumbnail(final Bitmap bitmap) {
        return !this.isContentsGone() && this.contents.a(bitmap, this.preview);
    }

    private boolean restoreContents(final byte[] array) {
        require(array != null);
        return this.contents.a(array);
    }

    /**
     * Refreshes URL, title and POST flag from the contents unless this is home. It then stores
     * contents.K() as the blob that attachContents restores and, except for home, keeps
     * contents.u() as navigationList for use after the contents are dropped.
     */
    public final void saveState() {
        if (this.contents == null) {
            return;
        }
        if (!this.isSpecialHome && this.contents.l() != null) {
            this.updateNavigation(this.contents.l(), this.contents.t(), this.contents.v(), this.state.isPost);
        }
        this.state.opaqueState = this.contents.K();
        if (!this.isSpecialHome) {
            this.navigationList = this.contents.u();
        }
    }

    public final boolean isHeightDifferent(final int n) {
        return this.height != n;
    }

    /**
     * The contents' client must be a CachingContentsClient, otherwise require throws a
     * RuntimeException.
     */
    public final void markFromCache() {
        if (this.isContentsGone()) {
            return;
        }
        final ah i = this.contents.i;
        require(i instanceof CachingContentsClient);
        ((CachingContentsClient) i).fromCache = true;
    }

    public final void restoreFromCache() {
        if (this.isContentsGone()) {
            return;
        }
        final AwContents contents = this.contents;
        KLogImpl.log(0, "",
                        "AwContents.onRestoreFromBFCache, this:"
                                        + String.valueOf(contents));
        if (!contents.a(1)) {
            contents.s.a(-1, "");
            au.c().o(contents.a, contents);
            for (final AwContents.o observer : contents.ar) {
                observer.b();
            }
            final be s = contents.S;
            // -33 equals ~0x20, so this clears the 0x20 bit that the saveToCache runnable sets.
            s.a &= -33;
            s.d();
            if (contents.aA && contents.az_2 != null) {
                contents.a(contents.az_2, 0, 0, 0);
            }
        }
        this.contents.I();
    }

    public final void freeze() {
        if (this.isContentsGone()) {
            return;
        }
        this.contents.n();
        this.markFromCache();
    }

    /**
     * Prepares the entry for caching. It flags the client as from cache, posts follow-up work to
     * the UI thread, resets a status of 1 to 0, unlocks the entry so EntryCache may detach its
     * contents, and records the host size and page scale.
     */
    public final void saveToCache(final WebViewHost webViewHost) {
        if (this.isContentsGone()) {
            return;
        }
        this.markFromCache();
        final AwContents contents = this.contents;
        if (!contents.a(1)) {
            au.c().r(contents.a, contents);
        }
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The runnable runs later, so the contents may have been detached in between, and
                // it returns early in that case.
                if (HistoryEntry.this.isContentsGone()) {
                    return;
                }
                HistoryEntry.this.isContentsGone();
                final AwContents contents = HistoryEntry.this.contents;
                KLogImpl.log(0, "",
                                "AwContents.onSaveToBFCache, this:"
                                                + String.valueOf(contents));
                if (!contents.a(1)) {
                    au.c().q(contents.a, contents);
                    for (final AwContents.o observer : contents.ar) {
                        observer.a();
                    }
                    final be s = contents.S;
                    s.a |= 0x20;
                    s.d();
                }
            }
        });
        final LoadState loadState = this.loadState;
        if (1 == loadState.status) {
            loadState.status = 0;
        }
        this.locked = false;
        this.width = webViewHost.getWidth();
        this.height = webViewHost.getHeight();
        if (!this.isContentsGone()) {
            state.pageScale = this.contents.G;
        }
    }

    /**
     * A null s keeps the previous originalUrl. url, title and isPost are always overwritten, then
     * the home flag is recomputed.
     */
    public final void updateNavigation(final String url, final String s,
                    final String title, final boolean isPost) {
        this.state.url = url;
        if (s != null) {
            this.state.originalUrl = s;
        }
        this.state.title = title;
        this.state.isPost = isPost;
        this.updateSpecialHome();
    }

    /**
     * Falls back to contents.v() only when the stored title is empty and contents exist; it can
     * still return null.
     */
    public final String getTitle() {
        String s;
        if (((s = this.state.title) == null || s.isEmpty())
                        && this.contents != null) {
            s = this.contents.v();
        }
        return s;
    }

    /**
     * Records in savedOffset and pageIndex the values that getRawIndex and getStepCount read,
     * storing 0 as 1. Contents must not be null.
     */
    public final void updateProgress() {
        require(this.contents != null);
        this.savedOffset = this.contents.h_3.k();
        this.pageIndex = this.contents.h_3.l();
        if (this.pageIndex == 0) {
            this.pageIndex = 1;
        }
    }

    public final NavigationEntry toNavigationEntry(final int n) {
        return new NavigationEntry(n, this.getCurrentUrl(),
                        this.getOriginalUrl(), this.getOriginalUrl(),
                        (this.parentContents == null) ? ""
                                        : this.parentContents.t(),
                        this.getTitle(), null, 0, 0L);
    }

    /**
     * Home returns its fixed URL. Gone contents return state.url as is, possibly null. Live
     * contents prefer contents.l(), then state.url, then an empty string.
     */
    public final String getCurrentUrl() {
        if (this.isSpecialHome) { // 特殊首页
            return "ext:lp:home";
        }
        if (this.isContentsGone()) {
            return this.state.url;
        }
        String s;
        if ((s = this.contents.l()) == null || s.isEmpty()) {
            s = this.state.url;
        }
        if (s == null) {
            return new String("");
        }
        return s;
    }

    public final String getPreviousUrl() {
        if (!this.isContentsGone()) {
            return this.contents.h_3.m();
        }
        return null;
    }

    public final String getNextUrl() {
        if (!this.isContentsGone()) {
            return this.contents.h_3.n();
        }
        return null;
    }

    /**
     * The log fires only when the entry was already home before this recomputation. An originalUrl
     * equal to the home literal sets isSpecialHome and overwrites the title.
     */
    private void updateSpecialHome() {
        if (this.isSpecialHome) {
            org.chromium.base.UcLog.logInfo("bfcache", "updateForSpecialHomePage, this=" + String
                            .valueOf(this) + ", OriginalUrl: "
                            + this.state.originalUrl);
        }
        if (this.isSpecialHome = "ext:lp:home"
                        .equals(this.state.originalUrl)) { // 特殊首页
            this.state.title = "ext:uc:home";
        }
    }

    /**
     * The old width and height are passed to contents.a before they are overwritten, and the call
     * is skipped when the size is unchanged.
     */
    public final void setSize(final int n, final int n2) {
        if (this.isContentsGone()) {
            return;
        }
        if (this.height != n2 || this.width != n) {
            this.contents.a(n, n2, this.width, this.height);
        }
        this.height = n2;
        this.width = n;
    }

    private static void require(final boolean b) {
        if (!b) {
            throw new RuntimeException();
        }
    }

    private void resetZoom() {
        this.state.zoomLevel = 0.0f;
    }

    private void clearContents() {
        if (this.contents != null) {
            this.contents.e();
            this.contents = null;
        }
        this.parentContents = null;
    }

    /**
     * Unlike getNavigationIndex this value is not clamped, and home always counts as index 0.
     */
    public final int getRawIndex() {
        if (this.isContentsGone() || this.isSpecialHome) {
            return 0;
        }
        return this.contents.h_3.k();
    }

    public final void attachView(final View view) {
        if (this.isContentsGone()) {
            return;
        }
        this.contents.a(view);
    }

    public final void scrollVertical(final int n) {
        if (this.isContentsGone()) {
            return;
        }
        this.contents.h(n);
    }

    /**
     * status starts at 0. markLoaded turns any value except 3 into 2, and isLoaded tests for 2.
     */
    static final class LoadState {
        short status;

        private LoadState() {
            this.status = 0;
        }

        public final boolean isLoaded() {
            return 2 == this.status;
        }

        public final void markLoaded() {
            if (this.status != 3) {
                this.status = 2;
            }
        }
    }

    static final class EntryState {
        public float zoomLevel;
        public byte[] opaqueState;
        public String originalUrl;
        public float pageScale;
        public String title;
        public String url;
        public boolean isPost;

        public EntryState() {
            this.pageScale = 1.0f;
        }

        /**
         * Resets URLs, title, blob and zoom, but keeps pageScale and isPost.
         */
        public final void clear() {
            this.url = null;
            this.originalUrl = null;
            this.title = null;
            this.opaqueState = null;
            this.zoomLevel = 0.0f;
        }

        /**
         * Reads the keys IsPost (as a non-zero int), Opaque, OriginalUrl, PageScale (default 1.0),
         * Title and Url. zoomLevel is not read and stays 0.
         */
        EntryState(final Bundle bundle) {
            this.isPost = (bundle.getInt("IsPost", 0) != 0);
            this.opaqueState = bundle.getByteArray("Opaque");
            this.originalUrl = bundle.getString("OriginalUrl");
            this.pageScale = bundle.getFloat("PageScale", 1.0f);
            this.title = bundle.getString("Title");
            this.url = bundle.getString("Url");
        }
    }
}
