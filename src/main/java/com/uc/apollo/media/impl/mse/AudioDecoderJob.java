/*
 * Plays decoded PCM audio through an AudioTrack and keeps a PlaybackClock that turns counted
 * frames into output timestamps. configure builds the track, clock and frame size from the format,
 * then configures the codec. renderOutput copies each decoded buffer into the track, advances the
 * clock and posts an OutputEvent to the job's handler. stop, reset, flush and release pause or
 * discard buffered audio and cancel pending tasks. Gain and mute are stored and reapplied whenever
 * a track exists, and toAudioJson and fromAudioJson save and restore the fields under fixed
 * numeric name indices.
 */
package com.uc.apollo.media.impl.mse;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCrypto;
import android.os.Build;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.util.ReflectUtil;

import java.io.IOException;

public class AudioDecoderJob extends MediaDecoderJob {
    /**
     * Null until configure runs, and stays null if the platform could not initialize the track;
     * the playback methods that touch it check for null first.
     */
    private AudioTrack audioTrack = null;
    /**
     * Created in configure; flush and renderOutput use it without a null check, so configure must
     * run before either.
     */
    private PlaybackClock playbackClock = null;
    /**
     * Bytes in one 16-bit PCM frame across all channels, set by configure; renderOutput divides by
     * it, so it must be nonzero before output arrives.
     */
    long bytesPerFrame;
    /**
     * Start position in microseconds, set by onPlaybackPosition, that configure seeds the clock
     * with.
     */
    long playbackPositionUs = 0;
    /**
     * Lets renderOutput change dequeueTimeoutUs once per reset rather than on every buffer.
     */
    private boolean dequeueTimeoutSet = false;

    /**
     * Per-channel gains multiplied by AudioTrack.getMaxVolume() in applyVolume; they are kept
     * while muted, so unmuting restores them.
     */
    private float mLeftVolume;
    private float mRightVolume;
    private boolean muted = false;

    /**
     * Both channels start at full gain, and CodecFactory picks the decoder backend from
     * mCodecVersion, so a failed decoder creation surfaces here as IOException.
     */
    AudioDecoderJob(int version, String mimeType, DecoderListener callback) throws IOException {
        super(version, callback);
        mLeftVolume = 1.0f;
        mRightVolume = 1.0f;

        codec = CodecWrapper.CodecFactory.create(mCodecVersion, mimeType);
    }

    /**
     * Creates no codec or track, and both gains stay at 0 until fromAudioJson or the setters fill
     * them.
     */
    public AudioDecoderJob() {
    }

    @Override
    final boolean shouldThrottle() {
        return false;
    }

    @Override
    final boolean isAudio() {
        return true;
    }

    @Override
    final void configure(DecoderFormat format, Surface surface, int flags, MediaCrypto crypto) {
        int sampleRate = format.getInteger("sample-rate");

        // Channel counts other than 1, 2, 4, 6 and 8, such as 3 or 5, fall back to
        // CHANNEL_OUT_DEFAULT.
        int channelConfig = AudioFormat.CHANNEL_OUT_DEFAULT;
        int nChannels = format.getInteger("channel-count");
        switch (nChannels) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;

            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;

            case 4:
                channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
                break;

            case 6:
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
                break;

            case 8:
                channelConfig = AudioFormat.CHANNEL_OUT_7POINT1;
                break;

            default:
                break;
        }

        // Uses the smallest streaming buffer the platform allows for this rate, layout and 16-bit
        // encoding.
        int bufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufSize,
                AudioTrack.MODE_STREAM);
        // A track that fails to initialize is dropped; decoding goes on, and renderOutput then
        // only advances the clock and posts events.
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack = null;
        } else {
            applyVolume();
        }

        // The clock restarts from the last reported position: onPlaybackPosition(5000) earlier
        // gives a baseTimeUs of 5,000,000.
        playbackClock = new PlaybackClock(sampleRate);
        playbackClock.reset(playbackPositionUs);

        // Samples are 2 bytes wide, so stereo gives 4 bytes per frame and six channels give 12.
        bytesPerFrame = nChannels * 2;

        codec.configure(format, surface, crypto, flags);
    }

    @Override
    public final void stop() {
        // Pauses rather than flushes, so audio already written stays queued in the track; holding
        // the lock keeps this from interleaving with flush or release.
        lock.lock();
        try {
            if (audioTrack != null) {
                audioTrack.pause();
            }
            mStarted = false;

            cancelPendingTasks();
            codec.stop();
        } finally {
            lock.unlock();
        }
    }

    @Override
    final void release() {
        // Frees the track, the codec and the handler thread under the same lock as stop and flush;
        // per the platform contract, neither the track nor the codec may be used after this.
        lock.lock();
        if (audioTrack != null) {
            audioTrack.release();
        }

        mStarted = false;
        cancelPendingTasks();
        codec.release();
        if (handlerThread != null) {
            handlerThread.quit();
        }

        lock.unlock();
    }

    /**
     * Stores the gains and applies them at once if a track exists; otherwise configure applies
     * them when it creates one.
     */
    public final void setVolume(float leftVol, float rightVol) {
        mLeftVolume = leftVol;
        mRightVolume = rightVol;
        applyVolume();
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (audioTrack == null) {
            return;
        }

        try {
            float volumn = 0.f;
            float volumnR = 0.f;
            // Muting sends 0 to both channels without touching the stored gains; for example,
            // gains 0.5 and 1.0 with a maximum of 1.0 give 0.5 and 1.0.
            if (!muted) {
                volumn = mLeftVolume * AudioTrack.getMaxVolume();
                volumnR = mRightVolume * AudioTrack.getMaxVolume();
            }
            audioTrack.setStereoVolume(volumn, volumnR);
            // From API 21 the single-value setVolume is also invoked by reflection with the left
            // value; the catch below swallows any Throwable, so volume changes never throw.
            if (Build.VERSION.SDK_INT >= 21) {
                ReflectUtil.call(Integer.TYPE, audioTrack, "setVolume", volumn);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    final void reset() {
        // Returns the job to a just-flushed state and takes no lock itself; flush calls it while
        // holding the lock.
        errorCount = 0;
        dequeueTimeoutSet = false;
        inputQueued = false;

        try {
            cancelPendingTasks();
            // Any failure from flushing the codec is ignored, so the track below is still cleared.
            codec.flush();
        } catch (Throwable ignored) {

        }

        if (audioTrack != null) {
            // The platform discards queued data only on a paused or stopped track, so pause must
            // come before flush.
            audioTrack.pause();
            audioTrack.flush();
        }
    }

    @Override
    public final void flush(int ms) {
        lock.lock();

        // Clears codec and track first, then rebases the clock so its frame count restarts at zero
        // from the seek position.
        reset();

        // The 1000l keeps the product in long; in int arithmetic a position of 2,147,484 ms (about
        // 36 minutes) would overflow.
        playbackClock.reset(ms * 1000l);

        lock.unlock();
    }

    @Override
    final void onPlaybackPosition(long ms) {
        // If the clock does not exist yet, configure picks this value up later.
        playbackPositionUs = ms * 1000;
        if (playbackClock != null) {
            playbackClock.reset(playbackPositionUs);
        }
    }

    @Override
    final void renderOutput(int outputBufferIndex, int size, long presentationTimeUs, int flags, boolean streaming, boolean playback) {
        // Copies size bytes out of the codec's buffer so the buffer can be handed back to the
        // codec below.
        byte[] tmp = new byte[size];
        outputBuffers[outputBufferIndex].get(tmp);
        outputBuffers[outputBufferIndex].flip();

        // On the first output after a reset, the base class dequeue timeout is set to 50,000 µs
        // (50 ms).
        if (!dequeueTimeoutSet) {
            dequeueTimeoutSet = true;
            dequeueTimeoutUs = 50 * 1000;
        }

        long playbackPositionFrames = 0;
        if (audioTrack != null) {
            // The track is started lazily, on the first buffer after configure or after a pause.
            if (AudioTrack.PLAYSTATE_PLAYING != audioTrack.getPlayState()) {
                audioTrack.play();
            }

            final int len = audioTrack.write(tmp, 0, tmp.length);
            if (tmp.length != len) {
                new StringBuilder("Failed to send all data to audio output, expected size: ").append(tmp.length)
                        .append(", actual size: ").append(len);
            }
            // Number of frames the track has actually played; it stays 0 when there is no track.
            playbackPositionFrames = audioTrack.getPlaybackHeadPosition();
        }

        // For example, 4096 bytes of stereo audio at 4 bytes per frame add 1024 frames.
        playbackClock.frameCount += (int) (size / this.bytesPerFrame);
        long playbackPositionFramesGap = playbackClock.frameCount - playbackPositionFrames;
        // The result is the clock time minus the duration of frames written but not yet played. At
        // 8000 Hz (125 µs per frame) with base 0, frameCount 800 and head 400 give a gap of 400, a
        // timestamp of 100 ms and framesToMs(1200) of 150, so 100 - (150 - 100) = 50 ms.
        long playbackPositionMs = playbackClock.getTimestamp() - (playbackClock.framesToMs(playbackClock.frameCount + (int) playbackPositionFramesGap) - playbackClock.getTimestamp());

        // The buffer goes back to the codec only after its bytes were copied and written, and is
        // then cleared for its next use.
        codec.releaseOutputBuffer(outputBufferIndex, false);
        outputBuffers[outputBufferIndex].clear();

        // Posts message code 3 to the job's handler with an audio OutputEvent carrying the
        // millisecond time and the codec flags.
        mHandler.obtainMessage(3, new OutputEvent(true, playbackPositionMs, flags)).sendToTarget();
    }

    // Writes this job's fields, keyed by their name indices, as one JSON object.
    public final void toAudioJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        // Name indices must match the cases in fromAudioJson: 745 track, 1316 clock, 4198 bytes
        // per frame, 904 position, 4359 timeout flag, 3258 and 3657 left and right gain, 427 mute.
        if ((Object) this != this.audioTrack) {
            nameWriter.writeName(writer, 745);
            Class<AudioTrack> audioTrackClass = AudioTrack.class;
            AudioTrack audioTrack = this.audioTrack;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, audioTrackClass, audioTrack).write(writer, audioTrack);
        }
        if ((Object) this != this.playbackClock) {
            nameWriter.writeName(writer, 1316);
            Class<PlaybackClock> clockClass = PlaybackClock.class;
            PlaybackClock playbackClock = this.playbackClock;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clockClass, playbackClock).write(writer, playbackClock);
        }
        nameWriter.writeName(writer, 4198);
        Class<Long> frameBytesClass = long.class;
        // Primitive fields are boxed so they can go through Gson's long and float adapters.
        Long frameBytes = bytesPerFrame;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, frameBytesClass, frameBytes).write(writer, frameBytes);
        nameWriter.writeName(writer, 904);
        Class<Long> positionClass = long.class;
        Long position = playbackPositionUs;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, positionClass, position).write(writer, position);
        nameWriter.writeName(writer, 4359);
        writer.value(dequeueTimeoutSet);
        nameWriter.writeName(writer, 3258);
        Class<Float> leftClass = float.class;
        Float left = mLeftVolume;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, leftClass, left).write(writer, left);
        nameWriter.writeName(writer, 3657);
        Class<Float> rightClass = float.class;
        Float right = mRightVolume;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, rightClass, right).write(writer, right);
        nameWriter.writeName(writer, 427);
        writer.value(muted);
        // The base class fields go into the same object, after this class's own fields and before
        // it is closed.
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Reads a JSON object; fields unknown here are handed to the base class.
    public final void fromAudioJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // The null test comes before the switch so each case can decide: object fields become
            // null, primitives keep their current value, and the null token is consumed after the
            // switch.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 427:
                    if (notNull) {
                        muted = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;

                case 745:
                    if (notNull) {
                        audioTrack = gson.getAdapter(AudioTrack.class).read(reader);
                        continue;
                    }
                    audioTrack = null;
                    break;

                case 904:
                    if (notNull) {
                        playbackPositionUs = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;

                case 1316:
                    if (notNull) {
                        playbackClock = gson.getAdapter(PlaybackClock.class).read(reader);
                        continue;
                    }
                    playbackClock = null;
                    break;

                case 3258:
                    if (notNull) {
                        mLeftVolume = gson.getAdapter(Float.class).read(reader);
                        continue;
                    }
                    break;

                case 3657:
                    if (notNull) {
                        mRightVolume = gson.getAdapter(Float.class).read(reader);
                        continue;
                    }
                    break;

                case 4198:
                    if (notNull) {
                        bytesPerFrame = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;

                case 4359:
                    if (notNull) {
                        dequeueTimeoutSet = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;

                default:
                    // readField consumes the value itself, so control continues instead of
                    // reaching nextNull.
                    readField(gson, reader, fieldIndex);
                    continue;
            }
            // Reached only for a JSON null on a field this class knows.
            reader.nextNull();
        }
        reader.endObject();
    }
}
