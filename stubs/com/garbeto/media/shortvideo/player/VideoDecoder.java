/*
 * Stand-in for the short-video engine's codec threads (garbeto, not in the tree, not served; the host has no
 * native codecs):
 * the forward player's video decoder: keeps the extractor, codec and seek requests; its decode thread feeds no
 * codec and ends at once, so no frame reaches the listener.
 */
package com.garbeto.media.shortvideo.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class VideoDecoder {
    final MediaExtractor extractor;
    final MediaCodec codec;
    final ReentrantLock decodeLock = new ReentrantLock();
    final Condition decodeCondition = decodeLock.newCondition();
    final Thread decodeThread = new Thread("VideoDecoder");
    ByteBuffer[] inputBuffers;
    VideoListener listener;
    volatile boolean started;
    volatile boolean endOfStream;
    volatile boolean paused;
    long seekTimeUs;
    boolean seekPending;
    boolean flushPending;
    boolean seekAccurate;

    VideoDecoder(MediaExtractor extractor, MediaCodec codec) {
        this.extractor = extractor;
        this.codec = codec;
    }

    void seekTo(long timeUs) {
        decodeLock.lock();
        try {
            endOfStream = false;
            seekTimeUs = timeUs;
            seekPending = true;
            flushPending = true;
            seekAccurate = true;
            decodeCondition.signal();
        } finally {
            decodeLock.unlock();
        }
    }

    void jumpTo(long timeUs) {
        decodeLock.lock();
        try {
            seekTimeUs = timeUs;
            seekPending = true;
            seekAccurate = false;
        } finally {
            decodeLock.unlock();
        }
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

    interface VideoListener {
        void onVideoData(MediaCodec.BufferInfo bufferInfo);

        void onVideoEos();
    }
}
