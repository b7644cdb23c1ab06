/*
 * Declares the shared vocabulary of an audio composing step: six lifecycle states, and a listener
 * through which progress, encoded output buffers, format changes and completion with an error flag
 * are reported.
 */
package com.garbeto.media.shortvideo.transcode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class AudioComposer {

    public enum ComposeState {
        INIT, PREPARED, RUNNING, ERROR, INTERRUPT, FINISHED
    }

    public interface ComposeListener {

        void onProgress(float progress);

        void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);

        void onFormatChanged(MediaFormat format);

        void onCompleted(boolean isError);
    }
}
