/*
 * Adapts a platform MediaCodec decoder to the Codec interface by forwarding each call to one
 * wrapped instance. Crypto failures raised while configuring or queueing input are rethrown as
 * Codec.CodecException with the platform error code, so callers handle one exception type. Format
 * and BufferInfo arguments must be the Plain variants, because configure and dequeueOutputBuffer
 * cast them to reach the underlying MediaFormat and MediaCodec.BufferInfo. Callers follow
 * MediaCodec's own lifecycle: configure, start, queue input and drain output, then flush, stop or
 * release.
 */
package com.uc.media.mse;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AndroidCodec implements Codec {
    /**
     * Wrapped decoder, created once in the constructor and used by every method; after release it
     * must not be called again.
     */
    private MediaCodec codec;

    @TargetApi(16)
    public AndroidCodec(String mimeType) throws IOException {
        // Chooses a decoder for the MIME type; the IOException the platform throws when none can
        // be created reaches the caller.
        this.codec = MediaCodec.createDecoderByType(mimeType);
    }

    @Override
    public final void start() {
        codec.start();
    }

    @Override
    @TargetApi(16)
    public final ByteBuffer[] getInputBuffers() {
        return codec.getInputBuffers();
    }

    @Override
    @TargetApi(16)
    public final ByteBuffer[] getOutputBuffers() {
        return codec.getOutputBuffers();
    }

    @Override
    @TargetApi(16)
    public final int dequeueInputBuffer(long timeoutUs) {
        return codec.dequeueInputBuffer(timeoutUs);
    }

    @Override
    @TargetApi(16)
    public final void flush() {
        codec.flush();
    }

    @Override
    @TargetApi(16)
    public final void stop() {
        codec.stop();
    }

    @Override
    public final void release() {
        codec.release();
    }

    @Override
    @TargetApi(18)
    public final String getName() {
        // Any failure is swallowed so callers always get a string, "unknown" on error.
        try {
            return codec.getName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    @Override
    @TargetApi(16)
    public final Format getOutputFormat() {
        MediaFormat format = codec.getOutputFormat();
        // Wrapped as PlainFormat so the result can be handed back to configure, which only accepts
        // that type.
        return new Format.PlainFormat(format);
    }

    @Override
    @TargetApi(16)
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        try {
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (MediaCodec.CryptoException e) {
            // Only CryptoException is converted, keeping its error code and message; other runtime
            // exceptions from the platform pass through unchanged.
            throw new CodecException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    @TargetApi(19)
    public final void setParameters(Bundle params) {
        codec.setParameters(params);
    }

    @Override
    @TargetApi(16)
    public final void queueSecureInputBuffer(int index, int offset, android.media.MediaCodec.CryptoInfo info, long presentationTimeUs) {
        try {
            // The flags argument is always 0 here.
            codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, 0);
        } catch (MediaCodec.CryptoException e) {
            throw new CodecException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    @TargetApi(16)
    public final void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    @Override
    public final int dequeueOutputBuffer(BufferInfo info, long timeoutUs) {
        // A ReflectBufferInfo here fails with ClassCastException; only PlainBufferInfo wraps the
        // platform object that this call fills in. The result is the platform's buffer index or a
        // negative status.
        BufferInfo.PlainBufferInfo plainInfo = (BufferInfo.PlainBufferInfo) info;
        return codec.dequeueOutputBuffer(plainInfo.info, timeoutUs);
    }

    @Override
    public final void configure(Format outputFormat, Surface surface, MediaCrypto crypto, int flags) {
        // Same cast rule as above: a ReflectFormat fails with ClassCastException.
        Format.PlainFormat plainFormat = (Format.PlainFormat) outputFormat;
        MediaFormat format = plainFormat.format;
        try {
            codec.configure(format, surface, crypto, flags);
        } catch (MediaCodec.CryptoException e) {
            throw new CodecException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    @TargetApi(23)
    public final void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public final MediaCodecInfo getCodecInfo() {
        return codec.getCodecInfo();
    }
}
