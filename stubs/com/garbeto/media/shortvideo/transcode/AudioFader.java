/*
 * Stand-in for the short-video engine's PCM fader (garbeto, not in the tree, not served): scales 16-bit
 * little-endian samples by a gain from 0 to 1.
 */
package com.garbeto.media.shortvideo.transcode;

public final class AudioFader {
    private AudioFader() {
    }

    public static byte[] fade(byte[] pcm, int length, float gain) {
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sample = (int) (sample * gain);
            pcm[i] = (byte) sample;
            pcm[i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }
}
