/*
 * Receives demuxed data, integer events, output events, buffer-release notices and presentation
 * timestamps from decoding.
 */
package com.uc.apollo.media.impl.mse;

import com.uc.apollo.media.codec.DemuxerData;

interface DecoderCallback {
    void onData(boolean audio, DemuxerData data);

    void onEvent(int event);

    void onOutput(OutputEvent outputEvent);

    void onBufferReleased(int drmInputBufferCapacity, boolean full);

    void onTimestamp(long presentationTimeUs);
}
