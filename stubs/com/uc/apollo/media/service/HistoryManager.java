// Stand-in for the Apollo SDK's com.uc.apollo.media.service.HistoryManager (Apollo media SDK, not served): the
// lengths of the videos played to their end in the little window (the SDK sizes its defaults by them).
package com.uc.apollo.media.service;

import java.util.ArrayList;
import java.util.List;

final class HistoryManager {
    static final class Holder {
        private static final HistoryManager sInstance = new HistoryManager();

        private Holder() {
        }

        static HistoryManager getInstance() {
            return sInstance;
        }
    }

    private static final int MAX_RECORDS = 20;
    private final List<Integer> mDurations = new ArrayList<>();

    private HistoryManager() {
    }

    synchronized void recordDuration(int duration) {
        mDurations.add(duration);
        if (mDurations.size() > MAX_RECORDS) {
            mDurations.remove(0);
        }
    }
}
