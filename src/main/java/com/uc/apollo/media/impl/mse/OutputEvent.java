/*
 * Immutable record of decoded output: whether it is audio, its flags and a timestamp, which the
 * audio job sets in milliseconds. The one-argument form sets both flags and timestamp to zero.
 */
package com.uc.apollo.media.impl.mse;

final class OutputEvent {
    final boolean isAudio;
    final int flags;
    final long ts;

    OutputEvent(boolean isAudio) {
        this.isAudio = isAudio;
        this.flags = 0;
        this.ts = 0;
    }

    OutputEvent(boolean isAudio, long ts, int flags) {
        this.isAudio = isAudio;
        this.flags = flags;
        this.ts = ts;
    }
}
