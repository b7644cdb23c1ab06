// Stand-in for the Apollo native codec com.MelvaLor.Apollo.MediaCodec (the Apollo native core, a host, not
// shipped): the core's software decoders are not here, so each call goes to the platform's
// android.media.MediaCodec for the same mime type (as the stand-in MediaPlayer goes to the platform player).
package com.MelvaLor.Apollo;

import android.media.MediaCrypto;
import android.view.Surface;

import com.MelvaLor.Apollo.codec.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodec {
    public static final class BufferInfo {
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;

        public void set(int newOffset, int newSize, long newTimeUs, int newFlags) {
            offset = newOffset;
            size = newSize;
            presentationTimeUs = newTimeUs;
            flags = newFlags;
        }
    }

    private final android.media.MediaCodec codec;
    private final android.media.MediaCodec.BufferInfo platformInfo = new android.media.MediaCodec.BufferInfo();

    private MediaCodec(android.media.MediaCodec codec) {
        this.codec = codec;
    }

    /** Whether the core's own codecs can run: only once the core's library is loaded. */
    public static boolean isSupported() {
        return MediaPlayer.sLoaded;
    }

    /** Throws IllegalArgumentException when no decoder serves the mime type. */
    public static MediaCodec createDecoderByType(String mimeType) {
        try {
            return new MediaCodec(android.media.MediaCodec.createDecoderByType(mimeType));
        } catch (IOException e) {
            throw new IllegalArgumentException("no decoder for " + mimeType, e);
        }
    }

    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        codec.configure(format == null ? null : format.platformFormat(), surface, crypto, flags);
    }

    public void start() {
        codec.start();
    }

    public void stop() {
        codec.stop();
    }

    public void release() {
        codec.release();
    }

    public void flush() {
        codec.flush();
    }

    @SuppressWarnings("deprecation")
    public ByteBuffer[] getOutputBuffers() {
        return codec.getOutputBuffers();
    }

    @SuppressWarnings("deprecation")
    public ByteBuffer[] getInputBuffers() {
        return codec.getInputBuffers();
    }

    public int dequeueInputBuffer(long timeoutUs) {
        return codec.dequeueInputBuffer(timeoutUs);
    }

    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    public int dequeueOutputBuffer(BufferInfo info, long timeoutUs) {
        int index = codec.dequeueOutputBuffer(platformInfo, timeoutUs);
        info.set(platformInfo.offset, platformInfo.size, platformInfo.presentationTimeUs, platformInfo.flags);
        return index;
    }

    public void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }
}
