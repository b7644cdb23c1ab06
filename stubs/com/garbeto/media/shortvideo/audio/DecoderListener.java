/*
 * Stand-in for the short-video engine's codec threads (garbeto, not in the tree, not served; the host has no
 * native codecs):
 * what the speed player's decoder reports.
 */
package com.garbeto.media.shortvideo.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

interface DecoderListener {
    void onOutputFormat(MediaFormat format);

    void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void onEndOfStream(boolean isVideo);
}
