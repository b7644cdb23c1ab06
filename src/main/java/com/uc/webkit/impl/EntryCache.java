/*
 * Holds the HistoryEntry objects of back-forward lists in one process-wide instance, keyed by
 * increasing integer ids starting at 1. It keeps the number of entries with live contents within a
 * capacity, 5 by default. accessOrder lists ids from least to most recently used. addEntry and
 * touch append to it and then enforce the capacity, which detaches the contents of the oldest
 * unlocked live entries without removing them from the map. Only removeEntry deletes an entry and
 * releases it.
 */
package com.uc.webkit.impl;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

class EntryCache {
    /**
     * Number of entries whose contents are attached. addEntry, incrementLiveCount, evictEntries
     * and removeEntry keep it current.
     */
    AtomicInteger liveCount;
    private int nextId;
    private LinkedHashMap<Integer, HistoryEntry> entries;
    private LinkedList<Integer> accessOrder;
    private static final EntryCache INSTANCE;
    /**
     * Static, so one value is shared by every user of the singleton. setCapacity ignores negative
     * values.
     */
    static int capacity;

    private EntryCache() {
        this.liveCount = new AtomicInteger(0);
        this.entries = new LinkedHashMap<Integer, HistoryEntry>(30);
        this.accessOrder = new LinkedList<Integer>();
    }

    public static EntryCache getInstance() {
        assert EntryCache.INSTANCE != null;
        return EntryCache.INSTANCE;
    }

    public final void setCapacity(final int n) {
        if (n < 0) {
            return;
        }
        EntryCache.capacity = n;
        this.enforceCapacity();
    }

    public final Integer addEntry(final HistoryEntry historyEntry) {
        final Integer nextId = this.nextId();
        this.entries.put(nextId, historyEntry);
        this.accessOrder.offer(nextId);
        if (!historyEntry.isContentsGone()) {
            this.liveCount.incrementAndGet();
        }
        historyEntry.cacheId = nextId;
        this.enforceCapacity();
        this.validate();
        return nextId;
    }

    /**
     * LinkedList.remove drops the first copy of n, so an id that an earlier eviction took out of
     * accessOrder is simply appended again.
     */
    public final void touch(final Integer n) {
        this.accessOrder.remove(n);
        this.accessOrder.offer(n);
        this.enforceCapacity();
    }

    public final void incrementLiveCount() {
        this.liveCount.incrementAndGet();
        this.validate();
    }

    public final HistoryEntry getEntry(final Integer n) {
        return this.entries.get(n);
    }

    /**
     * Detaches the contents of up to n entries. Each pass takes the first id in accessOrder whose
     * contents are live and not locked; that id leaves accessOrder but stays in entries. Stops
     * early when no candidate is left, and returns how many were detached.
     */
    public final int evictEntries(final int n) {
        int i = n;
        if (n <= 0) {
            return 0;
        }
        int evicted = 0;
        while (i > 0) {
            Integer evictedId = null;
            for (final Integer entryId : this.accessOrder) {
                final HistoryEntry historyEntry = this.entries.get(entryId);
                Label_0113: {
                    if (historyEntry != null && !historyEntry.isContentsGone() && !historyEntry.locked) {
                        historyEntry.detachContents();
                        this.liveCount.decrementAndGet();
                        break Label_0113;
                    }
                    continue;
                }
                evictedId = entryId;
                break;
            }
            if (evictedId != null) {
                this.accessOrder.remove(evictedId);
            }
            if (evictedId == null) {
                break;
            }
            ++evicted;
            --i;
        }
        this.validate();
        return evicted;
    }

    public final boolean removeEntry(final Integer n) {
        boolean b = false;
        final HistoryEntry historyEntry = this.entries.remove(n);
        if (historyEntry != null && !historyEntry.isContentsGone()) {
            this.liveCount.decrementAndGet();
            historyEntry.release();
            b = true;
        }
        this.accessOrder.remove(n);
        this.validate();
        return b;
    }

    private void enforceCapacity() {
        if (this.liveCount.get() > EntryCache.capacity) {
            this.evictEntries(this.liveCount.get() - EntryCache.capacity);
        }
    }

    private Integer nextId() {
        return ++this.nextId;
    }

    /**
     * Invariant check: accessOrder must never hold more ids than entries, otherwise a
     * RuntimeException is thrown.
     */
    final void validate() {
        if (this.accessOrder.size() <= this.entries.size()) {
            return;
        }
        throw new RuntimeException();
    }

    static {
        INSTANCE = new EntryCache();
        EntryCache.capacity = 5;
    }
}
