/*
 * Captures a navigation list as a fixed HistoryList: each entry becomes a NavigationEntrySnapshot,
 * and the current index is copied alongside. The snapshot list is filled once in the constructor
 * and not changed afterwards, and every getter is synchronized. copy, reached from clone and
 * copyList, duplicates each snapshot into a new list, so a copy never shares its list with the
 * original.
 */
package com.uc.webkit.impl;

import java.util.ArrayList;
import java.util.List;

import com.uc.aosp.android.webkit.HistoryItem;
import com.uc.aosp.android.webkit.HistoryList;

import org.chromium.content_public.browser.o;

public final class NavigationHistory extends HistoryList {
    private final List<NavigationEntrySnapshot> items;

    private final int currentIndex;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final HistoryList copyList() {
        return copy();
    }

    NavigationHistory(o navigationList) {
        currentIndex = navigationList.b;
        // The list is presized to navigationList.a's size and filled in index order through
        // navigationList.a(i), so positions match the source list.
        items = new ArrayList<>(navigationList.a.size());
        for (int i = 0; i < navigationList.a.size(); i++) {
            items.add(new NavigationEntrySnapshot(navigationList.a(i)));
        }
    }

    @Override
    public final synchronized HistoryItem getCurrentItem() {
        // An empty history yields null. A stored index outside the list also yields null through
        // getItemAt; for example, index 5 with three items.
        if (getSize() == 0) {
            return null;
        }
        return getItemAt(getCurrentIndex());
    }

    @Override
    public final synchronized int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public final synchronized HistoryItem getItemAt(int i) {
        if (i < 0 || i >= getSize()) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public final synchronized int getSize() {
        return items.size();
    }

    private NavigationHistory(List<NavigationEntrySnapshot> list, int i) {
        items = list;
        currentIndex = i;
    }

    private synchronized NavigationHistory copy() {
        List<NavigationEntrySnapshot> arrayList;
        arrayList = new ArrayList<>(getSize());
        for (int i = 0; i < getSize(); i++) {
            arrayList.add(items.get(i).copy());
        }
        return new NavigationHistory(arrayList, currentIndex);
    }
}
