// Stand-in for the Apollo SDK's playback statistic of one holder (com.uc.apollo.media.impl.JsonBean, the name the
// tree's MediaPlayerHolder gives it; Apollo media SDK, not served): when preparing began and ended, the first
// info, the start request, the time played, stalls (how many, how long, how many after a seek), the furthest
// position and the events (ERROR, COMPLETE, EXIT) in order, with what the holder sets (player type, version,
// duration, buffer percent, URL).
package com.uc.apollo.media.impl;

import java.util.ArrayList;
import java.util.List;

public final class JsonBean {
    public int state;
    public int playerType;
    public String versionString;
    public String uriString;
    public int bufferPercent;
    public int mDuration;
    public long prepareBeginTime;
    public long preparedTime;
    public long firstInfoTime;
    public long startRequestTime;
    public long playedTime;
    public int stallCount;
    public int seekStallCount;
    public long stallTime;
    public int maxPosition;
    public final List<String> events = new ArrayList<>();
    private long mPlayingSince;
    private long mStallSince;

    public void markPrepareBegin() {
        prepareBeginTime = System.currentTimeMillis();
        state = 1;
    }

    public void markStartRequest() {
        startRequestTime = System.currentTimeMillis();
    }

    public void onStart() {
        if (mPlayingSince == 0) {
            mPlayingSince = System.currentTimeMillis();
        }
        state = 3;
    }

    public void onPause() {
        if (mPlayingSince != 0) {
            playedTime += System.currentTimeMillis() - mPlayingSince;
            mPlayingSince = 0;
        }
        state = 4;
    }

    public void recordEvent(String event) {
        events.add(event);
        if (!"ERROR".equals(event)) {
            onPause();
        }
    }

    public void recordStall(boolean afterSeek) {
        stallCount++;
        if (afterSeek) {
            seekStallCount++;
        }
        mStallSince = System.currentTimeMillis();
    }

    public void markStallEnd() {
        if (mStallSince != 0) {
            stallTime += System.currentTimeMillis() - mStallSince;
            mStallSince = 0;
        }
    }

    public void recordPosition(int position) {
        maxPosition = Math.max(maxPosition, position);
    }
}
