package com.garbeto.media.shortvideo.audio;

// Class to wrap the native SoundTouch sound library routines
public class SoundTouch
{
    /**
     * The native library must load before any native method below is called.
     */
    static
    {
        System.loadLibrary("sound-touch");
    }

    // Instance handle assigned to this particular sound transformation instance
    public int track;

    private float tempo;
    private float rate;
    private float pitch;
    private int channels;
    private int sampleRate;
    private int sampleBytes;

    /**
     * bytesPerSample is ignored; samples are always taken as 2 bytes, 16-bit PCM. The rate always
     * starts at 1 and is set with setRate.
     */
    public SoundTouch(int track, int channels, int sampleRate, int bytesPerSample, float tempo, float pitch) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.sampleBytes = 2;
        this.tempo = tempo;
        this.pitch = pitch;
        this.track = track;
        this.rate = 1f;
    }

    /**
     * Sends the stored tempo and pitch, so values set through setTempo survive a later setup.
     */
    public final void setup() {
        setup(track, channels, sampleRate, sampleBytes, tempo, pitch);
    }

    public final void setTempo(float tempo) {
        this.tempo = tempo;
        setTempo(track, tempo);
    }

    public final void setRate(float rate) {
        this.rate = rate;
        setRate(track, rate);
    }

    /**
     * Returns how many bytes were copied, at most buffer.length. The player stops reading when
     * this is 0 or less.
     */
    public final int receiveBytes(byte[] buffer) {
        return getBytes(track, buffer, buffer.length);
    }

    /**
     * Calls the native finish with a 2048-byte output limit.
     */
    public final void finish() {
        finish(track, 2048);
    }

    // "Native" functions, that are mostly called by the routines above

    private final static synchronized native void setup(int track, int numChannels, int sampleRate, int bytesPerSample, float tempo, float pitch);

    // Sets new rate control value.
    private final static synchronized native void setRate(int track,float rate);

    // Sets new tempo control value.
    private final static synchronized native void setTempo(int track,float tempo);

    private final static synchronized native void setRateChange(int track,float newRate);

    private final static synchronized native void setTempoChange(int track,float newTempo);

    private final static synchronized native void setPitchSemi(int track,float newPitch);

    private final static synchronized native void setSpeech(int track,boolean ok);

    /**
     * Every native method is static synchronized, so calls from all instances are serialized on
     * the class. The track handle selects the instance.
     */
    public final static synchronized native void putBytes(int track, byte[] bytes, int numBytes);

    private final static synchronized native int getBytes(int track, byte[] bytes, int maxBytes);

    private final static synchronized native long getOutputBufferSize(int track);

    private final static synchronized native void finish(int track, int maxOutputBytes);

    public final static synchronized native void clearBytes(int track);
}
