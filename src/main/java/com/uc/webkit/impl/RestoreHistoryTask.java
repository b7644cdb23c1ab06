/*
 * Follow-up that switchEntry posts 100 ms after activating a page that was not ready. It does
 * nothing once the cache is destroyed or when either contents value is null, and it acts on the
 * cache's current top contents rather than the captured ones.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

final class RestoreHistoryTask implements Runnable {
    private final BackForwardCache owner;
    private final AwContents contents;

    @Override
    public final void run() {
        BackForwardCache owner = this.owner;
        AwContents contents = this.contents;
        if (!owner.destroyed) {
            if (contents != null) {
                AwContents current = owner.getContents();
                if (current != null) {
                    org.chromium.android_webview.ah client = current.i;
                    // Gives d the committed entry's URL, or the contents' t() value when history
                    // has no current entry.
                    if (owner.history.currentEntry() != null) {
                        client.d(owner.history.currentEntry().getCurrentUrl());
                    } else {
                        client.d(current.t());
                    }

                    // a(k()) runs only for a current entry that is not special-home and when k()
                    // is not null.
                    if (owner.history.currentEntry() != null
                            && !owner.history.currentEntry().isSpecialHome
                            && current.k() != null) {
                        client.a(current.k());
                    }

                    client.p();
                }
            }
        }
    }

    RestoreHistoryTask(BackForwardCache owner, AwContents contents) {
        this.owner = owner;
        this.contents = contents;
    }
}
