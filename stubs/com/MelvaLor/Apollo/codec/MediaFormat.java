// Stand-in for the Apollo native codec's format com.MelvaLor.Apollo.codec.MediaFormat (the Apollo native
// core, a host, not shipped): the core's software codecs are not here, so a format is the platform's
// android.media.MediaFormat, which the stand-in com.MelvaLor.Apollo.MediaCodec hands to the platform codec.
package com.MelvaLor.Apollo.codec;

import java.nio.ByteBuffer;

public final class MediaFormat {
    final android.media.MediaFormat platformFormat;

    private MediaFormat(android.media.MediaFormat platformFormat) {
        this.platformFormat = platformFormat;
    }

    public static MediaFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        return new MediaFormat(android.media.MediaFormat.createAudioFormat(mime, sampleRate, channelCount));
    }

    public static MediaFormat createVideoFormat(String mime, int width, int height) {
        return new MediaFormat(android.media.MediaFormat.createVideoFormat(mime, width, height));
    }

    public void setInteger(String name, int value) {
        platformFormat.setInteger(name, value);
    }

    public int getInteger(String name) {
        return platformFormat.getInteger(name);
    }

    public void setLong(String name, long value) {
        platformFormat.setLong(name, value);
    }

    public void setByteBuffer(String name, ByteBuffer bytes) {
        platformFormat.setByteBuffer(name, bytes);
    }

    /** The platform format the stand-in codec configures with. */
    public android.media.MediaFormat platformFormat() {
        return platformFormat;
    }

    @Override
    public String toString() {
        return platformFormat.toString();
    }
}
