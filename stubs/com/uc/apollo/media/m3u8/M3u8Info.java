// Stand-in for the Apollo SDK's m3u8 playback info (com.uc.apollo.media.m3u8.M3u8Info; Apollo media SDK, not
// served): the parsed playlist and the segment a player is in (index, last position seen, last seek time).
package com.uc.apollo.media.m3u8;

public class M3u8Info {
    public final String mUri;
    public final M3u8Playlist mPlaylist;
    public M3u8Segment mCurrentSegment;
    public int mCurrentIndex = -1;
    public int mLastPosition;
    public long mSeekTime;

    public M3u8Info(String uri, M3u8Playlist playlist) {
        mUri = uri;
        mPlaylist = playlist;
        setCurrentSegment(0);
    }

    /** A playlist without #EXT-X-ENDLIST. */
    public boolean isLive() {
        return !mPlaylist.mEndList;
    }

    /** The whole length in ms; -1 for a live playlist. */
    public int getDuration() {
        if (isLive()) {
            return -1;
        }
        int total = 0;
        for (M3u8Segment segment : mPlaylist.mSegments) {
            total += segment.mDuration;
        }
        return total;
    }

    /** Moves to the segment at index; an index past either end keeps the current one. */
    public void setCurrentSegment(int index) {
        if (index < 0 || index >= mPlaylist.mSegments.length) {
            return;
        }
        mCurrentIndex = index;
        mCurrentSegment = mPlaylist.mSegments[index];
    }

    public String toString(boolean withSegments) {
        StringBuilder sb = new StringBuilder("M3u8Info{uri=").append(mUri).append(", live=").append(isLive())
                .append(", duration=").append(getDuration()).append(", segments=").append(mPlaylist.mSegments.length);
        if (withSegments) {
            for (M3u8Segment segment : mPlaylist.mSegments) {
                sb.append("\n  ").append(segment.mPos).append('+').append(segment.mDuration).append(' ').append(segment.mUri);
            }
        }
        return sb.append('}').toString();
    }
}
