/*
 * Stand-in for the short-video engine's codec threads (garbeto, not in the tree, not served; the host has no
 * native codecs):
 * the players' audio decoder: keeps the extractor, codec and position; decodes nothing, so no PCM reaches the
 * listener.
 */
package com.garbeto.media.shortvideo.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

final class AudioDecoder {
    final MediaExtractor extractor;
    final MediaCodec codec;
    AudioListener listener;
    volatile boolean endOfStream;
    volatile boolean running;
    long positionUs;

    AudioDecoder(MediaExtractor extractor, MediaCodec codec) {
        this.extractor = extractor;
        this.codec = codec;
    }

    void start() {
        start(0);
    }

    void start(long startUs) {
        positionUs = startUs;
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
        positionUs = timeUs;
        endOfStream = false;
    }

    interface AudioListener {
        void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info);

        void onAudioReachEnd(MediaCodec.BufferInfo info);

        void onAudioEos();

        void onAudioFormatChanged(MediaFormat format);
    }
}
