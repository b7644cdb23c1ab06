/*
 * Stand-in for the short-video engine's codec threads (garbeto, not in the tree, not served; the host has no
 * native codecs):
 * the reverse player's video decoder (extract and decode threads that would decode spans back to front); its
 * threads end at once, so no frame reaches the listener.
 */
package com.garbeto.media.shortvideo.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;

final class VideoDecoder2 {
    final MediaExtractor extractor;
    final MediaCodec codec;
    final long durationUs;
    final Thread extractThread = new Thread("VideoExtract");
    final Thread decodeThread = new Thread("VideoDecode2");
    Listener listener;
    volatile boolean started;
    volatile boolean paused;

    VideoDecoder2(MediaExtractor extractor, MediaCodec codec, long durationUs) {
        this.extractor = extractor;
        this.codec = codec;
        this.durationUs = durationUs;
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
    }

    void stop() {
        started = false;
    }

    interface Listener {
        void onVideoFrame(long ptsUs);

        void flushPendingFrames();

        void onVideoDecodeEnd();

        void onSeek(long seekPositionUs);
    }
}
