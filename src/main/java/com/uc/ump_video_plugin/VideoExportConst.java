/*
 * Lists the video view kinds; MediaPlayerCore.initPlayer always selects APOLLO.
 */
package com.uc.ump_video_plugin;

public final class VideoExportConst {

    public enum VideoViewType {
        UNKNOWN, SYSTEM, VITAMIO, SYSTEM_UC, APOLLO, SYSTEM_MULTI_THREAD
    }

}
