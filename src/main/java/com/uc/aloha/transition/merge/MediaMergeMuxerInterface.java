/*
 * Declares a muxer contract keyed by an int media type: register a track with its MediaFormat,
 * write encoded samples with MediaCodec buffer info for that type, then stop.
 */
package com.uc.aloha.transition.merge;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public interface MediaMergeMuxerInterface {
    void addTrack(@MediaType int type, MediaFormat format);
    void writeSampleData(@MediaType int type, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo);
    void stop();

    @Retention(RetentionPolicy.SOURCE)
    @interface MediaType {
    }
}
