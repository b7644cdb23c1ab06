// Stand-in for the Apollo SDK's playlist segment (com.uc.apollo.media.m3u8.M3u8Segment; Apollo media SDK, not
// served): its URI, where it starts in the whole playlist (mPos, ms), its length (mDuration, ms) and the offset a
// player restarting at the segment adds to its own position (mTimeOffset).
package com.uc.apollo.media.m3u8;

public class M3u8Segment {
    public String mUri;
    public int mPos;
    public int mDuration;
    public int mTimeOffset;

    /** Whether the playlist time msec falls in this segment. */
    public boolean contains(int msec) {
        return msec >= mPos && msec < mPos + mDuration;
    }
}
