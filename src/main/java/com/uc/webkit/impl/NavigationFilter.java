/*
 * Keeps up to six background pages keyed by URL and decides what happens to each one. A page is
 * either committed into the BackForwardCache history, or discarded with a negative result code
 * that goes to the PrerenderListener and to PrerenderStats. PrerenderClient reads entries, paused
 * and listener directly, calls discard while its page loads in the background, and buffers the
 * page's callbacks until activatePrerender hands the page over. While paused is true, discard and
 * commitPrerender leave every entry in place.
 */
package com.uc.webkit.impl;

import android.os.Handler;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.uc.aosp.android.webkit.UrlUtils;
import com.uc.webkit.PrerenderListener;
import org.chromium.android_webview.AwContents;
import org.chromium.base.Callback;

public class NavigationFilter
{
    /**
     * True when Java assertions are disabled for this class, so every AssertionError check below
     * is skipped in that case.
     */
    static final boolean ASSERTIONS_OFF = !NavigationFilter.class.desiredAssertionStatus();
    /**
     * Wraps one cached page; prerendered becomes true when PrerenderClient.d() runs for this page
     * while it is still prerendering.
     */
    final class PrerenderEntry
    {
        public HistoryEntry contents;
        public boolean prerendered;

        public PrerenderEntry(HistoryEntry contents)
        {
            super();
            this.contents = contents;
            prerendered = false;
        }
    }

    /**
     * Bit flags read by commitPrerender: bit 0x10 fires the prereadcommit event in a committed
     * page, and bit 2 clears the history after each commit attempt on an http URL.
     */
    int state;
    BackForwardCache contents;
    PrerenderListener listener;
    /**
     * Starts at 1; PrerenderClient reads the preread meta key in phase 1 and the prerender meta
     * key in phase 2.
     */
    int phase;
    Map<String,PrerenderEntry> entries;
    boolean paused;
    private boolean committing;
    PrerenderUtils.PrerenderStats stats;

    public NavigationFilter(BackForwardCache navcont)
    {
        contents = null;
        listener = null;
        phase = 1;
        // Uses insertion order, so the eldest entry is the first URL added. Putting a seventh URL
        // evicts the oldest one with code -4 (ERR_LIMIT_EXCEEDED). stats is assigned later in this
        // constructor; that causes no problem because removeEldestEntry only runs from put.
        entries = new LinkedHashMap<String,PrerenderEntry>()
        {
            @Override
            protected final boolean removeEldestEntry(Map.Entry<String, PrerenderEntry> entry)
            {
                if (size() > 6)
                {
                    destroyContents(entry.getValue().contents);
                    if (listener != null)
                    {
                        reportError(entry.getKey(), -4);
                    }
                    stats.setResultCode(-4);
                    return true;
                } else
                {
                    return false;
                }
            }

        };
        paused = false;
        committing = false;
        stats = new PrerenderUtils.PrerenderStats();
        contents = navcont;
    }

    /**
     * Destroys the page for url, reports resultCode to the listener if one is set, and records the
     * code in stats. Removing an absent url does nothing. A null url or a paused filter skips
     * everything.
     */
    public final void discard(String url, int resultCode)
    {
        if (!paused && url != null)
        {
            PrerenderEntry entry = entries.get(url);
            if (entry != null)
            {
                if (!ASSERTIONS_OFF && entry.contents == null)
                {
                    throw new AssertionError();
                }
                destroyContents(entry.contents);
                if (listener != null)
                {
                    reportError(url, resultCode);
                }
                stats.setResultCode(resultCode);
            }
            entries.remove(url);
        }
    }

    /**
     * Returns true only when url passes UrlUtils.isHttpUrl, is cached, and activatePrerender
     * succeeds; a failed activation logs and reports -13 (ERR_COMMIT_FAIL). The entry is removed
     * in both outcomes, so a URL can be committed at most once.
     */
    public final boolean commitPrerender(String url, long navigationStart)
    {
        boolean successed = false;
        if (!UrlUtils.isHttpUrl(url))
        {
            return false;
        }
        if (!paused && url != null)
        {
            PrerenderEntry entry = entries.get(url);
            if (entry != null)
            {
                if (activatePrerender(entry.contents, navigationStart))
                {
                    successed = true;
                    // Example: state 0x12 fires the event and also clears the history, while state
                    // 0x02 only clears it.
                    if ((state & 0x10) > 0)
                    {
                        // the url is placed inside a single-quoted JS string literal
                        String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
                        // Backslashes are doubled before quotes are escaped, so the backslashes
                        // added for quotes are not doubled again: a'b\c becomes a\'b\\c. The
                        // timestamp is the commit time in milliseconds, not navigationStart.
                        String cb = String.format("window.onprereadcommit&&onprereadcommit(new CustomEvent('prereadcommit',{detail:{url:'%1$s',timestamp:%2$s}}))", new Object[] {escapedUrl, Long.valueOf(System.currentTimeMillis())});
                        if (!ASSERTIONS_OFF && (entry.contents == null || entry.contents.contents == null))
                        {
                            throw new AssertionError();
                        }
                        entry.contents.contents.a(cb, (Callback) null);
                    }
                    if (listener != null)
                    {
                        listener.onCommit(url);
                    }
                    stats.recordCommit();
                } else
                {
                    org.chromium.base.UcLog.logWarning("PrerenderManager", (new StringBuilder("commitPrerender Failed\uFF01\uFF01 url:")).append(url).toString());
                    if (listener != null)
                    {
                        reportError(url, -13);
                    }
                    stats.setResultCode(-13);
                }
                entries.remove(url);
            }
        }
        // Runs for every URL that passed the http check, even when it was not cached, the filter
        // was paused or the activation failed.
        if ((state & 2) > 0)
        {
            contents.clearHistory();
        }
        return successed;
    }

    /**
     * A null entry is ignored. The page's buffered callbacks are cleared so they never replay. E()
     * and release() are skipped while committing is true.
     */
    final void destroyContents(HistoryEntry contents)
    {
        if (contents == null)
        {
            return;
        }
        contents.freeze();
        AwContents content = contents.contents;
        if (!ASSERTIONS_OFF && !(content.i instanceof PrerenderClient))
        {
            throw new AssertionError();
        }
        ((PrerenderClient)content.i).clearPendingTasks();
        if (!committing)
        {
            content.E();
            contents.release();
        }
    }

    /**
     * Requires a listener. The error carries the code and its name from PrerenderUtils.errorName,
     * for example -7 gives ERR_SSL_ERROR, and goes to the listener wrapped in an
     * ErrorCallbackAdapter.
     */
    final void reportError(String url, int resultCode)
    {
        if (!ASSERTIONS_OFF && listener == null)
        {
            throw new AssertionError();
        } else
        {
            org.chromium.android_webview.ah.a_2 error = new org.chromium.android_webview.ah.a_2();
            error.a = resultCode;
            error.b = PrerenderUtils.errorName(error.a);
            listener.onError(url, new ErrorCallbackAdapter(error));
            return;
        }
    }

    /**
     * Makes a background page the visible one. Clearing prerendering first sends every later
     * callback of its client straight to the superclass instead of the queue.
     */
    private boolean activatePrerender(HistoryEntry entry, long navigationStartTick)
    {
        if (entry == null)
        {
            return false;
        }
        AwContents content = entry.contents;
        if (!ASSERTIONS_OFF && !(content.i instanceof PrerenderClient))
        {
            throw new AssertionError();
        } else
        {
            final PrerenderClient host = (PrerenderClient)content.i;
            host.prerendering = false;
            // A negative current index is only logged; activation continues.
            if (contents.history.currentIndex < 0)
            {
                org.chromium.base.UcLog.logWarning("PrerenderManager", "we have not yet opened any web page in current webview until now. In Prerender Process.");
            }
            entry.markStale((org.chromium.android_webview.ah) null);
            contents.addEntry(entry);
            // The index just below the current one after the add; for example, index 3 gives 2,
            // and index 0 gives -1, so switchEntry starts from null.
            int previous = contents.history.currentIndex - 1;
            HistoryEntry previousEntry;
            if (previous >= 0)
            {
                previousEntry = contents.getEntry(previous);
            } else
            {
                previousEntry = null;
            }
            contents.switchEntry(previousEntry, entry);
            content.I();
            (new Handler()).post(new Runnable()
            {
                // Posted to the Looper of the calling thread, so the buffered callbacks replay
                // only after this method and the content.a call below have returned. Each replayed
                // call reaches the superclass because prerendering is already false.
                @Override
                public final void run()
                {
                    PrerenderClient.PendingTasks tasks = host.pendingTasks;
                    if (tasks.queue == null || tasks.queue.isEmpty())
                    {
                        return;
                    }
                    Runnable runnable;
                    // Polls until the queue returns null, so tasks added while draining also run.
                    do
                    {
                        runnable = tasks.queue.poll();
                        if (runnable == null)
                        {
                            break;
                        }
                        runnable.run();
                    } while (true);
                }

            });
            content.a(entry.getOriginalUrl(), entry.scrollX, navigationStartTick);
            // Reached only when activation succeeded; preview is cleared before true is returned.
            entry.preview = false;
            return true;
        }
    }

    /**
     * Hands the view to the HistoryEntry of every cached page, oldest first; the loop does not
     * remove any entry.
     */
    public final void attachView(View attachedView)
    {
        for (final Iterator<Map.Entry<String, PrerenderEntry>> it = entries.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, PrerenderEntry> mapEntry = it.next();
            if (mapEntry.getValue() != null) {
                mapEntry.getValue().contents.attachView(attachedView);
            }
        }
    }
}
