/*
 * Keeps a back-forward history as an ordered list of integer ids into the shared EntryCache, with
 * currentIndex pointing at the active id, or -1 while the list is empty. Each HistoryEntry may
 * hold live contents with its own run of navigation steps, so the whole history is every entry's
 * steps laid end to end. canMoveBy, moveBy, findMatchOffset and getCurrentPosition convert between
 * one flat step offset and an entry plus a step inside it. pushEntry, trimForward, trimToLimit and
 * keepOnlyCurrent change the id list and release dropped ids from the cache, and restoreState
 * rebuilds entries from a Parcel byte array.
 */
package com.uc.webkit.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.uc.aosp.android.webkit.HistoryList;
import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.ah;
import org.chromium.content_public.browser.o;

public class BackForwardList {
    /**
     * Ids returned by EntryCache.addEntry, oldest first. The entries themselves live in the cache,
     * which may detach their contents when it enforces its capacity.
     */
    ArrayList<Integer> entryIds;
    EntryCache entryCache;
    /**
     * Index into entryIds of the active entry, or -1 until something is pushed or restored.
     */
    int currentIndex;

    public BackForwardList() {
        this.entryIds = new ArrayList<Integer>();
        this.currentIndex = -1;
        this.entryCache = EntryCache.getInstance();
    }

    /**
     * Reports whether a move of n flat steps stays inside the history, walking the entries the
     * same way moveBy does but changing nothing. An empty list always answers false.
     */
    public final boolean canMoveBy(final int n) {
        if (this.currentIndex == -1) {
            return false;
        }
        final HistoryEntry currentEntry = this.currentEntry();
        if (!currentEntry.canNavigateBy(n)) { // 当前条目无法满足
            // If the current entry cannot absorb the move, remaining becomes the steps left after leaving
            // it. Going forward from step 1 of 4 with n=5, 5-(4-1-1)=3 steps remain for the
            // following entries.
            int navIndex = currentEntry.getNavigationIndex();
            final int stepCount = currentEntry.getStepCount();
            final int direction = (n > 0) ? 1 : -1;
            int remaining;
            if (direction == 1) {
                remaining = n - (stepCount - navIndex - 1);
            } else {
                // Going back, the current entry's earlier steps are used first. From step 1 with
                // n=-4, remaining is -3; an earlier entry of 2 steps brings it to -1, so one more
                // entry is still needed.
                remaining = n + navIndex;
            }
            int entryIndex = this.currentIndex;
            while (true) {
                final int value = direction * remaining;
                if (value <= 0) {
                    break;
                }
                entryIndex += direction;
                if (entryIndex < 0 || entryIndex >= this.entryIds.size()) {
                    break;
                }
                if (1 == direction) {
                    remaining -= this.entryAt(entryIndex).getStepCount();
                } else {
                    remaining += this.entryAt(entryIndex).getStepCount();
                }
            }
            // A remaining still positive in the move's direction means the walk ran off one end of
            // the list before the steps were used up.
            if (remaining * direction > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the first entry, scanning from the oldest, whose URL (or, for a multi-step entry, one
     * of its step strings) equals s or contains a regex match for s. Returns the signed flat step
     * offset from the current position to that match. -1000 comes back for an empty list, an empty
     * s, no match, an invalid pattern or any exception, and also as soon as the scan reaches an
     * entry with an empty current URL.
     */
    public final int findMatchOffset(final String s) {
        final int size = this.entryIds.size();
        if (size <= 0 || this.currentIndex == -1) {
            return -1000;
        }
        if (TextUtils.isEmpty(s)) {
            return -1000;
        }
        int n = 0;
        while (n < size) {
            try {
                final String currentUrl = this.entryAt(n).getCurrentUrl();
                if (TextUtils.isEmpty((CharSequence)currentUrl)) {
                    return -1000;
                }
                final int stepCount = this.entryAt(n).getStepCount();
                int offset = 0;
                if (stepCount == 1) {
                    if (TextUtils.equals((CharSequence)s, (CharSequence)currentUrl) || Pattern.compile(s).matcher((CharSequence)currentUrl).find()) {
                        // Forward match: add the steps from the current entry up to the matched
                        // one, then subtract the current step. Example: a current entry of 3 steps
                        // at step 1, then a 2-step entry, then the match gives 3+2-1 = 4.
                        if (n >= this.currentIndex) {
                            for (int j = this.currentIndex; j < n; ++j) {
                                offset += this.entryAt(j).getStepCount();
                            }
                            return offset - this.entryAt(this.currentIndex).getNavigationIndex();
                        }
                        // Backward match: a single-step entry's only position is its start, so the
                        // distance is the steps of entries n to currentIndex-1 plus the steps
                        // already taken in the current entry, negated.
                        for (int j = n; j < this.currentIndex; ++j) {
                            offset += this.entryAt(j).getStepCount();
                        }
                        return -(offset + this.entryAt(this.currentIndex).getNavigationIndex());
                    }
                }
                else if (stepCount > 1) {
                    final HistoryEntry entry = this.entryAt(n);
                    final String[] array = entry.isContentsGone() ? new String[0] : entry.contents.h_3.o();
                    // Each string of the array from contents.h_3 is tested in order, and its index
                    // i is taken as the matched step inside entry n.
                    int matchedStep = -1;
                    for (int i = 0; i < array.length; ++i) {
                        final String stepUrl = array[i];
                        if (TextUtils.equals((CharSequence)s, (CharSequence)stepUrl) || Pattern.compile(s).matcher((CharSequence)stepUrl).find()) {
                            matchedStep = i;
                            break;
                        }
                    }
                    if (matchedStep >= 0) {
                        if (n < this.currentIndex) {
                            for (int j = n; j < this.currentIndex; ++j) {
                                offset += this.entryAt(j).getStepCount();
                            }
                            // Example: step 2 matches in the previous entry of 4 steps while the
                            // current entry is at step 1, giving -(4+1-2) = -3.
                            return -(offset + this.entryAt(this.currentIndex).getNavigationIndex() - matchedStep);
                        }
                        for (int j = this.currentIndex; j < n; ++j) {
                            offset += this.entryAt(j).getStepCount();
                        }
                        // The matched step lies matchedStep positions past the start of entry n,
                        // so it is added to the forward distance.
                        return offset - this.entryAt(this.currentIndex).getNavigationIndex() + matchedStep;
                    }
                }
                ++n;
            }
            catch (PatternSyntaxException ex) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(ex);
                return -1000;
            }
            catch (Exception ex2) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(ex2);
                return -1000;
            }
        }
        return -1000;
    }

    /**
     * Moves n flat steps when b is true, or only looks up the target when b is false. A move that
     * fits in the current entry's own steps goes to goToOffset and returns null. A move across
     * entries returns the entry reached and, when b is true, sets its step and makes it current.
     * null is also returned for an empty list, an n of 0, or a move past either end.
     */
    HistoryEntry moveBy(final int n, final boolean b) {
        if (this.currentIndex == -1 || n == 0) {
            return null;
        }
        final HistoryEntry currentEntry = this.currentEntry();
        if (currentEntry.canNavigateBy(n)) {
            if (b) {
                currentEntry.goToOffset(n);
            }
            return null;
        }
        int step = currentEntry.getNavigationIndex();
        final int stepCount = currentEntry.getStepCount();
        final int direction = (n > 0) ? 1 : -1;
        int remaining;
        if (direction == 1) {
            remaining = n - (stepCount - step - 1);
        } else {
            remaining = n + step;
        }
        int entryIndex = this.currentIndex;
        while (true) {
            final int value = direction * remaining;
            if (value <= 0) {
                break;
            }
            // entryIndex only advances once the next index is known to be valid, so after the loop it
            // names the last entry reached.
            final int nextIndex = entryIndex + direction;
            if (nextIndex < 0 || nextIndex >= this.entryIds.size()) {
                break;
            }
            if (1 == direction) {
                remaining -= this.entryAt(nextIndex).getStepCount();
            } else {
                remaining += this.entryAt(nextIndex).getStepCount();
            }
            entryIndex = nextIndex;
        }
        if (remaining * direction > 0) {
            return null;
        }
        final HistoryEntry entryAt = this.entryAt(entryIndex);
        if (b) {
            // remaining is now zero or has overshot past zero, and it gives the target step inside the
            // found entry. Going back, remaining itself is that index. Going forward, it is
            // stepCount+remaining-1. With 3 steps and remaining=-1 that is index 1.
            if (direction == -1) {
                step = remaining;
            } else {
                step = entryAt.getStepCount() + remaining - 1;
            }
            // goToOffset takes a distance, so the absolute target step becomes an offset from the
            // step the entry already shows. Going back from step 1 with n=-3 into a 4-step entry
            // leaves remaining at 2, the target step; an offset of 0 needs no call.
            step -= entryAt.getNavigationIndex();
            if (step != 0) {
                entryAt.goToOffset(step);
            }
            this.currentIndex = entryIndex;
            // currentEntry was captured before currentIndex changed, so this refreshes the step
            // record of the entry being left.
            refreshScrollState(currentEntry);
        }
        return entryAt;
    }

    /**
     * True when an earlier entry exists, or when canGoBackInContents holds for the entry at index
     * 0. An empty list answers false.
     */
    public final boolean canGoBack() {
        return this.currentIndex != -1 && (this.currentIndex > 0 || this.entryAt(0).canGoBackInContents());
    }

    /**
     * True when a later entry exists, or when canGoForwardInContents holds for the last entry. An
     * empty list answers false.
     */
    public final boolean canGoForward() {
        return this.currentIndex != -1 && (this.currentIndex < this.entryIds.size() - 1 || this.entryAt(this.entryIds.size() - 1).canGoForwardInContents());
    }

    /**
     * Appends an entry and makes it current. Callers must first drop forward entries, for example
     * with trimForward, because the assertion requires currentIndex to be the last index. Locking
     * the entry keeps EntryCache.evictEntries from detaching its contents.
     */
    public final void pushEntry(final HistoryEntry entry) {
        assert this.entryIds.size() <= this.currentIndex + 1;
        assert entry != null;
        entry.locked = true;
        if (this.currentIndex >= 0) {
            // The outgoing current entry has its step record refreshed before it stops being
            // current.
            refreshScrollState(this.currentEntry());
        }
        // Adding to the cache can detach the contents of other unlocked entries once the live
        // count exceeds capacity. trimToLimit then caps the list at 50 ids.
        this.entryIds.add(this.entryCache.addEntry(entry));
        this.trimToLimit();
        this.currentIndex = this.entryIds.size() - 1;
    }

    public final void touchEntry(final int n) {
        // Moves id n to the most-recently-used end of the cache's order, which can trigger
        // eviction of other entries.
        this.entryCache.touch(n);
    }

    /**
     * Gives the current entry new live contents and locks it. The live count is raised before
     * touch, so the capacity check that touch runs includes these contents. Returns false when
     * there is no current entry or no steps.
     */
    public final boolean reattachCurrent(final AwContents contents) {
        if (this.currentIndex != -1 && this.totalSize() != 0) {
            final Integer n = this.entryIds.get(this.currentIndex);
            final HistoryEntry currentEntry = this.currentEntry();
            currentEntry.locked = true;
            currentEntry.attachContents(contents);
            this.entryCache.incrementLiveCount();
            this.entryCache.touch(n);
            return true;
        }
        return false;
    }

    /**
     * b true asks for the URL one step back, false for one step forward. A step inside the current
     * entry's own contents is preferred; otherwise the neighbouring entry's original URL is used.
     * null comes back at either end or when there is no current entry.
     */
    public final String getAdjacentUrl(final boolean b) {
        final HistoryEntry currentEntry = this.currentEntry();
        if (currentEntry == null) {
            return null;
        }
        assert !currentEntry.isContentsGone();
        if (b) {
            if (currentEntry.getStepCount() > 1 && currentEntry.getNavigationIndex() > 0 && currentEntry.canGoBackInContents()) {
                return currentEntry.getPreviousUrl();
            }
        }
        else if (currentEntry.getStepCount() > 1 && currentEntry.getNavigationIndex() + 1 < currentEntry.getStepCount() && currentEntry.canGoForwardInContents()) {
            return currentEntry.getNextUrl();
        }
        final int currentIndex = this.currentIndex;
        int n;
        if (b) {
            n = -1;
        }
        else {
            n = 1;
        }
        final int targetIndex = currentIndex + n;
        if (targetIndex < 0 || targetIndex >= this.entryIds.size()) {
            return null;
        }
        return this.entryAt(targetIndex).getOriginalUrl();
    }

    /**
     * When the current entry's contents can go back themselves, the step is handed to contents.h_3
     * and null is returned, so callers see no change of entry. Otherwise the previous entry
     * becomes current and is returned, or null comes back at index 0.
     */
    public final HistoryEntry goBack() {
        if (this.currentEntry() != null && this.currentEntry().canGoBackInContents()) {
            final HistoryEntry currentEntry = this.currentEntry();
            if (!currentEntry.isContentsGone()) {
                currentEntry.contents.h_3.c();
            }
            return null;
        }
        assert this.currentIndex >= 0;
        if (this.currentIndex <= 0) {
            return null;
        }
        this.currentIndex--;
        return this.currentEntry();
    }

    /**
     * Splits the move the same way goBack does, going forward. Callers must first confirm that a
     * following entry exists, as canGoForward does, because currentIndex is raised with no range
     * check here.
     */
    public final HistoryEntry goForward() {
        if (this.currentEntry() != null && this.currentEntry().canGoForwardInContents()) {
            final HistoryEntry currentEntry = this.currentEntry();
            if (!currentEntry.isContentsGone()) {
                currentEntry.contents.h_3.d();
            }
            return null;
        }
        assert this.currentIndex < this.entryIds.size();
        this.currentIndex++;
        return this.currentEntry();
    }

    /**
     * Releases every entry except the current one from the cache, then leaves only the current id,
     * at index 0. totalSize sums step counts, so it is zero only when no listed id is still held
     * by the cache.
     */
    public final void keepOnlyCurrent() {
        if (this.totalSize() == 0) {
            return;
        }
        this.releaseInactiveEntries();
        final Integer n = this.entryIds.get(this.currentIndex);
        this.entryIds.clear();
        this.entryIds.add(n);
        this.currentIndex = 0;
    }

    /**
     * Evicts entries after the current one, newest first, so that a following pushEntry sees no
     * forward entries.
     */
    public final void trimForward() {
        if (this.entryIds.isEmpty()) {
            return;
        }
        while (this.entryIds.size() > this.currentIndex + 1) {
            this.evictEntry(this.entryIds.remove(this.entryIds.size() - 1));
        }
    }

    /**
     * Passes frame to the current entry's markStale. An empty list does nothing.
     */
    public final void forwardToCurrent(final ah frame) {
        if (this.entryIds.isEmpty()) {
            return;
        }
        this.currentEntry().markStale(frame);
    }

    /**
     * Total step count of the first n entries. Ids the cache no longer holds count as zero.
     */
    private int sumSizesBefore(final int n) {
        int total = 0;
        for (int i = 0; i < n; ++i) {
            final HistoryEntry entry = this.entryAt(i);
            if (entry != null) {
                total += entry.getStepCount();
            }
        }
        return total;
    }

    public final int totalSize() {
        return this.sumSizesBefore(this.entryIds.size());
    }

    /**
     * Rebuilds entries from a Parcel byte array laid out as an int that must be 4, the saved
     * current index, an entry count, then for each entry a Bundle of EntryState fields followed by
     * its pageIndex int. Restored entries are appended after at most one existing entry. Returns
     * true only when at least one entry was added and the resulting index is in range. null data,
     * a wrong first int or an IllegalStateException give false, and the Parcel is recycled in
     * every case.
     */
    public final boolean restoreState(final byte[] data) {
        if (data == null) {
            return false;
        }
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.unmarshall(data, 0, data.length);
            obtain.setDataPosition(0);
            Label_0338: {
                if (4 != obtain.readInt()) {
                    return false;
                }
                if (obtain != null) {
                    assert this.entryIds.size() <= 1;
                    final int readInt = obtain.readInt();
                    final int int1 = obtain.readInt();
                    // Saved indexes count from the start of the saved list, so they are shifted by
                    // the steps of entries already present. One existing single-step entry turns
                    // saved index 2 into 3.
                    int pageCorrection = this.sumSizesBefore(this.entryIds.size());
                    boolean firstEntryLoaded = false;
                    for (int i = 0; i < int1; ++i) {
                        final Bundle bundle = obtain.readBundle(this.getClass().getClassLoader());
                        if (bundle == null) {
                            // A missing Bundle ends reading early, and the entries already read
                            // stay in the list.
                            break;
                        }
                        final HistoryEntry historyEntry = new HistoryEntry(bundle == null ? null : new HistoryEntry.EntryState(bundle));
                        if (historyEntry == null) {
                            break;
                        }
                        historyEntry.pageIndex = obtain.readInt();
                        // 仅适配特殊首页
                        if (i == 0
                                        && "ext:lp:home".equals(historyEntry.getOriginalUrl())
                                        && this.entryIds.size() != 0) {
                            // A saved leading home entry is skipped when an entry already exists,
                            // and the shift drops by one so the saved index still names the same
                            // entry. Saved [home, A, B] at index 2, restored over [X], gives [X,
                            // A, B] at index 2.
                            --pageCorrection;
                        } else {
                            this.entryIds.add(this.entryCache.addEntry(historyEntry));
                            firstEntryLoaded = true;
                        }
                    }
                    this.currentIndex = readInt + pageCorrection;
                    // This compares against the entry count, since currentIndex indexes entryIds.
                    // An out-of-range value resets to 0 and reports failure.
                    if (this.currentIndex >= this.entryIds.size()) {
                        this.currentIndex = 0;
                        break Label_0338;
                    }
                    return firstEntryLoaded;
                }
            }
        } catch (IllegalStateException ex) {
        } finally {
            obtain.recycle();
        }
        return false;
    }

    /**
     * Builds one flat navigation list. A non-home entry with a non-empty list, taken from
     * contents.u() while live or from its saved navigationList once gone, passes every item of
     * that list to obj.a. Home entries and entries with no items pass a single entry built by
     * toNavigationEntry(i) instead.
     */
    public final HistoryList getNavigationList() {
        final o obj = new o();
        for (int i = 0; i < this.entryIds.size(); ++i) {
            final HistoryEntry entry = this.entryAt(i);
            if (!entry.isSpecialHome) {
                final o navigationList;
                if (entry.isContentsGone()) {
                    navigationList = entry.navigationList;
                } else {
                    navigationList = entry.contents.u();
                }
                final int n = (navigationList != null) ? navigationList.a.size() : 0;
                if (n > 0) {
                    for (int j = 0; j < n; ++j) {
                        obj.a(navigationList.a(j));
                    }
                    continue;
                }
            }
            obj.a(entry.toNavigationEntry(i));
        }
        // obj.b receives the flat position from getCurrentPosition, counted over the same
        // per-entry steps.
        obj.b = this.getCurrentPosition();
        return new NavigationHistory(obj);
    }

    public final HistoryEntry currentEntry() {
        if (this.currentIndex == -1) {
            return null;
        }
        return this.entryCache.getEntry(this.entryIds.get(this.currentIndex));
    }

    /**
     * Returns null for a null id. An id already removed from the cache also yields null through
     * getEntry.
     */
    public final HistoryEntry entryAt(final int n) {
        final Integer entryId = this.entryIds.get(n);
        if (entryId == null) {
            return null;
        }
        return this.entryCache.getEntry(entryId);
    }

    /**
     * Removes every non-current id from the cache but leaves the ids in entryIds, so the caller
     * must drop them as well, as keepOnlyCurrent does right after.
     */
    final void releaseInactiveEntries() {
        int n = 0;
        for (final Integer entryId : this.entryIds) {
            if (n != this.currentIndex) {
                releaseEntry(entryId);
            }
            ++n;
        }
    }

    /**
     * Caps the list at 50 ids by evicting the oldest, while a special home entry at index 0 stays
     * in place. Afterwards currentIndex is set to the last id, which matches pushEntry, where the
     * new id is last.
     */
    private void trimToLimit() {
        if (this.entryIds.size() <= 50) {
            return;
        }
        int n = 0;
        final HistoryEntry entryAt = this.entryAt(0);
        if (entryAt != null && entryAt.isSpecialHome) { // 特殊首页
            n = 1;
        }
        while (this.entryIds.size() > 50) {
            this.evictEntry(this.entryIds.remove(n));
        }
        // When index 0 holds a kept home entry, any home entries now at index 1 are evicted too,
        // so home is not repeated right after it.
        for (HistoryEntry entryAt2 = this.entryAt(n); n != 0 && entryAt2 != null && entryAt2.isSpecialHome; entryAt2 = this.entryAt(n)) {
            this.evictEntry(this.entryIds.remove(n));
        }
        this.currentIndex = this.entryIds.size() - 1;
    }

    /**
     * Releases id n from the cache and returns the step count it had. The id must still be in the
     * cache, because the result of getEntry is used directly.
     */
    private int evictEntry(final Integer n) {
        final int stepCount = this.entryCache.getEntry(n).getStepCount();
        releaseEntry(n);
        return stepCount;
    }

    private void releaseEntry(final Integer n) {
        this.entryCache.removeEntry(n);
    }

    /**
     * Calls updateProgress only when getForwardSteps is non-zero, that is, when the entry's live
     * step count differs from the pageIndex stored by the last updateProgress.
     */
    private static void refreshScrollState(final HistoryEntry historyEntry) {
        if (historyEntry.getForwardSteps() == 0) {
            return;
        }
        historyEntry.updateProgress();
    }

    /**
     * Flat position of the current step: the steps of every earlier entry plus the current entry's
     * raw index. Earlier entries of 2 and 3 steps with a raw index of 1 give 6; an empty list
     * gives 0.
     */
    public final int getCurrentPosition() {
        int n = 0;
        for (int i = 0; i < this.currentIndex; ++i) {
            final HistoryEntry entry = this.entryAt(i);
            if (entry != null) {
                n += entry.getStepCount();
            }
        }
        if (this.currentEntry() != null) {
            n += this.currentEntry().getRawIndex();
        }
        return n;
    }

    /**
     * Passes view to attachView on every entry except the current one, comparing ids by value.
     */
    public final void attachViewToInactive(final View view) {
        if (this.entryIds.isEmpty()) {
            return;
        }
        final Integer currentId = this.entryIds.get(this.currentIndex);
        for (final Integer entryId : this.entryIds) {
            if (!entryId.equals(currentId)) {
                this.entryCache.getEntry(entryId).attachView(view);
            }
        }
    }
}
