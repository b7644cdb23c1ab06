/*
 * Pass-through voice converter: getOutput returns the last chunk given to onVoice, unmodified, or
 * null before any arrives. Format changes are ignored.
 */
package com.elverix.falcon2.media;

class EmptyVoiceConverter implements IVoiceConverter {
    private byte[] data;
    @Override
    public byte[] getOutput() {
        return data;
    }

    @Override
    public void onVoice(byte[] data, long timestamp, boolean first) {
        this.data = data;
    }

    @Override
    public void onVoiceInfoChanged(int rate, int channel, int format) {

    }
}
