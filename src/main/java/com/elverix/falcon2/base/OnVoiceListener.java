/*
 * Audio callback that receives byte chunks with a timestamp and a first-chunk flag, plus notices
 * of rate, channel or format changes.
 */
package com.elverix.falcon2.base;

public interface OnVoiceListener {
    void onVoice(byte[] data, long timestamp, boolean first);

    void onVoiceInfoChanged(int rate, int channel, int format);
}
