// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.mse.DecoderListener (Apollo media SDK, not in the
// tree): what a decoder job reports to the MSE core (MsePlayerCore implements it).
package com.uc.apollo.media.impl.mse;

import com.uc.apollo.media.codec.DemuxerData;

public interface DecoderListener {
    /** The codec had no input buffer for the frame: hand it in again later. */
    void scheduleDecodeInput(boolean isAudio, DemuxerData frame);

    /** A buffer was decoded (or none was ready yet). */
    void onDataReady(OutputEvent evt);

    void onDecodeError(int error, boolean isAudio);

    /** The audio track's playback position, to keep video in sync with it. */
    void updateSyncDelay(long audioTimeUs);

    void onInfo(int ucmInfo);
}
