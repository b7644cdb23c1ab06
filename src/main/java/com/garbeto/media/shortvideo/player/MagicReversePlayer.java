/*
 * Plays a media file in reverse. Decoded video frames are drawn into textures and added to the
 * front of a pending list. Each flush moves that list into a bounded queue in reversed order. A
 * render thread takes frames from the queue, paces them against a wall clock, applies the lookup
 * filter and swaps them onto the caller's Surface. Audio is decoded on its own path and written to
 * an AudioTrack, and an optional looping background track plays through MediaPlayer. The calls go
 * setDataSource/setSurface, then prepare, start, pause/resume, stop and release. One EGL context
 * is shared by the decode callback, the render thread and the filter setters, and glLock
 * serializes it; the clock anchors set in flush, pause and resume are read by the render thread.
 */
package com.garbeto.media.shortvideo.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.Surface;

import com.garbeto.media.constant.FilterType;
import com.garbeto.media.util.BitmapLoader;
import com.garbeto.media.util.Logger;
import com.garbeto.media.util.MediaUtils;
import com.garbeto.media.opengl.EglCore;
import com.garbeto.media.opengl.FrameRenderer;
import com.garbeto.media.opengl.LookupFilter;
import com.garbeto.media.opengl.MatrixUtils;
import com.garbeto.media.opengl.SurfaceRenderer;
import com.garbeto.media.shortvideo.player.effect.RepeatEffect;
import com.garbeto.media.shortvideo.player.effect.SlowEffect;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 倒放实现：从后往前按顺序解码每一帧并显示
 */
@TargetApi(18)
public final class MagicReversePlayer implements AudioDecoder.AudioListener,
        MagicPlayer, VideoDecoder2.Listener {

    /**
     * Play state
     */
    enum State {
        /**
         * The lifecycle goes INIT, then PREPARE after prepare(), START after start(), PLAY once
         * flushPendingFrames runs in START, and PAUSE/PLAY through pause() and resume(). stop()
         * returns it to PREPARE and release() to INIT.
         */
        INIT, PREPARE, START, PLAY, PAUSE,
    }

    private static final String TAG = "MagicReversePlayer";

    /**
     * Player completed listener
     */
    public interface CompleteListener {
        /**
         * Invoked when play completed.
         */
        void onComplete();
    }

    /**
     * Data source path
     */
    private String dataSource;
    /**
     * Video render surface
     */
    private Surface mSurface;
    /**
     * Player state
     */
    private State state = State.INIT;
    /**
     * Play error code<br>
     * 1 - no track<br>
     * 2 - video decoder create error<br>
     * 3 - audio decoder create error<br>
     */
    private int errorCode = 0;
    /**
     * Player error listener
     */
    private ErrorListener errorListener;
    /**
     * Player completed listener
     */
    private CompleteListener completeListener;

    /**
     * Player progress listener
     */
    MagicPlayer.ProgressListener progressListener;

    /**
     * This is the display width after the rotation swap in prepare(): a 1920x1080 track tagged
     * with rotation 90 gives 1080 here and 1920 for the height.
     */
    private int mVideoWidth;

    private int mVideoHeight;

    /**
     * Read from the video track only, so it stays 0 when the file has no video; both progress
     * calculations divide by it.
     */
    long durationUs;

    /**
     * May be set before or after prepare(); prepare() forwards it only when both sides are
     * nonzero, and setVideoSize forwards it at once when the filter already exists.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Window surface over mSurface; every GL block makes it current and then unmakes it, so the
     * one context can move between threads.
     */
    EGLSurface eglSurface;

    /**
     * Holds the OES texture and the Surface the video MediaCodec renders into.
     */
    private SurfaceRenderer surfaceTexture;

    FrameRenderer frameRenderer;

    private VideoDecoder2 videoDecoder;

    private RenderThread renderThread;

    private Bitmap lookupBitmap;

    LookupFilter lutFilter;

    private AudioDecoder audioDecoder;

    private MediaPlayer bgMusicPlayer;

    EglCore eglCore;

    boolean hasAudio;

    private boolean hasVideo;

    private boolean hasBgMusic;

    private AudioTrack audioTrack;

    /**
     * Reused across onAudioData calls and reallocated only when a buffer of a different size
     * arrives.
     */
    private byte[] audioBuffer;

    /**
     * Both the AudioTrack buffer size and the largest chunk passed to one AudioTrack.write call.
     */
    private int audioBufferSize;

    /**
     * Wall-clock anchor; together with basePositionUs it maps elapsed time to the pts that should
     * be on screen.
     */
    private long baseNanoTime;

    /**
     * The pts that corresponds to baseNanoTime; it is 0 at playback start and the last paced pts
     * after pause or resume.
     */
    private long basePositionUs;

    /**
     * Pts of the frame most recently handed to waitForFrame, including frames that were then
     * dropped.
     */
    private long currentPtsUs;

    /**
     * Highest audio pts written so far; older buffers are discarded in onAudioData.
     */
    private long lastAudioPtsUs;

    private String bgMusicPath;

    private long bgMusicStartMs;

    private long bgMusicEndMs;

    private long audioDurationUs;

    /**
     * Reused output array for the surface transform matrix, filled on each decoded frame.
     */
    private final float[] texMatrix = MatrixUtils.create();

    /**
     * Kept so that an AudioTrack recreated by configureAudioTrack gets the same volume.
     */
    private float volume = 1.0f;

    private float musicVolume = 1.0f;

    /**
     * Used only for the timed wait in waitForFrame; close() interrupts the render thread to cut
     * that wait short.
     */
    private final Object frameLock = new Object();

    /**
     * Held whenever a thread makes the shared EGL context current, so the decode callback, the
     * render thread and the filter setters never draw at the same time.
     */
    ReentrantLock glLock = new ReentrantLock();

    /**
     * False only between a successful prepare() and the next stop(); resume() and release()
     * combine it with PREPARE to tell a freshly prepared player from a stopped one.
     */
    private boolean notPrepared = true;

    /**
     * 待播放的帧 Frame to sync
     */
    LinkedBlockingQueue<FrameSlot> frameQueue = new LinkedBlockingQueue<>(50);

    /**
     * 解码后的缓存帧，flush时转为待播放帧 Frames waiting to be flushed
     */
    private LinkedList<FrameSlot> pendingFrames = new LinkedList<>();

    @Override
    public final void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public final void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public final void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public final void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public final void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public final void setVideoSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (lutFilter != null) {
            lutFilter.setViewSize(viewWidth, viewHeight);
        }
    }

    @Override
    public final synchronized void prepare() {
        Logger.debug(TAG, "Prepare");
        // Reset here so that an earlier failed prepare does not keep start() refusing to run.
        errorCode = 0;

        // video and audio extractor and format
        MediaExtractor videoExtractor = null, audioExtractor = null;

        // find tracks
        int vt = -1;
        int at = -1;
        try {
            // Audio and video each get their own extractor, so each decoder selects and reads its
            // own track independently.
            audioExtractor = MediaUtils.createExtractor(dataSource);
            at = MediaUtils.findAudioTrack(audioExtractor);
            if (at != -1) {
                hasAudio = true;
            }
        } catch (Exception e) {
            // Failures are only logged; the matching has-track flag stays false, and the no-track
            // check below decides.
            e.printStackTrace();
        }

        try {
            videoExtractor = MediaUtils.createExtractor(dataSource);
            vt = MediaUtils.findVideoTrack(videoExtractor);
            if (vt != -1) {
                hasVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check tracks
        if (vt == -1 && at == -1) {
            // Returns without changing state, and the nonzero errorCode makes start() refuse.
            Logger.debug(TAG, "Prepare fail, no track");
            errorCode = 1;
            return;
        }

        // create video decoder
        if (hasVideo) {
            MediaFormat format = videoExtractor.getTrackFormat(vt);
            mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            if (format.containsKey("rotation-degrees")) {
                int rotation = format.getInteger("rotation-degrees");
                // 90 and 270 degree rotations swap the reported width and height so that filter
                // and renderer sizes match what is shown.
                if (rotation == 90 || rotation == 270) {
                    mVideoWidth = format.getInteger(MediaFormat.KEY_HEIGHT);
                    mVideoHeight = format.getInteger(MediaFormat.KEY_WIDTH);
                }
            }
            durationUs = format.getLong(MediaFormat.KEY_DURATION);

            // create egl surface
            eglCore = new EglCore();
            // The context is made current on the calling thread so the GL objects created below
            // belong to it.
            eglSurface = eglCore.createWindowSurface(mSurface);
            eglCore.makeCurrent(eglSurface);

            // create oes texture and decode surface
            surfaceTexture = new SurfaceRenderer();

            // create decoder
            String mime = MediaUtils.getMimeType(format);
            MediaCodec videoDecoder = null;
            try {
                videoDecoder = MediaCodec.createDecoderByType(mime);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (videoDecoder == null) {
                Logger.debug(TAG, "Prepare fail, can not init video decode MediaCodec");
                errorCode = 2;
                return;
            }
            // Decoder output goes to the SurfaceRenderer's Surface rather than to byte buffers, so
            // frames arrive as OES texture updates that trigger onVideoFrame.
            videoDecoder.configure(format, surfaceTexture.mSurface, null, 0);
            // create lookup filter
            lutFilter = new LookupFilter();
            lutFilter.setSize(mVideoWidth, mVideoHeight);
            // A view size of 0 means it is not known yet; setVideoSize applies it later.
            if (viewWidth != 0 && viewHeight != 0) {
                lutFilter.setViewSize(viewWidth, viewHeight);
            }
            lutFilter.setLookup(lookupBitmap);
            lutFilter.prepare();
            // create screen renderer
            frameRenderer = new FrameRenderer();
            frameRenderer.mTextureId = surfaceTexture.textureId;
            frameRenderer.setSize(mVideoWidth, mVideoHeight);
            // release the context for the decode and render threads
            eglCore.unmakeCurrent();

            // create video decoder
            this.videoDecoder = new VideoDecoder2(videoExtractor, videoDecoder, durationUs);
            this.videoDecoder.listener = this;
        }

        // create audio decoder
        if (hasAudio) {
            MediaFormat format = audioExtractor.getTrackFormat(at);

            // Without this key audioDurationUs stays 0 and only an error is logged.
            if (format.containsKey("durationUs")) {
                audioDurationUs = format.getLong("durationUs");
            } else {
                Logger.error(TAG, "no audio duration!");
            }

            // create decoder
            String mime = MediaUtils.getMimeType(format);
            MediaCodec codec;
            try {
                codec = MediaCodec.createDecoderByType(mime);
                // Configured with no output surface, so decoded PCM comes back as byte buffers
                // through onAudioData.
                codec.configure(format, null, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
                codec = null;
            }
            if (codec == null) {
                Logger.debug(TAG, "Prepare fail, can not init video decode MediaCodec");
                errorCode = 3;
                // This return skips the state change below, so start() refuses even though the
                // video side was set up.
                return;
            }

            // create audio track
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            configureAudioTrack(channelCount, sampleRate);

            audioDecoder = new AudioDecoder(audioExtractor, codec);
            // set listener to this
            audioDecoder.listener = this;
        }

        // create music player
        if (hasBgMusic) {
            Logger.debug(TAG, "prepare bg music");
            bgMusicPlayer = new MediaPlayer();
            try {
                // Looping and prepared synchronously; errors are only logged and the player object
                // is kept.
                bgMusicPlayer.setLooping(true);
                bgMusicPlayer.setDataSource(bgMusicPath);
                bgMusicPlayer.setVolume(musicVolume, musicVolume);
                bgMusicPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // set state
        state = State.PREPARE;
        notPrepared = false;
    }

    /**
     * Channel counts other than 1 or 2 fall back to the mono mask, while channelCount itself still
     * scales the fallback buffer size.
     */
    private void configureAudioTrack(int channelCount, int sampleRate) {
        int channel;
        if (channelCount == 1) {
            channel = AudioFormat.CHANNEL_OUT_MONO;
        } else if (channelCount == 2) {
            channel = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            channel = AudioFormat.CHANNEL_OUT_MONO;
        }

        // audio buffer, sized for at least 44100 Hz
        int bufferSampleRate = 44100;
        // The buffer is sized for at least 44100 Hz, so a 22050 Hz track still gets the 44100 Hz
        // minimum buffer.
        if (sampleRate > 44100) {
            bufferSampleRate = sampleRate;
        }
        audioBufferSize = AudioTrack.getMinBufferSize(bufferSampleRate, channel,
                AudioFormat.ENCODING_PCM_16BIT);
        if (audioBufferSize <= 0) {
            // If the platform reports no usable size, this allots 100 ms of 16-bit PCM: 44100 * 2
            // channels * 2 bytes * 100 / 1000 = 17640 bytes.
            audioBufferSize = bufferSampleRate * channelCount * 2 * 100 / 1000;
        }

        // Stream mode at the track's real sample rate; only the buffer size uses the 44100 Hz
        // floor.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                channel, AudioFormat.ENCODING_PCM_16BIT,
                audioBufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(volume, volume);
    }

    @Override
    public final void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // seek, not need to write to device
        if (info.presentationTimeUs < lastAudioPtsUs) {
            return;
        }

        // extract data from buffer
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        // The position and limit set above make get() copy exactly info.size bytes starting at
        // info.offset.
        if (audioBuffer == null || audioBuffer.length != info.size) {
            audioBuffer = new byte[info.size];
        }
        buffer.get(audioBuffer);

        // write to audio device
        int offset = 0;
        int length = audioBuffer.length;
        int writeSize;
        // Writes in chunks no larger than the track buffer: 40000 bytes with a 17640-byte buffer
        // go out as 17640, 17640 and 4720.
        do {
            writeSize = length > audioBufferSize ? audioBufferSize : length;
            if (audioTrack != null) {
                audioTrack.write(audioBuffer, offset, writeSize);
            }
            offset += writeSize;
            length -= writeSize;
        } while (length > 0);

        lastAudioPtsUs = info.presentationTimeUs;
        if (progressListener != null) {
            // Progress counts down from the audio pts: pts 2 s in a 10 s clip reports 1 - 0.2 =
            // 0.8.
            progressListener.onProgress(1 - ((double) lastAudioPtsUs / durationUs));
        }
    }

    @Override
    public final void onAudioEos() {
        Logger.debug("LfMedia", "音频解码结束");
        // When audio exists, its end drives completion; onVideoDecodeEnd reports only when there
        // is no audio, so only one of the two can fire.
        if (hasAudio && completeListener != null) {
            completeListener.onComplete();
        }
    }

    @Override
    public final void onAudioFormatChanged(MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // The old track is stopped and released before configureAudioTrack replaces the field, and
        // the new one starts playing immediately.
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        configureAudioTrack(channelCount, sampleRate);

        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    @Override
    public final void onVideoFrame(long ptsUs) {
        // Without a prepared video pipeline there is nothing to draw into.
        if (frameRenderer == null) {
            return;
        }

        // make current texture
        glLock.lock();
        eglCore.makeCurrent(eglSurface);
        surfaceTexture.getTransformMatrix(texMatrix);
        // draw original
        int id = frameRenderer.drawFrame(texMatrix);
        eglCore.unmakeCurrent();
        glLock.unlock();

        // add frame to the front of the pending list to reverse the order
        FrameSlot frame = new FrameSlot();
        frame.timestampUs = ptsUs;
        frame.textureId = id;
        // Decoded pts 0, 33 and 66 ms end up in the list as 66, 33, 0, which is the order they
        // reach frameQueue.
        pendingFrames.add(0, frame);
    }

    /**
     * Invoked through the VideoDecoder2 listener, and by start() when there is no video. The first
     * call after start() begins audio, background music and the clock, so playback starts with the
     * first reversed batch.
     */
    @Override
    public final void flushPendingFrames() {
        if (state == State.START) {
            // start audio player
            if (hasAudio) {
                if (audioDecoder != null) {
                    audioDecoder.start();
                }

                if (audioTrack != null) {
                    audioTrack.play();
                }
            }

            if (hasBgMusic && bgMusicPlayer != null) {
                Logger.debug(TAG, "start bg music");
                bgMusicPlayer.start();
                // Started first and then positioned at the chosen start offset.
                bgMusicPlayer.seekTo((int) bgMusicStartMs);
            }

            // set state
            state = State.PLAY;
            // The clock starts at position 0, and the audio pts gate is cleared.
            baseNanoTime = System.nanoTime();
            basePositionUs = 0;
            lastAudioPtsUs = 0;
        }

        for (FrameSlot frame : pendingFrames) {
            try {
                // Blocks while 50 frames are queued, which holds the caller back until the render
                // thread catches up.
                frameQueue.put(frame);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        // Cleared even after an interrupt, so frames not yet queued are dropped from the list.
        pendingFrames.clear();
    }

    @Override
    public final void onVideoDecodeEnd() {
        Logger.debug("LfMedia", "视频解码结束");
        // 无音频，手动回调结束
        if (!hasAudio && completeListener != null) {
            completeListener.onComplete();
        }
    }

    /**
     * Wait until the next frame should be play
     *
     * @param timestampUs current video frame timestamp
     * @return whether the frame should be drawn
     * @throws InterruptedException if interrupted while waiting
     */
    boolean waitForFrame(long timestampUs) throws InterruptedException {
        // Recorded before any decision, so pause() and resume() rebase the clock from the latest
        // frame seen.
        currentPtsUs = timestampUs;
        long nowNanoTime = System.nanoTime();

        // compute how long to wait
        long time = (nowNanoTime - baseNanoTime) / 1000;
        long expectTime = timestampUs - basePositionUs;
        // (ms) how long to wait
        long waitTime = (expectTime - time) / 1000;
        // frame at the base position
        if (expectTime == 0) {
            return true;
        }
        // too late
        if (waitTime < 0) {
            // ignore the frame
            return false;
        }
        // on time
        if (waitTime == 0) {
            return true;
        }
        // wait for frame pts
        synchronized (frameLock) {
            // Acts as a timed sleep; close() interrupting the render thread makes it throw
            // instead.
            frameLock.wait(waitTime);
        }
        return true;
    }

    @Override
    public final void setTimeRange(long startMs, long endMs) {

    }

    @Override
    public final void setRotate(int rotate) {

    }

    @Override
    public final RepeatEffect getRepeatEffect() {
        return null;
    }

    @Override
    public final void setRepeatEffect(RepeatEffect repeatEffect) {

    }

    @Override
    public final void onAudioReachEnd(MediaCodec.BufferInfo bufferInfo) {

    }

    @Override
    public final SlowEffect getSlowEffect() {
        return null;
    }

    @Override
    public final void setSlowEffect(SlowEffect slowEffect) {

    }

    @Override
    public final synchronized void start() {
        Logger.debug(TAG, "Start");
        // Refuses to run after a prepare() that set an error code.
        if (errorCode != 0) {
            return;
        }

        // Only a prepared player can start; stop() returns to PREPARE, so start can follow it.
        if (state != State.PREPARE) {
            return;
        }

        if (hasVideo) {
            // start extractor and decoder thread
            if (videoDecoder != null && !videoDecoder.started) {
                videoDecoder.started = true;
                videoDecoder.extractThread.start();
                videoDecoder.decodeThread.start();
            }

            // start render thread
            if (renderThread != null) {
                renderThread.close();
            }
            this.renderThread = new RenderThread();
            renderThread.start();
        }

        // set state
        state = State.START;
        if (!hasVideo) {
            // without a video decoder nothing else begins audio playback
            flushPendingFrames();
        }
    }

    @Override
    public final synchronized void pause() {
        Logger.debug(TAG, "Pause");
        // Only a playing player pauses; START, before the first flush, is ignored.
        if (state != State.PLAY) {
            return;
        }

        if (hasAudio) {
            if (audioDecoder != null) {
                audioDecoder.pause();
            }

            if (audioTrack != null) {
                audioTrack.pause();
                // Flushing discards audio already written but not yet played.
                audioTrack.flush();
            }
        }

        if (hasVideo) {
            // pause decoder
            if (videoDecoder != null) {
                videoDecoder.pause();
            }

            // pause render thread
            if (renderThread != null) {
                // Set under the flag's monitor; the render thread checks it only at the top of its
                // loop, so a frame it has already taken can still be drawn.
                synchronized (renderThread.paused) {
                    renderThread.paused.set(true);
                }
            }

            // Rebasing here anchors the clock at the last paced frame.
            baseNanoTime = System.nanoTime();
            basePositionUs = currentPtsUs;
        }

        if (hasBgMusic) {
            if (bgMusicPlayer != null) {
                bgMusicPlayer.pause();
            }
        }

        // update state
        state = State.PAUSE;
    }

    @Override
    public final synchronized void resume() {
        Logger.debug(TAG, "Resume");
        if (state != State.PAUSE) {
            // 如果是在准备期间，进行resume操作，直接播放
            if (state == State.PREPARE && !notPrepared) {
                start();
            }
            return;
        }

        if (hasAudio) {
            if (audioDecoder != null) {
                audioDecoder.resume();
            }

            if (audioTrack != null) {
                audioTrack.play();
            }
        }

        if (hasVideo) {
            // Rebased at resume time so the paused interval does not count as elapsed: a frame 33
            // ms past currentPtsUs then waits about 33 ms.
            baseNanoTime = System.nanoTime();
            basePositionUs = currentPtsUs;

            // resume decoder
            if (videoDecoder != null) {
                videoDecoder.resume();
            }

            // resume render thread
            if (renderThread != null) {
                synchronized (renderThread.paused) {
                    renderThread.paused.set(false);
                    // Wakes the render thread blocked in paused.wait().
                    renderThread.paused.notifyAll();
                }
            }
        }

        if (hasBgMusic) {
            if (bgMusicPlayer != null) {
                bgMusicPlayer.start();
            }
        }

        // update state
        state = State.PLAY;
    }

    @Override
    public final synchronized void stop() {
        Logger.debug(TAG, "Stop");
        // START is included, so a player stopped before its first flush is still torn down.
        if (state != State.PLAY && state != State.PAUSE && state != State.START) {
            return;
        }

        // stop audio player and decoder
        if (hasAudio) {
            if (audioDecoder != null) {
                audioDecoder.stop();
            }

            if (audioTrack != null) {
                audioTrack.stop();
            }
        }

        if (hasVideo) {
            // stop decoder
            if (videoDecoder != null) {
                // The listener is cleared before stopping, so late decoder callbacks no longer
                // reach this player.
                videoDecoder.listener = null;
                videoDecoder.stop();
            }
            Logger.debug(TAG, "Decode Stop");

            // stop render thread
            if (renderThread != null) {
                // close() and join() make sure the render thread has stopped using the context and
                // the queue before the textures below are deleted on this thread.
                renderThread.close();
                try {
                    renderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logger.debug(TAG, "Render Stop");

            // clear frames
            if (frameQueue.size() > 0) {
                // The context is made current on the stopping thread, and each queued texture is
                // deleted as it is polled.
                eglCore.makeCurrent(eglSurface);
                FrameSlot frame = frameQueue.poll();
                while (frame != null) {
                    int id = frame.textureId;
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glDeleteTextures(1, new int[]{id}, 0);
                    frame = frameQueue.poll();
                }
                eglCore.unmakeCurrent();
            }
            Logger.debug(TAG, "Frame Clear");
        }

        if (hasBgMusic) {
            if (bgMusicPlayer != null) {
                bgMusicPlayer.stop();
            }
        }

        // update state
        state = State.PREPARE;
        // Marks the player as stopped, so resume() will not restart it and release() skips its
        // pre-stop step.
        notPrepared = true;
    }

    @Override
    public final synchronized void release() {
        // decoders that were prepared but never started are not stopped by stop()
        if (state == State.PREPARE && !notPrepared) {
            if (audioDecoder != null) {
                audioDecoder.stop();
            }
            if (videoDecoder != null) {
                videoDecoder.listener = null;
                videoDecoder.stop();
            }
        }
        // stop play
        stop();
        Logger.debug(TAG, "Release");
        // Resources are freed only from PREPARE; a player still in INIT returns here.
        if (state != State.PREPARE) {
            return;
        }

        // release audio track
        if (hasAudio) {
            if (audioTrack != null) {
                audioTrack.release();
            }
        }

        if (hasVideo) {
            // release egl resource
            if (eglSurface != null) {
                // The window surface is destroyed before the EGL core that owns it is released.
                eglCore.destroySurface(eglSurface);
                eglCore.release();
            }

            if (surfaceTexture != null) {
                surfaceTexture.mSurface.release();
            }

            if (frameRenderer != null) {
                frameRenderer.release();
            }
        }

        if (hasBgMusic) {
            if (bgMusicPlayer != null) {
                bgMusicPlayer.release();
            }
        }

        // update state
        state = State.INIT;
    }

    @Override
    public final void setFilter(Context context, FilterType type) {
        // The bitmap is stored for the next prepare() and, if a filter already exists, applied now
        // under glLock with the context current, since the render thread uses the same context.
        if (type != FilterType.NONE) {
            lookupBitmap = BitmapLoader.loadBitmap(context, type.getPath());
        } else {
            lookupBitmap = null;
        }
        if (lutFilter != null) {
            glLock.lock();
            eglCore.makeCurrent(eglSurface);
            lutFilter.setLookup(lookupBitmap);
            eglCore.unmakeCurrent();
            glLock.unlock();
        }
    }

    @Override
    public final void setLookup(String path) {
        // A null or empty path, or a decoding exception, leaves no lookup bitmap.
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                lookupBitmap = BitmapFactory.decodeFile(path, options);
            } catch (Exception e) {
                lookupBitmap = null;
                e.printStackTrace();
            }
        } else {
            lookupBitmap = null;
        }
        if (lutFilter != null) {
            glLock.lock();
            eglCore.makeCurrent(eglSurface);
            lutFilter.setLookup(lookupBitmap);
            eglCore.unmakeCurrent();
            glLock.unlock();
        }
    }

    @Override
    public final void setBgMusic(String path, long startMs, long endMs) {
        Logger.debug(TAG, "setBgMusic bg music");
        // Only stores the settings, because the MediaPlayer is created in prepare(); a null path
        // releases any existing player immediately.
        if (path != null) {
            hasBgMusic = true;
            bgMusicPath = path;
            bgMusicStartMs = startMs;
            bgMusicEndMs = endMs;
        } else {
            hasBgMusic = false;
            bgMusicPath = null;
            if (bgMusicPlayer != null) {
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
        }
    }

    @Override
    public final void setVolume(float volume) {
        // Stored so that a track recreated after a format change keeps this volume.
        this.volume = volume;
        if (audioTrack != null) {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    @Override
    public final void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
        if (bgMusicPlayer != null) {
            bgMusicPlayer.setVolume(musicVolume, musicVolume);
        }
    }

    @Override
    public final void onSeek(long seekPositionUs) {

    }

    /**
     * Consumer side of frameQueue: it waits while paused, takes the next frame, paces it, filters
     * it to the window surface and reports progress when there is no audio.
     */
    final class RenderThread extends Thread {
        /**
         * Volatile because close() writes it from another thread.
         */
        private volatile boolean running = true;
        final AtomicBoolean paused = new AtomicBoolean();

        @Override
        public final void run() {
            while (running) {
                try {
                    // paused flag
                    synchronized (paused) {
                        if (paused.get()) {
                            try {
                                // An interrupt while paused ends the loop only if close() cleared
                                // running; otherwise the loop carries on.
                                paused.wait();
                            } catch (InterruptedException e) {
                                // woken up to continue the loop
                                if (!running) {
                                    break;
                                }
                            }
                        }
                    }

                    // time sync
                    FrameSlot sync = frameQueue.take();
                    long timestampUs = sync.timestampUs;
                    int textureId = sync.textureId;

                    // check frame time to render
                    boolean ok = waitForFrame(timestampUs);

                    // render with lookup
                    glLock.lock();
                    eglCore.makeCurrent(eglSurface);
                    // A dropped frame skips the filter and the swap, so nothing new reaches the
                    // screen for it.
                    if (ok) {
                        // filter
                        lutFilter.mTextureId = textureId;
                        lutFilter.render();
                        // swap buffer
                        eglCore.setPresentationTime(eglSurface, timestampUs * 1000);
                        eglCore.swapBuffers(eglSurface);
                    }
                    // draw render
                    frameRenderer.drawTexture(textureId);
                    eglCore.unmakeCurrent();
                    glLock.unlock();

                    // progress
                    if (!hasAudio && progressListener != null) {
                        // Without audio, progress is the video pts over the duration: 2.5 s of 10
                        // s reports 0.25.
                        double progress = (double) timestampUs / durationUs;
                        progressListener.onProgress(progress);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        /**
         * The interrupt wakes the thread from take(), paused.wait() or the frame wait, so it sees
         * running is false.
         */
        public final void close() {
            running = false;
            interrupt();
        }
    }

    /**
     * Pairs a frame's pts with the texture id that drawFrame returned for it.
     */
    final class FrameSlot {
        long timestampUs;
        int textureId;
    }
}
