/* Stand-in for the UT analytics SDK (not served): UT's team-work switches; the automatic 1010 (app to background) hit. */
package com.ut.mini.internal;

public class UTTeamWork {

    private static final UTTeamWork sInstance = new UTTeamWork();

    private volatile boolean mAuto1010Track = true;

    public static UTTeamWork getInstance() {
        return sInstance;
    }

    public void closeAuto1010Track() {
        mAuto1010Track = false;
    }

    public boolean isAuto1010TrackOn() {
        return mAuto1010Track;
    }
}
