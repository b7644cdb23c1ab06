/*
 * Gives decoder code one read-only view of size, presentation time and flags from either the
 * platform's or the imported MediaCodec.BufferInfo. The code reading it therefore does not need to
 * know which backend filled it.
 */
package com.uc.apollo.media.impl.mse;

import android.annotation.TargetApi;
import android.os.Build;

import com.MelvaLor.Apollo.MediaCodec;

interface OutputBufferInfo {
    /**
     * The non-platform wrapper's dequeueOutputBuffer fills the held bufferInfo, and the accessors
     * read it back after that call.
     */
    final class ApolloBufferInfo implements OutputBufferInfo {
        MediaCodec.BufferInfo bufferInfo = null;

        public ApolloBufferInfo() {
            bufferInfo = new MediaCodec.BufferInfo();
        }

        public final int size() {
            return bufferInfo.size;
        }

        public final long getPresentationTimeUs() {
            return bufferInfo.presentationTimeUs;
        }

        public final int flags() {
            return bufferInfo.flags;
        }
    }

    /**
     * The platform wrapper's dequeueOutputBuffer fills the held bufferInfo in place, and the
     * accessors read it afterwards.
     */
    final class SystemBufferInfo implements OutputBufferInfo {
        android.media.MediaCodec.BufferInfo bufferInfo = null;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public SystemBufferInfo() {
            bufferInfo = new android.media.MediaCodec.BufferInfo();
        }

        public final int size() {
            return bufferInfo.size;
        }

        public final long getPresentationTimeUs() {
            return bufferInfo.presentationTimeUs;
        }

        public final int flags() {
            return bufferInfo.flags;
        }
    }

    int size();

    long getPresentationTimeUs();

    int flags();
}
