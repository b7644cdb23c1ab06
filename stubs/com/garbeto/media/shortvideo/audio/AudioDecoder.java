/*
 * Stand-in for the short-video engine's codec threads (garbeto, not in the tree, not served; the host has no
 * native codecs):
 * the speed player's audio decoder: keeps the position (with the loop offset); decodes nothing, so no PCM reaches
 * the listener.
 */
package com.garbeto.media.shortvideo.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;

final class AudioDecoder {
    final MediaExtractor extractor;
    final MediaCodec codec;
    DecoderListener listener;
    boolean looping;
    volatile boolean running;
    long currentPositionUs;
    long positionOffsetUs;

    AudioDecoder(MediaExtractor extractor, MediaCodec codec) {
        this.extractor = extractor;
        this.codec = codec;
    }

    void start() {
        running = true;
    }

    void pause() {
        running = false;
    }

    void resume() {
        running = true;
    }

    void stop() {
        running = false;
    }

    void seekTo(long timeUs) {
        currentPositionUs = timeUs;
    }
}
