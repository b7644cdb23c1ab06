// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.mse.VideoDecoderJob (Apollo media SDK, not in the
// tree): the video track's decoder job, the counterpart of the tree's AudioDecoderJob: its codec decodes
// onto the surface it is configured with, and a decoded buffer is released to the surface when it is due; a seek
// drops what it decoded for the old position.
package com.uc.apollo.media.impl.mse;

import java.io.IOException;

public class VideoDecoderJob extends MediaDecoderJob {
    VideoDecoderJob(int version, String mimeType, DecoderListener callback) throws IOException {
        super(version, callback);
        codec = CodecWrapper.CodecFactory.create(mCodecVersion, mimeType);
    }

    public VideoDecoderJob() {
    }

    /** Whether the platform's MediaCodec decodes (not Apollo's own codec). */
    public final boolean isMediaCodec() {
        return codec.isPlatformCodec();
    }

    /** Playback goes on from ms: what was decoded for the old position is dropped. */
    public final void resetPosition(int ms) {
        flush(ms);
    }

    /** Video output is paced by the decode loop against the audio clock. */
    @Override
    final boolean shouldThrottle() {
        return true;
    }

    @Override
    final boolean isAudio() {
        return false;
    }

    @Override
    final void renderOutput(int outputBufIndex, int size, long presentationTimeUs, int duration,
                            boolean render, boolean fromQueue) {
        codec.releaseOutputBuffer(outputBufIndex, render);
    }
}
