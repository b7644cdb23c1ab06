/*
 * Stand-in for the short-video engine's video probe (garbeto, not in the tree, not served): width, height,
 * duration (ms) and rotation of a file, read with the platform's MediaMetadataRetriever; zeros when unreadable.
 */
package com.garbeto.media.shortvideo.info;

import android.media.MediaMetadataRetriever;

public class VideoProbe {
    public int width;
    public int height;
    public long duration;
    public int rotation;

    public VideoProbe(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            // unreadable: all zero
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
