// Stand-in for the Apollo SDK's little window action counts (com.uc.apollo.media.service.LittleWindowActionStatistic;
// Apollo media SDK, not served): how often each toolbar action happened while the window was shown (0 play, 1 pause,
// 2-3 the same by double tap, 4-5 seek forward and back, 6 maximize, 7 move, 8-9 resize larger and smaller, 10-11
// pinch in and out).
package com.uc.apollo.media.service;

import java.util.HashMap;

final class LittleWindowActionStatistic {
    static final class Factory {
        private static final LittleWindowActionStatistic sInstance = new LittleWindowActionStatistic();

        private Factory() {
        }

        static LittleWindowActionStatistic getInstance() {
            return sInstance;
        }
    }

    private final int[] mCounts = new int[12];

    private LittleWindowActionStatistic() {
    }

    void onAction(int action) {
        if (action >= 0 && action < mCounts.length) {
            mCounts[action]++;
        }
    }

    boolean valid() {
        for (int count : mCounts) {
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < mCounts.length; i++) {
            if (mCounts[i] > 0) {
                map.put("action_" + i, String.valueOf(mCounts[i]));
            }
        }
        return map;
    }

    void reset() {
        java.util.Arrays.fill(mCounts, 0);
    }
}
