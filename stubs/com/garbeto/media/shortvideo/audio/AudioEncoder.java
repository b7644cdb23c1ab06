/*
 * Stand-in for the short-video engine's codec threads (garbeto, not in the tree, not served; the host has no
 * native codecs):
 * the speed player's AAC encoder: takes PCM and encodes none, so no AAC frame reaches the listener.
 */
package com.garbeto.media.shortvideo.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

final class AudioEncoder {
    final MediaCodec codec;
    final MediaFormat format;
    EncoderListener listener;
    OnFlushListener flushListener;
    volatile boolean running;

    AudioEncoder(MediaCodec codec, MediaFormat format) {
        this.codec = codec;
        this.format = format;
    }

    void setListener(EncoderListener listener) {
        this.listener = listener;
    }

    void setOnFlushListener(OnFlushListener listener) {
        flushListener = listener;
    }

    void start() {
        running = true;
    }

    void encode(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    }

    void signalEndOfStream(boolean isVideo) {
        running = false;
    }

    interface OnFlushListener {
        void onFlush();
    }
}
