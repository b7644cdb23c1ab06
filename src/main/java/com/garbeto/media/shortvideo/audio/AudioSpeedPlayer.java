/*
 * Plays the audio track of a file through an AudioTrack and, when saveEnabled is set, also
 * re-encodes the same faded PCM to AAC and writes it as ADTS frames to outputPath. prepare builds
 * the decoder, the optional encoder, SoundTouch and the AudioTrack, and start opens the output and
 * starts the decoder. Each decoded buffer then flows through decoderCallback: it is faded, handed
 * to the encoder, and written to the track either directly or through SoundTouch. Encoded frames
 * come back through encoderCallback into the buffered file stream. A State field guards each
 * public call, and the public methods are synchronized.
 */
package com.garbeto.media.shortvideo.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.text.TextUtils;

import android.os.Handler;
import com.garbeto.media.util.Logger;
import com.garbeto.media.util.MediaUtils;
import com.garbeto.media.shortvideo.transcode.AudioFader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(18)
public final class AudioSpeedPlayer {
    private static final String TAG = "AudioSpeedPlayer";

    /**
     * Bound to the constructing thread's looper, so onComplete runs there and not inside the
     * decoder callback.
     */
    Handler handler;

    AudioDecoder decoder;
    AudioEncoder encoder;

    int sampleRate;
    int channelCount;
    /**
     * Either AudioTrack's minimum or a 100 ms fallback; it also caps each direct write and sizes
     * soundTouchBuffer.
     */
    int minBufferSize;

    /**
     * Reused across callbacks and reallocated only when the decoded buffer size changes.
     */
    byte[] pcmBuffer;
    byte[] encodedBuffer;

    AudioTrack audioTrack;

    private FileOutputStream fileOutputStream;
    BufferedOutputStream bufferedOutputStream;

    public State state = State.INIT;

    public OnCompleteListener completeListener;

    public String sourcePath;

    public String outputPath;

    public boolean saveEnabled;

    public boolean overwrite;

    public boolean looping;

    /**
     * Read from the track format in prepare; the fade-out window is measured back from this value.
     */
    long durationUs;

    /**
     * Decoder position plus its loop offset, so it keeps growing across looped passes; seekTo
     * overwrites it with the unmapped target.
     */
    public long currentPositionUs;

    /**
     * Any of the three differing from 1 sends PCM through SoundTouch instead of straight to the
     * track; clearResources resets all three to 1.
     */
    public float tempo = 1f;
    float pitch = 1f;
    float rate = 1f;

    /**
     * Seven bytes, the size of an ADTS header without CRC; writeAdtsHeader refills it for every
     * encoded frame.
     */
    byte[] wavHeader = new byte[7];

    private float volume = 1f;

    public SoundTouch soundTouch;

    byte[] soundTouchBuffer;

    /**
     * Set by pause so that the next encoder flush callback also flushes the buffered file stream
     * once.
     */
    boolean pendingFlush = false;

    /**
     * Encoded frames stamped earlier than this are dropped; start resets it to 0.
     */
    long lastPresentationUs;

    private DecoderListener decoderCallback = new DecoderListener() {
        @Override
        public void onOutputFormat(MediaFormat format) {
            // The decoder's actual PCM format can differ from the container's, so the track and
            // SoundTouch are rebuilt for the reported rate and channel count.
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }
            createAudioTrack();
            if (audioTrack != null) {
                audioTrack.play();
            }

            if (soundTouch != null) {
                // Discards samples queued in the old instance before finishing it, so they are not
                // emitted in the new format.
                soundTouch.clearBytes(soundTouch.track);
                soundTouch.finish();
            }
            setupSoundTouch();
            if (soundTouch != null) {
                soundTouch.setup();
                // setup sends the constructor's tempo, and setTempo then applies the player's
                // current tempo to the new instance.
                soundTouch.setTempo(tempo);
            }
        }

        @Override
        public void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
            // positionOffsetUs is added so the position advances across loops; seekTo treats that
            // offset as the length of one pass.
            currentPositionUs = decoder.currentPositionUs + decoder.positionOffsetUs;
            buffer.position(info.offset);
            buffer.limit(info.offset  + info.size);
            if (pcmBuffer == null || pcmBuffer.length != info.size) {
                pcmBuffer = new byte[info.size];
            }
            buffer.get(pcmBuffer);
            // Fade in over the first 0.5 s and fade out over the last 0.2 s
            if (decoder.currentPositionUs < 500000L) {
                // Linear fade-in, for example 250000 µs gives 0.5 and 500000 µs or later gives
                // full volume.
                float percent = decoder.currentPositionUs * 1f / 500000f;
                percent = Math.min(percent, 1f);
                percent = Math.max(percent, 0f);
                pcmBuffer = AudioFader.fade(pcmBuffer, pcmBuffer.length, percent);
            } else if (decoder.currentPositionUs + 200000L >= durationUs) {
                // For example, with durationUs 10000000 and a position of 9900000, remainderUs is
                // 100000 and percent is 0.5; a position past the end clamps to 0.
                long remainderUs = Math.max(durationUs - decoder.currentPositionUs, 0L);
                float percent = remainderUs * 1f / 200000f;
                percent = Math.min(percent, 1f);
                percent = Math.max(percent, 0f);
                pcmBuffer = AudioFader.fade(pcmBuffer, pcmBuffer.length, percent);
            }
            // The saved copy is faded but not speed-changed, and its timestamp includes the loop
            // offset so looped passes stay increasing and pass encoderCallback's ordering check.
            if (saveEnabled) {
                info.presentationTimeUs = currentPositionUs;
                // A fresh heap buffer sized to the decoder buffer's capacity carries the faded
                // samples, since the decoder buffer still holds the unfaded ones.
                ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.capacity());
                byteBuffer.put(pcmBuffer);
                byteBuffer.position(info.offset);
                byteBuffer.limit(info.offset  + info.size);
                encoder.encode(byteBuffer, info);
            }
            byte[] b = pcmBuffer;
            // Direct path in chunks of at most minBufferSize, for example 9000 bytes with a
            // minimum of 4096 are written as 4096, 4096 and 808.
            if (pitch == 1f && rate == 1f && tempo == 1f) {
                int bytesWritten = 0;
                int bytesNeedToWrite;
                int remainingBytes = b.length;
                do {
                    if(remainingBytes > minBufferSize) {
                        bytesNeedToWrite = minBufferSize;
                    } else {
                        bytesNeedToWrite = remainingBytes;
                    }
                    if (audioTrack != null) {
                        audioTrack.write(b, bytesWritten, bytesNeedToWrite);
                    }
                    bytesWritten += bytesNeedToWrite;
                    remainingBytes -= bytesNeedToWrite;
                } while(remainingBytes > 0);
            } else {
                if (soundTouch != null) {
                    // The whole buffer goes in, and the drain loop below pulls whatever SoundTouch
                    // has ready; the output byte count can differ from the input because tempo
                    // changes length.
                    soundTouch.putBytes(soundTouch.track, b, b.length);
                }
                if (soundTouchBuffer == null) {
                    soundTouchBuffer = new byte[minBufferSize];
                }
                if (soundTouch != null) {
                    int bytesReceived = soundTouch.receiveBytes(soundTouchBuffer);
                    while (bytesReceived > 0) {
                        if (audioTrack != null) {
                            audioTrack.write(soundTouchBuffer, 0, bytesReceived);
                        }
                        bytesReceived = soundTouch.receiveBytes(soundTouchBuffer);
                    }
                }
            }
        }

        @Override
        public void onEndOfStream(boolean isVideo) {
            if (encoder != null) {
                encoder.signalEndOfStream(isVideo);
            }
            pause();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            });
        }
    };

    private EncoderListener encoderCallback = new EncoderListener() {
        @Override
        public void onEncodedFormat(MediaFormat format) {

        }

        @Override
        public void onEncodedBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
            // Empty buffers and frames older than the last written one are skipped; each kept
            // frame is prefixed by a header built from the current sampleRate, channelCount and
            // frame size.
            if (info.size != 0 && info.presentationTimeUs >= lastPresentationUs) {
                buffer.position(info.offset);
                buffer.limit(info.offset  + info.size);
                if (encodedBuffer == null || encodedBuffer.length != info.size) {
                    encodedBuffer = new byte[info.size];
                }
                buffer.get(encodedBuffer);
                MediaUtils.writeAdtsHeader(wavHeader, sampleRate, channelCount, info.size);
                try {
                    bufferedOutputStream.write(wavHeader, 0, wavHeader.length);
                    bufferedOutputStream.write(encodedBuffer, 0, encodedBuffer.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lastPresentationUs = info.presentationTimeUs;
            }
        }

        @Override
        public void onEndOfStream(boolean isVideo) {

        }

    };

    public AudioSpeedPlayer() {
        handler = new Handler(Looper.myLooper());
    }

    /**
     * Returns 0 on success, 1 for an empty path, 2 for a missing file, 3 when the extractor fails
     * or has no audio track, and 4 when a codec cannot be created or configured; only 0 moves the
     * state to PREPARE.
     */
    public synchronized int prepare() {
        int ret = prepareInternal();
        if (ret == 0) {
            state = State.PREPARE;
        }
        return ret;
    }

    private int prepareInternal() {
        if (TextUtils.isEmpty(sourcePath)) {
            Logger.debug(TAG, "Prepare fail, empty path");
            return 1;
        }
        File sourceAudio = new File(sourcePath);
        if (!sourceAudio.exists()) {
            Logger.debug(TAG, "Prepare fail, error path");
            return 2;
        }
        MediaExtractor extractor = null;
        int trackIndex = -1;
        try {
            // An exception here leaves trackIndex at -1, so it ends as return code 3.
            extractor = MediaUtils.createExtractor(sourcePath);
            trackIndex = MediaUtils.findAudioTrack(extractor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (trackIndex == -1) {
            Logger.debug(TAG, "Prepare fail, no track");
            return 3;
        }
        MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
        String mime = MediaUtils.getMimeType(mediaFormat);
        // Initial values from the container; onOutputFormat replaces them once decoding starts.
        sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if (mediaFormat.containsKey("durationUs")) {
            durationUs = mediaFormat.getLong("durationUs");
        }
        MediaCodec decodeMediaCodec = null;
        try {
            decodeMediaCodec = MediaCodec.createDecoderByType(mime);
            decodeMediaCodec.configure(mediaFormat, null, null, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // A codec that was created but failed to configure is released before returning.
            if (decodeMediaCodec != null) {
                decodeMediaCodec.release();
            }
            Logger.debug(TAG, "Prepare fail, can not init decode MediaCodec");
            return 4;
        }

        decoder = new AudioDecoder(extractor, decodeMediaCodec);
        // The flag is copied as a primitive, so changing looping later has no effect until the
        // next prepare.
        decoder.looping = looping;
        decoder.listener = decoderCallback;

        if (saveEnabled) {
            MediaCodec encodeMediaCodec = null;
            // The AAC encoder uses the source rate and channel count, which are also the values
            // written into each ADTS header.
            MediaFormat encodeMediaFormat = MediaUtils.createEncoderFormat(
                    MediaUtils.buildAacConfig(sampleRate, channelCount));
            String encodeMime = MediaUtils.getMimeType(encodeMediaFormat);
            try {
                encodeMediaCodec = MediaCodec.createEncoderByType(encodeMime);
                encodeMediaCodec.configure(encodeMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
                e.printStackTrace();
                if (encodeMediaCodec != null) {
                    encodeMediaCodec.release();
                }
                Logger.debug(TAG, "Prepare fail, can not init encode MediaCodec");
                return 4;
            }
            encoder = new AudioEncoder(encodeMediaCodec, encodeMediaFormat);
            encoder.setListener(encoderCallback);
            // Flushes the file stream only after a pause has requested it, then clears the
            // request.
            encoder.setOnFlushListener(new AudioEncoder.OnFlushListener() {
                @Override
                public void onFlush() {
                    if (pendingFlush) {
                        pendingFlush = false;
                        try {
                            bufferedOutputStream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        setupSoundTouch();
        createAudioTrack();
        Logger.debug(TAG, "Audio track min buffer: " + minBufferSize);
        return 0;
    }

    /**
     * A new instance each call, with handle 0 and 2 bytes per sample; the native side is
     * configured only when setup is called.
     */
    void setupSoundTouch() {
        soundTouch = new SoundTouch(0, channelCount, sampleRate, 2, tempo, pitch);
        soundTouch.setRate(rate);
    }

    void createAudioTrack() {
        int channelConfig;
        // Any channel count other than 2 is played as mono.
        switch (channelCount) {
            case 1:
            default:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
        }
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize <= 0) {
            // 100 ms of 16-bit PCM, for example 44100 × 2 × 2 × 100 / 1000 = 17640 bytes.
            minBufferSize = sampleRate * channelCount * 2 * 100 / 1000;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(volume, volume);
    }

    /**
     * Closes the buffered stream before the file stream and stops the track without releasing it.
     * State returns to PREPARE, so start can run again with default speed.
     */
    private synchronized void clearResources() {
        Logger.debug(TAG, "clear");
        try {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (audioTrack != null) {
            audioTrack.stop();
        }
        if (soundTouch != null) {
            soundTouch.finish();
        }
        tempo = 1f;
        pitch = 1f;
        rate = 1f;
        state = State.PREPARE;
    }

    /**
     * Only runs from PREPARE. With overwrite the file is recreated; otherwise the stream opens in
     * append mode and new frames follow the existing content. If the file cannot be opened, the
     * state is left unchanged.
     */
    public synchronized void start() {
        if (state != State.PREPARE) {
            return;
        }
        Logger.debug(TAG, "Start");

        if (saveEnabled) {
            File file = new File(outputPath);
            if (overwrite && file.exists()) {
                file.delete();
            }
            try {
                if (overwrite) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file, !overwrite);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            } catch(Exception e) {
                e.printStackTrace();
                Logger.debug(TAG, "Start fail, can not open output file");
                return;
            }
            lastPresentationUs = 0;
            // The encoder is started before the decoder so it is running when the first PCM buffer
            // arrives.
            encoder.start();
        }

        if (soundTouch != null) {
            // Re-sends the stored tempo and pitch to the native instance before playback.
            soundTouch.setup();
        }
        if (audioTrack != null) {
            audioTrack.play();
        }
        decoder.start();
        currentPositionUs = 0L;
        state = State.PLAY;
    }

    public synchronized void pause() {
        if (state != State.PLAY) {
            return;
        }
        Logger.debug(TAG, "Pause");
        decoder.pause();
        if (audioTrack != null) {
            audioTrack.pause();
        }
        state = State.PAUSE;

        pendingFlush = true;
    }

    public synchronized void resume() {
        if (state != State.PAUSE) {
            return;
        }
        Logger.debug(TAG, "Resume");
        if (audioTrack != null) {
            audioTrack.play();
        }
        decoder.resume();
        state = State.PLAY;
    }

    /**
     * Reached only through release; it acts only from PLAY or PAUSE.
     */
    private synchronized void stop() {
        if (state != State.PLAY && state != State.PAUSE) {
            return;
        }
        Logger.debug(TAG, "Stop");
        decoder.stop();
        if (saveEnabled) {
            encoder.signalEndOfStream(true);
        }

        clearResources();
    }

    /**
     * The position is given in milliseconds and converted to microseconds. Playback is paused for
     * the seek and resumed afterwards when it was playing.
     */
    public synchronized void seekTo(long pos) {
        if (state != State.PLAY && state != State.PAUSE) {
            return;
        }
        boolean needContinue = false;
        if (state == State.PLAY) {
            needContinue = true;
            pause();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        pos *= 1000;
        long offsetUs = decoder.positionOffsetUs;
        long seekPos = pos;
        // Map the position into a single pass of the source
        if (pos >= offsetUs && offsetUs > 0) {
            // Equivalent to pos modulo offsetUs; for example, with offset 10000000 µs and 25000
            // ms, the seek goes to 5000000 µs.
            long remainder = pos - offsetUs * (pos / offsetUs);
            seekPos = remainder;
        }
        decoder.seekTo(seekPos);
        currentPositionUs = pos;
        if (needContinue) {
            resume();
        }
    }

    /**
     * The track is released even when stop had nothing to do, so a released player must be
     * prepared again before start.
     */
    public synchronized void release() {
        stop();
        if (audioTrack != null) {
            audioTrack.release();
        }
        durationUs = 0;
        currentPositionUs = 0;
        state = State.INIT;
        Logger.debug(TAG, "Release");
    }

    public enum State {
        INIT, PREPARE, PLAY, PAUSE
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
