// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.MediaType (Apollo media SDK, not in the tree):
// what the media parser found a source to be, with the int values they travel as.
package com.uc.apollo.media.impl;

public enum MediaType {
    UNKNOWN(0),
    UNPARSE(1),
    PARSING(2),
    PARSE_FAILURE(3),
    UNSUPPORT(4),
    MP4(5),
    M3U8(6),
    M3U8_LIVE(7);

    public final int value;

    MediaType(int value) {
        this.value = value;
    }

    /** An HLS playlist, on demand or live. */
    public static boolean isM3U8(MediaType type) {
        return type == M3U8 || type == M3U8_LIVE;
    }

    public static boolean isLiveM3U8(MediaType type) {
        return type == M3U8_LIVE;
    }
}
