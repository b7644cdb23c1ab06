// Stand-in for the Apollo SDK's little window statistic (com.uc.apollo.media.service.PlayStatistic; Apollo media SDK,
// not served): one report per video shown in the window, in numbered slots (0-3 the window's x, y, width, height,
// 4-5 the video size, 6 its length, 7-8 what the player reported as events 72 and 71, 9 the time marked with
// mark), with the furthest position reached and how long the window was shown.
package com.uc.apollo.media.service;

import java.util.HashMap;

final class PlayStatistic {
    static final class Factory {
        private static final PlayStatistic sInstance = new PlayStatistic();

        private Factory() {
        }

        static PlayStatistic getInstance() {
            return sInstance;
        }
    }

    private static final String[] NAMES = {"win_x", "win_y", "win_w", "win_h", "video_w", "video_h", "duration",
            "media_type", "player_type", "mark_time"};
    private final int[] mSlots = new int[NAMES.length];
    private final boolean[] mSet = new boolean[NAMES.length];
    private long mShownSince = System.currentTimeMillis();
    private int mMaxPosition;

    private PlayStatistic() {
    }

    void set(int slot, int value) {
        mSlots[slot] = value;
        mSet[slot] = true;
    }

    /** Puts the seconds since the window was shown into the slot. */
    void mark(int slot) {
        set(slot, (int) ((System.currentTimeMillis() - mShownSince) / 1000));
    }

    void updatePosition(int position) {
        mMaxPosition = Math.max(mMaxPosition, position);
    }

    boolean valid() {
        for (boolean set : mSet) {
            if (set) {
                return true;
            }
        }
        return mMaxPosition > 0;
    }

    HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            if (mSet[i]) {
                map.put(NAMES[i], String.valueOf(mSlots[i]));
            }
        }
        if (mMaxPosition > 0) {
            map.put("max_position", String.valueOf(mMaxPosition));
        }
        return map;
    }

    void reset() {
        java.util.Arrays.fill(mSet, false);
        mMaxPosition = 0;
        mShownSince = System.currentTimeMillis();
    }
}
