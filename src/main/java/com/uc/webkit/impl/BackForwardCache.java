/*
 * Keeps, per WebView host, a back-forward list of history entries whose pages each get their own
 * AwContents, so moving through history can swap a kept page back in instead of loading it again.
 * Navigation requests enter through handleNavigation, where navigateTo may create an uncommitted
 * currentEntry with fresh contents; commitLoad later appends it to the list and makes its contents
 * the host's. goBack, goForward and goToIndex first suspend that uncommitted entry, then
 * switchEntry reactivates the target's contents or restoreEntry rebuilds them. Instances sit in a
 * static map keyed by host and share one EntryCache, which CacheSizeTask trims; release tears an
 * instance down and sets destroyed, which many of its methods check.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.StrictMode;

import com.uc.aosp.android.webkit.HistoryItem;
import com.uc.aosp.android.webkit.HistoryList;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.aosp.android.webkit.WebViewProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.chromium.android_webview.AwContents;
import org.chromium.base.CommandLine;
import org.chromium.base.UcLog;
import org.chromium.base.MemoryPressureListener;
import org.chromium.base.ThreadUtils;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.memory.MemoryPressureCallback;
import org.chromium.base.task.PostTask;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.content_public.browser.NavigationEntry;

public final class BackForwardCache implements AwWebViewNavigationControllerClient.NavigationDelegate {
    /**
     * One cache per WebViewHost, added to only in the synchronized getInstance and removed from
     * only in the synchronized release; CacheSizeTask reads its size as the number of live
     * instances.
     */
    static LinkedHashMap<WebViewHost, BackForwardCache> instances;
    /**
     * True while a CacheSizeTask is outstanding; scheduleTrim ignores further requests until
     * CacheSizeTask.a(Object) resets it, so bursts of requests collapse into one task.
     */
    static boolean trimScheduled;
    private static MemoryPressureHandler memoryListener;
    ChromiumWebViewAdapter host = null;
    /**
     * Committed entries and the current position; set to null by release.
     */
    BackForwardList history = null;
    private AwWebViewNavigationControllerClient navClient = null;
    /**
     * Entry created by navigateTo for a load that is not yet in history. commitLoad appends it and
     * detachCurrent then clears the field, while suspendCurrent discards it instead; null when no
     * such load exists.
     */
    HistoryEntry currentEntry = null;
    private SettingsListener settingsListener = null;
    boolean destroyed = false;
    /**
     * Set when switchEntry posts a RestoreHistoryTask for a page that was not ready; every
     * activate clears it.
     */
    boolean restorePending = false;
    NavigationFilter navigationFilter = null;

    /**
     * Off when ak.D is set or the webview-disable-bfcache-support switch is on the command line;
     * getInstance then returns null and navigateTo always answers KIND_NONE.
     */
    public static boolean isEnabled() {
        if (org.chromium.base.ak.D) {
            return false;
        } else {
            return !CommandLine.getInstance().hasSwitch("webview-disable-bfcache-support");
        }
    }

    /**
     * Counts pages across all instances, because every instance uses the same
     * EntryCache.getInstance().
     */
    public static int getCachedPageCount() {
        return EntryCache.getInstance().liveCount.get();
    }

    /**
     * policy is 1 from the history notifications below or the memory-pressure level from
     * MemoryPressureHandler, and fromSettings picks the settings rule over the /proc/meminfo one;
     * the work runs on AsyncTask.THREAD_POOL_EXECUTOR.
     */
    public static void scheduleTrim(int policy, boolean fromSettings) {
        if (!trimScheduled) {
            trimScheduled = true;
            new CacheSizeTask(policy, fromSettings).a(org.chromium.base.task.AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reached only through getInstance. Building SettingsListener registers it with GlobalSettings
     * and reapplies the CachePageNumber capacity to the shared EntryCache.
     */
    private BackForwardCache(ChromiumWebViewAdapter host) {
        assert host != null;
        this.host = host;
        this.history = new BackForwardList();
        this.navClient = new AwWebViewNavigationControllerClient(this);
        this.settingsListener = new SettingsListener();
        this.navigationFilter = new NavigationFilter(this);
    }

    /**
     * Calls trimForward before pushEntry, then builds a snapshot at the entry's own navigation
     * index and hands it to postHistoryItem, which delivers it on the UI thread.
     */
    public final void addEntry(HistoryEntry entry) {
        this.history.trimForward();
        this.history.pushEntry(entry);
        HistoryItem item = new NavigationEntrySnapshot(entry.toNavigationEntry(entry.getNavigationIndex()));
        postHistoryItem(item);
    }

    /**
     * Returns null when the feature is off or provider.isAttached() is true, and in the latter
     * case no instance may already be registered for the host. Otherwise it returns the registered
     * cache or creates and registers one. A provider that is not a ChromiumWebViewAdapter throws
     * RuntimeException.
     */
    public static synchronized BackForwardCache getInstance(WebViewHost webViewHost) {
        if (!isEnabled()) {
            return null;
        } else {
            WebViewProvider provider = webViewHost.provider;
            requireTrue(provider instanceof ChromiumWebViewAdapter);
            if (provider.isAttached()) {
                UcLog.logWarning("bfcache", "Application attempted to call on a destroyed WebView", new Throwable());
                requireTrue(!instances.containsKey(webViewHost));
                return null;
            } else if (instances.containsKey(webViewHost)) {
                return instances.get(webViewHost);
            } else {
                BackForwardCache cache = new BackForwardCache((ChromiumWebViewAdapter) provider);
                instances.put(webViewHost, cache);
                return cache;
            }
        }
    }

    /**
     * Order matters here: destroyed is set first so posted tasks and later calls return early,
     * suspendCurrent discards an uncommitted load, and then the inactive entries and the current
     * one leave entryCache and the index is reset to -1, all before references are dropped. For a
     * host with no registered cache nothing happens.
     */
    public static synchronized void release(WebViewHost webViewHost) {
        if (instances.containsKey(webViewHost)) {
            BackForwardCache cache = instances.remove(webViewHost);
            if (cache != null) {
                cache.destroyed = true;
                cache.suspendCurrent();
                BackForwardList list = cache.history;
                if (list.totalSize() != 0) {
                    list.releaseInactiveEntries();
                    // The current entry is removed on its own after the inactive ones, so its id
                    // has to be read before entryIds is cleared.
                    Integer cacheId = list.entryIds.get(list.currentIndex);
                    list.entryCache.removeEntry(cacheId);
                    list.entryIds.clear();
                    list.currentIndex = -1;
                }
                list.entryCache = null;
                cache.history = null;
                AwWebViewNavigationControllerClient client = cache.navClient;
                client.delegate = null;
                // The native navigation client is unregistered only when it holds a nonzero
                // handle; the delegate is nulled first in either case.
                if (client.nativeHandle != 0L) {
                    NavigationControllerNatives.getInstance().unregister(client.nativeHandle, client);
                }
                cache.navClient = null;
                cache.host = null;
                SettingsListener listener = cache.settingsListener;
                GlobalSettings.getInstance().removeListener(listener);
                cache.settingsListener = null;
            }
        }
    }

    /**
     * The request is consumed when navigationFilter commits a prerender for request.i or
     * request.a. Otherwise a timestamp goes into request.f, a request whose i equals the committed
     * entry's URL returns false, and any other request goes through navigateTo and then
     * navigateByOffset, whose result is returned.
     */
    public final boolean handleNavigation(org.chromium.content_public.browser.k request) {
        if (this.navigationFilter != null
                && ((request.i != null
                && this.navigationFilter.commitPrerender(request.i, System.currentTimeMillis()))
                || this.navigationFilter.commitPrerender(request.a, System.currentTimeMillis()))) {
            return true;
        } else {
            // request.f may arrive null; it is created so the timestamp can be stored, and
            // navigateByOffset also writes into it.
            if (request.f == null) {
                request.f = new HashMap<>();
            }
            request.f.put(org.chromium.base.timing.b_2.a(8972689), Long.toString(System.currentTimeMillis()));
            String referer = request.i;
            if (2 == request.c) {
                getContents().i.q();
            }
            // Returns false without touching currentEntry or the history list.
            if (referer != null && this.history.currentEntry() != null
                    && referer.equals(this.history.currentEntry().getCurrentUrl())) {
                return false;
            } else {
                // replaceMode is true only when request.c is 1, and when it is 2 request.i stands
                // in for the current URL.
                boolean replaceMode = 1 == request.c;
                String url = request.a;
                String currentUrl = url;
                if (2 == request.c) {
                    currentUrl = request.i;
                }
                // navigateTo only ever returns KIND_NONE or KIND_LOAD, so navigateByOffset either
                // loads into the new entry or returns false.
                int action = navigateTo(request.a, currentUrl, replaceMode, false);
                return navigateByOffset(action, request);
            }
        }
    }

    // Returns one of the CacheKind values telling how the request is to be loaded.
    final int navigateTo(String url, String currentUrl, boolean replaceMode, boolean noReuseCache) {
        // Unsupported URLs, a disabled feature or an EntryCache capacity of 0 all give KIND_NONE.
        // A special-home uncommitted entry is handled first, and an idle uncommitted entry, or a
        // top page on about:blank, is reused in place unless noReuseCache is set. Going to the
        // committed entry's own URL without replaceMode also gives KIND_NONE; otherwise a fresh
        // entry with new contents replaces the uncommitted one and is attached to navClient,
        // giving KIND_LOAD.
        if (!isSupportedUrl(url) || !isEnabled()) {
            return CacheKind.KIND_NONE;
        } else {
            EntryCache.getInstance();
            if (EntryCache.capacity == 0) {
                return CacheKind.KIND_NONE;
            } else {
                if (this.currentEntry != null) {
                    // A special-home entry with a URL is marked stale and frozen, its client is
                    // given the original URL and the title, caching is turned off on the top
                    // client, and commitLoad(null) is called.
                    if (this.currentEntry.getCurrentUrl() != null && this.currentEntry.isSpecialHome) {
                        this.currentEntry.markStale(null);
                        this.currentEntry.freeze();
                        if (!this.currentEntry.isContentsGone()) {
                            AwContents contents = this.currentEntry.contents;
                            contents.i.g(this.currentEntry.getOriginalUrl());
                        }

                        HistoryEntry historyEntry = this.currentEntry;
                        if (this.currentEntry != null) {
                            AwContents contents = historyEntry.contents;
                            contents.i.f(historyEntry.getTitle());
                            org.chromium.android_webview.ah client = getContents().i;
                            if (client instanceof CachingContentsClient) {
                                ((CachingContentsClient) client).enabled = false;
                            }

                            commitLoad(null);
                        }
                    } else if (!noReuseCache && (this.currentEntry.isIdle() || this.isAboutBlank())) {
                        // currentUrl falls back to url when it is null, so the entry is updated
                        // with the same URL in both places.
                        String againast = currentUrl;
                        if (currentUrl == null) {
                            againast = url;
                        }

                        this.currentEntry.updateNavigation(url, againast, null, replaceMode);
                        return com.uc.webkit.impl.BackForwardCache.CacheKind.KIND_NONE;
                    }

                    // With an uncommitted entry present and noReuseCache set, the result is
                    // KIND_NONE even after the special-home step; without such an entry
                    // noReuseCache has no effect.
                    if (noReuseCache) {
                        return com.uc.webkit.impl.BackForwardCache.CacheKind.KIND_NONE;
                    }
                }

                // Example: the committed entry already shows url and replaceMode is false, so no
                // entry is created and the answer is KIND_NONE.
                if (this.history.currentEntry() != null && url.equals(this.history.currentEntry().getCurrentUrl()) && !replaceMode) {
                    return com.uc.webkit.impl.BackForwardCache.CacheKind.KIND_NONE;
                } else {
                    // The previous uncommitted entry is frozen and released before the field is
                    // overwritten, since the field holds this class's reference to it.
                    this.suspendCurrent();
                    this.currentEntry = this.createEntry(url, replaceMode);
                    this.attachContents(this.currentEntry.contents);
                    return com.uc.webkit.impl.BackForwardCache.CacheKind.KIND_LOAD;
                }
            }
        }
    }

    /**
     * Dispatches on the kind from navigateTo. KIND_LOAD points the uncommitted entry at the
     * request's URL and loads it, or reloads that entry's URL when request is null; KIND_RELOAD
     * resumes the committed current entry; any other kind returns false.
     */
    final boolean navigateByOffset(int kind, org.chromium.content_public.browser.k request) {
        request.f.put(org.chromium.base.timing.b_2.a(15053259), Long.toString(System.currentTimeMillis()));
        String url;
        boolean replaceMode;
        switch (kind) {
            case CacheKind.KIND_LOAD:
                if (request == null) {
                    this.currentEntry.reloadCurrentUrl();
                    break;
                } else {
                    url = request.a;
                    replaceMode = 1 == request.c;
                    String currentUrl = url;
                    // As in handleNavigation, request.c of 2 takes request.i as the current URL;
                    // the state argument is an empty string, and the URL is only set when
                    // request.a is not null.
                    if (2 == request.c) {
                        currentUrl = request.i;
                    }
                    if (url != null) {
                        this.currentEntry.updateNavigation(url, currentUrl, "", replaceMode);
                    }

                    this.currentEntry.load(request);
                    break;
                }
            case CacheKind.KIND_RELOAD:
                this.history.currentEntry().resume();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Called with a contents client, or with null from navigateTo. It stops when destroyed, when
     * the uncommitted entry's contents are gone, when that entry is frozen, or when
     * fromApplication does not own it. With no uncommitted entry it only forwards to the current
     * history entry, unless the top page is about:blank. Otherwise the committed page becomes a
     * still view and is deactivated, the new entry is activated, appended and set as host
     * contents, and attachLoad clears currentEntry.
     */
    public final void commitLoad(org.chromium.android_webview.ah fromApplication) {
        if (this.destroyed) {
            return;
        }
        if (this.currentEntry == null) {
            if (this.isAboutBlank()) {
                return;
            }
            this.attachLoad(fromApplication);
            return;
        }
        if (this.currentEntry.isContentsGone()) {
            return;
        }
        if (this.currentEntry.frozen) {
            return;
        }
        if (fromApplication != null && !this.canHandle(fromApplication)) {
            return;
        }
        if (this.history.currentEntry() != null) {
            this.showEntry(this.history.currentEntry());
        }
        if (this.history.currentEntry() != null) {
            requireTrue(this.history.currentEntry() != this.currentEntry);
            // contents is read before activate swaps the host's contents, so trimNavigationHistory
            // below works on the page being left, not the new one.
            AwContents contents = this.getContents();
            requireTrue(contents != null);
            this.history.trimForward();
            this.activate(this.currentEntry);
            // A load already at progress 100 has its URL passed to client.d of the new entry's
            // contents straight away.
            if (this.currentEntry.getProgress() == 100) {
                this.currentEntry.contents.i.d(this.currentEntry.getCurrentUrl());
            }

            trimNavigationHistory(contents);
        }

        // Whether or not a committed entry existed, the new entry is appended and becomes the
        // host's contents before currentEntry is cleared.
        this.addEntry(this.currentEntry);
        this.host.setContents(this.currentEntry.contents);
        this.attachLoad(fromApplication);
    }

    /**
     * Forwards fromApplication to the current history entry, then hands over any uncommitted entry
     * through detachCurrent.
     */
    private void attachLoad(org.chromium.android_webview.ah fromApplication) {
        this.history.forwardToCurrent(fromApplication);
        if (this.currentEntry != null) {
            this.detachCurrent();
        }
    }

    /**
     * Discards the uncommitted entry: it is frozen, its contents get E() while they still exist,
     * then it is released and the field cleared. Called before history moves, before a new entry
     * is created, and by clearHistory and release.
     */
    public final void suspendCurrent() {
        HistoryEntry entry = this.currentEntry;
        if (entry == null) {
            return;
        }
        this.currentEntry.freeze();
        if (!this.currentEntry.isContentsGone()) {
            this.currentEntry.contents.E();
        }
        this.currentEntry.release();
        this.currentEntry = null;
    }

    /**
     * Turns the uncommitted entry into a cached one after commit. If it has no URL yet, the
     * contents' l(), t() and v() values are copied in first, then locked is set and the field is
     * cleared.
     */
    final void detachCurrent() {
        HistoryEntry entry = this.currentEntry;
        if (entry == null) {
            return;
        }
        entry.markFromCache();
        if (this.currentEntry.getCurrentUrl() == null) {
            AwContents contents = this.currentEntry.contents;
            String url = contents.l();
            String urlAdopted = contents.t();
            String adoptedState = contents.v();
            this.currentEntry.updateNavigation(url, urlAdopted, adoptedState, false);
        }
        this.currentEntry.locked = true;
        this.currentEntry = null;
    }

    public final void clearHistory() {
        if (this.destroyed) {
            return;
        }
        this.suspendCurrent();
        // The uncommitted entry goes first, then the list keeps only its current entry.
        this.history.keepOnlyCurrent();
    }

    public final HistoryList getNavigationHistory() {
        if (this.destroyed) {
            // After release the list is null, so a new NavigationHistory is returned instead.
            return new NavigationHistory(new org.chromium.content_public.browser.o());
        } else {
            return this.history.getNavigationList();
        }
    }

    @Override
    public final boolean canGoTo(int index) {
        if (this.destroyed) {
            return false;
        }
        // The same index is passed to canMoveBy here and to moveBy in goToIndex, so both read it
        // the same way.
        return this.history.canMoveBy(index);
    }

    @Override
    public final void goToIndex(int index) {
        if (this.destroyed) {
            return;
        }
        // Each history move suspends the uncommitted entry before reading the list's current
        // entry, so oldEntry is always the committed page being left.
        this.suspendCurrent();
        WebViewStats.INSTANCE.recordPending();
        HistoryEntry oldEntry = this.history.currentEntry();
        HistoryEntry newEntry = this.history.moveBy(index, true);
        switchEntry(oldEntry, newEntry);
    }

    @Override
    public final boolean hasBackEntry() {
        if (this.destroyed) {
            return false;
        } else {
            return this.history.canGoBack();
        }
    }

    @Override
    public final boolean hasForwardEntry() {
        if (this.destroyed) {
            return false;
        } else {
            return this.history.canGoForward();
        }
    }

    @Override
    public final void goBack() {
        if (this.destroyed) {
            return;
        }
        this.suspendCurrent();
        WebViewStats.INSTANCE.recordPending();
        HistoryEntry oldEntry = this.history.currentEntry();
        HistoryEntry newEntry = this.history.goBack();
        // Throws RuntimeException when there was no current entry or history.goBack returned the
        // same entry.
        requireTrue(oldEntry != null && oldEntry != newEntry);
        switchEntry(oldEntry, newEntry);
    }

    @Override
    public final void goForward() {
        if (this.destroyed) {
            return;
        }
        this.suspendCurrent();
        HistoryEntry oldEntry = this.history.currentEntry();
        // Unlike goBack, a move that cannot happen returns early, without recording stats or
        // switching.
        if (!this.history.canGoForward()) {
            oldEntry.getOriginalUrl();
            return;
        }
        WebViewStats.INSTANCE.recordPending();
        HistoryEntry newEntry = this.history.goForward();
        requireTrue(oldEntry != null && oldEntry != newEntry);
        switchEntry(oldEntry, newEntry);
    }

    @Override
    public final int getHistoryLength() {
        return this.destroyed ? 0 : this.history.totalSize();
    }

    @Override
    public final int getHistoryIndex() {
        // -1 after release.
        if (this.destroyed) {
            return -1;
        } else {
            return this.history.getCurrentPosition();
        }
    }

    @Override
    public final void onEntryCreated(NavigationEntry entry) {
        // A snapshot of each new native entry is delivered to the client before forward entries
        // are trimmed.
        HistoryItem item = new NavigationEntrySnapshot(entry);
        postHistoryItem(item);
        this.history.trimForward();
    }

    @Override
    public final void onEntryIndexChanged(NavigationEntry entry) {
        // For a b value starting with data:, a new NavigationEntry is built from a, d, d, c and e
        // to i, so b itself is not passed on.
        if (entry.b != null && entry.b.startsWith("data:")) {
            entry = new NavigationEntry(entry.a, entry.d, entry.d, entry.c,
                    entry.e, entry.f, entry.g, entry.h, entry.i);
        }

        HistoryItem item = new NavigationEntrySnapshot(entry);
        // The snapshot is tagged with the list's current position.
        postNavigation(item, this.history.getCurrentPosition());
    }

    public final void attachContents(AwContents contents) {
        // Ignored after release, when navClient is null.
        if (this.destroyed) {
            return;
        }
        this.navClient.attachContents(contents);
    }

    /**
     * Reports the committed entry's original URL, never the uncommitted entry's.
     */
    public final String getCurrentUrl() {
        if (this.history.currentEntry() != null) {
            return this.history.currentEntry().getOriginalUrl();
        } else {
            return null;
        }
    }

    /**
     * Makes an entry's contents the live page: they are reattached to the host, caching is turned
     * back on for their client, and I(), d(false) and D() run only when host.setContents returns
     * true. restorePending is cleared on every activation.
     */
    private void activate(HistoryEntry entry) {
        AwContents contents = entry.contents;
        this.host.reattachContents(contents);
        org.chromium.android_webview.ah client = contents.i;
        if (client instanceof CachingContentsClient) {
            ((CachingContentsClient) client).enabled = true;
        }

        if (this.host.setContents(contents)) {
            contents.I();
            contents.d(false);
            contents.D();
        }

        this.restorePending = false;
    }

    /**
     * Counterpart of activate for the page being hidden: caching is turned off on its client, E()
     * runs and d(true) is set.
     */
    private static void deactivate(AwContents contents) {
        org.chromium.android_webview.ah client = contents.i;
        if (client instanceof CachingContentsClient) {
            ((CachingContentsClient) client).enabled = false;
        }

        contents.E();
        contents.d(true);
    }

    /**
     * True only when top contents exist and their l() value starts with about:blank; commitLoad
     * and navigateTo use it to skip a commit or reuse an entry.
     */
    private boolean isAboutBlank() {
        AwContents contents = this.getContents();
        return contents != null && (contents.l() != null && contents.l().startsWith("about:blank"));
    }

    final HistoryEntry getEntry(int index) {
        if (this.destroyed) {
            return null;
        } else {
            return this.history.entryAt(index);
        }
    }

    final AwContents getContents() {
        if (this.destroyed) {
            return null;
        } else {
            return this.host.contents;
        }
    }

    private AwContents createContents() {
        return this.loadContents(new CachingContentsClient(this.host.delegate, this.host.webView));
    }

    /**
     * Builds contents for a prepared CachingContentsClient through the host and reattaches them;
     * createContents uses it with a client made from the host's delegate and view.
     */
    final AwContents loadContents(CachingContentsClient contentsClient) {
        contentsClient.prepare();
        AwContents contents = this.host.createContents(contentsClient, true);
        requireTrue(true);
        this.host.reattachContents(contents);
        return contents;
    }

    /**
     * Shows newEntry after a history move. A null target only calls p() and m() on the top client.
     * Otherwise the old page becomes a still view and the top contents are deactivated; gone
     * contents are rebuilt, ready ones resumed and activated, and others resized if needed,
     * activated and, unless the entry is a preview, replayed through client callbacks with a
     * RestoreHistoryTask 100 ms later.
     */
    final void switchEntry(HistoryEntry oldEntry, HistoryEntry newEntry) {
        if (newEntry == null) {
            WebViewStats.INSTANCE.recordSecond();
            if (this.getContents() != null) {
                org.chromium.android_webview.ah client = this.getContents().i;
                client.p();
                client.m();
            }

        } else {
            if (oldEntry != null) {
                this.showEntry(oldEntry);
            }

            // Gone contents cannot be resumed, so restoreEntry builds new ones; this branch skips
            // the locking and announcement below because restoreEntry sets locked and announces
            // the entry itself.
            if (newEntry.isContentsGone()) {
                WebViewStats.INSTANCE.recordThird();
                this.restoreEntry(newEntry);
            } else {
                AwContents contents = newEntry.contents;
                if (newEntry.isReady()) {
                    newEntry.resume();
                    contents.J();
                    newEntry.restoreFromCache();
                    this.activate(newEntry);
                    WebViewStats.INSTANCE.recordFourth();
                } else {
                    contents.J();
                    // Only a height mismatch triggers setSize, which then passes both current view
                    // dimensions.
                    if (newEntry.isHeightDifferent(this.getViewHeight())) {
                        newEntry.setSize(this.getViewWidth(), this.getViewHeight());
                    }

                    this.activate(newEntry);
                    // Preview entries are activated without replaying callbacks or scheduling a
                    // restore.
                    if (!newEntry.preview) {
                        newEntry.restoreFromCache();
                        contents.i.s();
                        contents.i.j(newEntry.getCurrentUrl());
                        contents.i.c(newEntry.getCurrentUrl());
                        contents.i.g(newEntry.getCurrentUrl());
                        contents.i.m();
                        // restorePending stays true until the next activate; the delayed task
                        // reads history again when it runs.
                        PostTask.a(org.chromium.content_public.browser.v.a, new RestoreHistoryTask(this, contents), 100L);
                        WebViewStats.INSTANCE.recordFifth();
                        this.restorePending = true;
                    } else {
                        WebViewStats.INSTANCE.recordSixth();
                    }
                }

                if (newEntry.getTitle() != null) {
                    contents.i.f(newEntry.getTitle());
                }

                newEntry.locked = true;
                this.history.touchEntry(newEntry.cacheId);
                this.pushHistoryItem(newEntry, this.history.getCurrentPosition());
            }
        }
    }

    // Only http, https, data and file URLs of limited length are cached.
    private static boolean isSupportedUrl(String url) {
        return url.length() <= 9216 && (url.toLowerCase(Locale.ENGLISH).startsWith("http://")
                || url.toLowerCase(Locale.ENGLISH).startsWith("https://")
                || url.toLowerCase(Locale.ENGLISH).startsWith("data:")
                || url.toLowerCase(Locale.ENGLISH).startsWith("file://"));
    }

    final boolean canHandle(org.chromium.android_webview.ah client) {
        // False when there is no uncommitted entry; otherwise whether client owns that entry.
        if (this.currentEntry == null) {
            return false;
        } else {
            return this.currentEntry.isOwnedBy(client);
        }
    }

    final void restoreEntry(HistoryEntry entry) {
        // Rebuilds a page whose contents were dropped. The new contents are attached to navClient
        // before reattachCurrent is tried, and if that returns false nothing more happens.
        // hasState is read before reattachment. Special-home entries replay a fixed run of client
        // callbacks with the original URL and forward to the current entry; other entries reload
        // their URL when no state was kept, then call r().
        AwContents contents = this.createContents();
        this.attachContents(contents);
        entry.locked = true;
        boolean hasSnapshot = entry.hasState();
        if (!this.history.reattachCurrent(contents)) {
            return;
        }

        this.activate(entry);
        this.host.setContents(contents);
        if (entry.isSpecialHome) {
            contents.i.j(entry.getOriginalUrl());
            contents.i.c(entry.getOriginalUrl());
            contents.i.q();
            contents.i.g(entry.getOriginalUrl());
            contents.i.d(entry.getOriginalUrl());
            contents.i.p();
            this.history.forwardToCurrent(null);
        } else {
            if (!hasSnapshot) {
                entry.reloadCurrentUrl();
            }
            contents.i.r();
        }

        this.pushHistoryItem(this.history.currentEntry(), this.history.getCurrentPosition());
    }

    @Override
    public final int getEntryCount() {
        return this.destroyed ? 0 : this.history.totalSize();
    }

    @Override
    public final int getActiveIndex() {
        if (this.destroyed) {
            return -1;
        } else {
            int pos = this.history.getCurrentPosition();
            // An uncommitted entry counts as the slot after the committed one: position 2 with a
            // load in flight reports 3.
            return this.currentEntry != null ? pos + 1 : pos;
        }
    }

    final int getViewWidth() {
        return this.host.webView.getWidth();
    }

    final int getViewHeight() {
        return this.host.webView.getHeight();
    }

    final void drawBackground(Bitmap image, HistoryEntry masterEntry) {
        // Fills the bitmap with host.pendingWebIndex as the colour only when masterEntry's
        // contents are gone; null arguments or live contents leave it untouched.
        if (image != null && masterEntry != null) {
            if (masterEntry.isContentsGone()) {
                Canvas canvas = new Canvas(image);
                canvas.drawColor(this.host.pendingWebIndex);
            }
        }
    }

    final void showEntry(HistoryEntry selectedEntry) {
        // Puts the entry's view on the WebView and deactivates the top contents, which must exist
        // or RuntimeException is thrown.
        selectedEntry.attachView(this.host.webView);
        AwContents topContents = this.getContents();
        requireTrue(topContents != null);
        deactivate(topContents);
    }

    private static void requireTrue(boolean value) {
        // A hard check that throws RuntimeException whether or not Java assertions are enabled.
        if (!value) {
            throw new RuntimeException();
        }
    }

    // Removes every entry after the controller's current index.
    private static void trimNavigationHistory(AwContents contents) {
        // A null controller is ignored. Example: k() of 1 and l() of 4 call c(3) and then c(2);
        // when k() is already l() - 1, nothing is removed.
        NavigationController navCntr = contents.h_3;
        if (navCntr == null) {
            return;
        }

        int index = navCntr.k();

        for (int count = navCntr.l() - 1; index < count; --count) {
            navCntr.c(count);
        }
    }

    private void pushHistoryItem(HistoryEntry master, int position) {
        if (this.destroyed) {
            return;
        }

        // Entries whose contents are gone are not announced.
        if (master != null && !master.isContentsGone()) {
            HistoryItem navEntry = new NavigationEntrySnapshot(master.toNavigationEntry(position));
            this.postNavigation(navEntry, position);
        }
    }

    private void postNavigation(HistoryItem history, int position) {
        // Runs at once on the UI thread, otherwise posts to v.a with no delay; applyNavigation
        // checks destroyed again because a posted task may run after release.
        if (!ThreadUtils.runningOnUiThread()) {
            PostTask.a(org.chromium.content_public.browser.v.a, () -> {
                applyNavigation(history, position);
            }, 0L);
        } else {
            this.applyNavigation(history, position);
        }
    }

    final void applyNavigation(HistoryItem negationEntry, int position) {
        if (this.destroyed) {
            return;
        }
        // The client gets the item and its position, then a meminfo-based trim with policy 1 is
        // requested.
        this.getContents().i.a(negationEntry, position);
        scheduleTrim(1, false);
    }

    private void postHistoryItem(HistoryItem item) {
        // Uses the same thread handling as postNavigation, for newly added items.
        if (!ThreadUtils.runningOnUiThread()) {
            PostTask.a(org.chromium.content_public.browser.v.a, () -> {
                addHistoryItem(item);
            }, 0L);
        } else {
            this.addHistoryItem(item);
        }

    }

    final void addHistoryItem(HistoryItem item) {
        if (this.destroyed) {
            return;
        }
        UcLog.logWarning("bfcache", "#informNewHistoryItem, Awcontents:" + this.getContents() + ", client:" + this.getContents().i);
        this.getContents().i.q.a(item);
        // Each new item also requests a meminfo-based trim with policy 1.
        scheduleTrim(1, false);
    }

    private HistoryEntry createEntry(String marker, boolean replace) {
        // New contents are only created on the UI thread, and assertOnUiThread enforces that.
        ThreadUtils.assertOnUiThread();
        AwContents contents = this.createContents();
        return new HistoryEntry(contents, marker, replace);
    }

    /**
     * Keeps the shared EntryCache capacity equal to the CachePageNumber setting, applied once on
     * construction and again on each change of that key; release removes the listener.
     */
    final class SettingsListener extends org.chromium.base.global_settings.SettingsObserver {
        public SettingsListener() {
            GlobalSettings.getInstance().addListener(this);
            int keepCount = GlobalSettings.getInstance().getIntSetting("CachePageNumber");
            EntryCache.getInstance().setCapacity(keepCount);
        }

        @Override
        public final void onIntChanged(String key, int value) {
            if (key.equals("CachePageNumber")) {
                EntryCache.getInstance().setCapacity(value);
            }
        }
    }

    static {
        // The capacity of 5 only sizes the map. The MemoryPressureHandler is created once, when
        // the class loads, and registers itself there.
        instances = new LinkedHashMap<>(5);
        trimScheduled = false;
        memoryListener = new MemoryPressureHandler();
    }

    // How a navigation is handled: normal load, load into a new cached entry, or resume the current one.
    static final class CacheKind {
        public static final int KIND_NONE = 1;
        public static final int KIND_LOAD = 2;
        public static final int KIND_RELOAD = 3;
        private static final int[] KINDS = {KIND_NONE, KIND_LOAD, KIND_RELOAD};

        public static int[] values() {
            // Returns a copy so callers cannot change KINDS.
            return KINDS.clone();
        }

        protected CacheKind() {
        }
    }

    /**
     * Turns each memory-pressure signal into a settings-based trim, with the level as the policy.
     */
    static final class MemoryPressureHandler implements MemoryPressureCallback {
        public MemoryPressureHandler() {
            MemoryPressureListener.addCallback(this);
        }

        @Override
        public final void onPressure(int level) {
            BackForwardCache.scheduleTrim(level, true);
        }
    }

    /**
     * a() decides how many cached pages to evict; a(Object) evicts that many and clears
     * trimScheduled.
     */
    static final class CacheSizeTask extends org.chromium.base.task.AsyncTask {
        private int policy;
        private boolean fromSettings;

        // Works out how many cached pages to evict, from /proc/meminfo or from the global settings.
        @Override
        public final Object a() {
            // Settings path (fromSettings true, policy 1 or 2): with 8 cached pages and 2
            // instances, 6 are available. Policy 2 keeps getCachePageNumberOnCritical(), or 2 when
            // that is negative, so 4 are evicted; policy 1 with a negative moderate setting keeps
            // round(6 × 0.5) = 3 and evicts 3. If fewer are available than kept, 0 are evicted,
            // and a 0 becomes 1 when getCachePageFreeFirstThanKeep() is set. Any other policy on
            // this path gives 0.
            int policy = this.policy;
            boolean fromSettings = this.fromSettings;
            int trimAmount = 0;
            if (!fromSettings) {
                MemInfo mi = new MemInfo();
                // Disk reads are allowed just for this read, and the saved StrictMode policy is
                // restored in finally; an IOException is ignored and whatever values are already
                // set get used.
                StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();

                try {
                    mi.total = 0L;
                    mi.free = 0L;
                    mi.cached = 0L;
                    FileInputStream lowmemFile = new FileInputStream("/proc/meminfo");
                    int len = lowmemFile.read(mi.buffer);
                    lowmemFile.close();
                    int BUFLEN = mi.buffer.length;
                    int count = 0;

                    // Scans byte by byte for the four keys; after a match the position skips the
                    // key name and parseLongAt reads the number after it, then the inner loop
                    // moves on to the next newline byte (10). The scan stops once four keys have
                    // matched.
                    for (int nextLinePos = 0; nextLinePos < len && count < 4; ++nextLinePos) {
                        if (MemInfo.matchesAt(mi.buffer, nextLinePos, "MemTotal")) {
                            nextLinePos += 8;
                            mi.total = MemInfo.parseLongAt(mi.buffer, nextLinePos);
                            ++count;
                        } else if (MemInfo.matchesAt(mi.buffer, nextLinePos, "MemFree")) {
                            nextLinePos += 7;
                            mi.free = MemInfo.parseLongAt(mi.buffer, nextLinePos);
                            ++count;
                        } else if (MemInfo.matchesAt(mi.buffer, nextLinePos, "Cached")) {
                            nextLinePos += 6;
                            mi.cached = MemInfo.parseLongAt(mi.buffer, nextLinePos);
                            ++count;
                        } else if (MemInfo.matchesAt(mi.buffer, nextLinePos, "Buffers")) {
                            nextLinePos += 7;
                            mi.buffers = MemInfo.parseLongAt(mi.buffer, nextLinePos);
                            ++count;
                        }

                        while (nextLinePos < BUFLEN && mi.buffer[nextLinePos] != 10) {
                            ++nextLinePos;
                        }
                    }
                } catch (IOException e) {
                } finally {
                    StrictMode.setThreadPolicy(savedPolicy);
                }

                // Example with 12 cached pages: a sum of 400000 with avail 300000 passes the outer
                // test, and since 400000 < 500000 and 300000 > 240000 the result is 12/6 = 2. With
                // a sum of 900000 and avail 800000, 800000 < 900000 and 800000 > 720000, giving
                // 12/10 = 1. With avail at least the sum, policy 2 gives 12/2 = 6 and other
                // policies 12/6 = 2. A sum above 1000000 needs avail ≥ 250000 and at least 6
                // pages.
                long freeAndCached = mi.free + mi.cached + mi.buffers;
                long avail = MemInfo.availableMemory();
                int count = BackForwardCache.getCachedPageCount();
                if (freeAndCached <= 1000000L || avail >= 250000L && count >= 6) {
                    if (freeAndCached < 500000L && avail > 3L * freeAndCached / 5L) {
                        trimAmount = count / 6;
                    } else if (avail < freeAndCached) {
                        if (avail > 4L * freeAndCached / 5L) {
                            trimAmount = count / 10;
                        }
                    } else {
                        trimAmount =
                                2 == policy ? count / 2 : count / 6;
                    }
                }
            } else if (policy == 2 || policy == 1) {
                int count = BackForwardCache.getCachedPageCount();
                int instanceCount = BackForwardCache.instances.size();
                // Nothing is evicted unless there are more cached pages than live instances.
                if (count > instanceCount) {
                    int available = count - instanceCount;
                    assert available > 0;

                    int keepCount = 2;
                    if (policy == 2) {
                        int val = GlobalSettings.getInstance().getCachePageNumberOnCritical();
                        keepCount = val >= 0 ? val : keepCount;
                    } else {
                        assert policy == 1;
                        keepCount = GlobalSettings.getInstance().getCachePageNumberOnModerate();
                        if (keepCount < 0) {
                            keepCount = Math.round((float) available * 0.5F);
                        }
                    }

                    assert keepCount >= 0;

                    if (available >= keepCount) {
                        trimAmount = available - keepCount;
                        assert trimAmount >= 0;
                        assert trimAmount <= available;

                        if (GlobalSettings.getInstance().getCachePageFreeFirstThanKeep() && trimAmount == 0) {
                            trimAmount = 1;
                        }
                    }
                }
            }

            return trimAmount;
        }

        @Override
        public final void a(Object result) {
            int trimAmount = (Integer) result;
            // Evicts from the shared EntryCache, then clears trimScheduled so the next
            // scheduleTrim can start a new task.
            EntryCache.getInstance().evictEntries(trimAmount);
            BackForwardCache.trimScheduled = false;
        }

        public CacheSizeTask(int policy, boolean fromSettings) {
            this.policy = policy;
            this.fromSettings = fromSettings;
        }
    }
}
