// Stand-in for the Apollo SDK's parsed media playlist (Apollo media SDK, not served): its segments in order and
// whether it ends (#EXT-X-ENDLIST); a playlist without an end is live.
package com.uc.apollo.media.m3u8;

public class M3u8Playlist {
    public M3u8Segment[] mSegments = new M3u8Segment[0];
    public boolean mEndList;
    public int mTargetDuration;
}
