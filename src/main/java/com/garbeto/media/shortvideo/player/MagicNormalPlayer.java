/*
 * Plays one media file by decoding its video and audio tracks through VideoDecoder and
 * AudioDecoder, writing PCM into an AudioTrack and drawing each video frame through a GL chain of
 * rotation, lookup, effect and screen filters onto a window surface, with an optional looping
 * background MediaPlayer. prepare() must follow setDataSource, setSurface and setVideoSize; it
 * builds the decoders, the EGL context and the audio track. start, pause, resume, stop and release
 * then move State through INIT, PREPARE, PLAY and PAUSE. Video pacing happens in the video
 * callback, which compares frame times against basePtsUs and startNanoTime. Slow and repeat
 * effects remap frame times, and toRangeTime clamps every seek to the time range.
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
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.garbeto.media.constant.FilterType;
import com.garbeto.media.opengl.EglCore;
import com.garbeto.media.opengl.LookupFilter;
import com.garbeto.media.opengl.MatrixUtils;
import com.garbeto.media.opengl.SurfaceRenderer;
import com.garbeto.media.opengl.TextureFilter;
import com.garbeto.media.shortvideo.info.VideoProbe;
import com.garbeto.media.shortvideo.player.effect.RepeatEffect;
import com.garbeto.media.shortvideo.player.effect.SlowEffect;
import com.garbeto.media.util.BitmapLoader;
import com.garbeto.media.util.Logger;
import com.garbeto.media.util.MediaUtils;
import com.uc.effect.EffectFilter;
import com.uc.effect.RotationFilter;
import com.uc.effect.render.buffer.FrameBufferBinder;
import com.uc.effect.render.buffer.FrameBufferTexture;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The annotation only silences lint API-level warnings for this class; it adds no runtime version
 * check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class MagicNormalPlayer implements MagicPlayer {

    /**
     * Read by prepare to open two separate extractors, one per track, and by setRepeatEffect to
     * find key frames.
     */
    private String dataSource;

    /**
     * Only prepare sets PREPARE from INIT; start needs PREPARE, pause needs PLAY, resume needs
     * PAUSE, stop needs PLAY or PAUSE, and release returns to INIT.
     */
    private State state = State.INIT;

    private VideoDecoder videoDecoder;
    private AudioDecoder audioDecoder;

    /**
     * Wall-clock origin for frame pacing; start, resume, seekVideo and seekAll reset it together
     * with basePtsUs, so elapsed real time and elapsed media time are measured from the same
     * point.
     */
    private long startNanoTime;
    /**
     * Media time, in microseconds, that is due at startNanoTime; throttleFrame subtracts it from
     * each frame's mapped time.
     */
    long basePtsUs;
    /**
     * Time of the last audio buffer written; onAudioData drops buffers earlier than this, so seeks
     * set it to the target to skip stale decoded audio.
     */
    long audioPtsUs;
    /**
     * Last frame time after effect mapping; resume uses it as the new basePtsUs.
     */
    long videoPtsUs;
    /**
     * -1 means unbounded; toRangeTime, markProgress and the end checks only act on positive
     * values, so a start of 0 behaves like no start.
     */
    long mStartTimeUs = -1;
    long mEndTimeUs = -1;

    /**
     * setSlowEffect clears this and setRepeatEffect clears slowEffect, so at most one effect is
     * active; throttleFrame checks slowEffect first.
     */
    RepeatEffect repeatEffect;
    private SlowEffect slowEffect;
    /**
     * Degrees, kept to 0, 90, 180 or 270 by setRotate; setupRender applies it at prepare and on
     * each change.
     */
    private int rotation;
    private String musicPath;

    AudioTrack audioTrack;
    private Surface mSurface;

    /**
     * Both the AudioTrack buffer size and the largest chunk passed to a single write call.
     */
    int audioBufferSize;
    /**
     * Reusable copy of one decoded buffer; reallocated only when a buffer's size differs from the
     * previous one.
     */
    byte[] audioBytes;

    /**
     * The GL objects below are created in prepare while eglSurface is current and must only be
     * used with the context current on the calling thread.
     */
    EglCore eglCore;
    EGLSurface eglSurface;
    LookupFilter lookupFilter;
    RotationFilter rotationFilter;
    FrameBufferBinder frameBufferBinder;
    FrameBufferTexture videoFrameBuffer;
    /**
     * Created once at surface size, so later setupRender calls do not resize it.
     */
    FrameBufferTexture outputFrameBuffer;
    EffectFilter effectFilter;
    LookupFilter screenFilter;

    private int surfaceWidth;
    private int surfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private Bitmap lookupBitmap;
    private boolean hasVideo;
    boolean hasAudio;
    private boolean hasMusic;
    private MediaPlayer musicPlayer;
    private long musicStartUs;
    private long musicEndUs;
    private long audioDurationUs;
    private long videoDurationUs;
    /**
     * True until prepare completes and again after stop; resume only restarts from PREPARE while
     * this is false.
     */
    private boolean stopped = true;
    private float volume = 1.0f;
    private float musicVolume = 1.0f;
    private ErrorListener errorListener;
    private ProgressListener progressListener;
    /**
     * Invoked after each loop back to the range start, from onAudioEos, or from onVideoEos when
     * there is no audio.
     */
    MagicReversePlayer.CompleteListener complete;

    SurfaceRenderer surfaceRenderer;
    TextureFilter textureFilter;

    /**
     * Filled by surfaceRenderer.updateTexture for each frame and passed straight to
     * textureFilter.draw.
     */
    final float[] transformMatrix = MatrixUtils.createMatrix();
    /**
     * Monitor for the pacing wait in throttleFrame; wakeSync notifies it so a seek or stop ends a
     * pending sleep early.
     */
    private final Object syncLock = new Object();
    /**
     * Held for a whole frame's GL work and while rotation or lookup change, so GL objects are not
     * rebuilt mid-frame and only one thread has the EGL context current.
     */
    ReentrantLock renderLock = new ReentrantLock();
    /**
     * True while seekTo waits for the first frame after a seek; the same object is the monitor for
     * that wait.
     */
    final AtomicBoolean seeking = new AtomicBoolean(false);
    /**
     * 0 means prepared; prepare sets 1 when no track is found, 2 when the video codec cannot be
     * created and 3 when the audio codec fails; start does nothing while it is non-zero.
     */
    private int errorCode = 0;

    enum State {
        INIT, PREPARE, PLAY, PAUSE
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setVideoSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void seekTo(long timeUs) {
        // timeUs is relative to the range start; with a range of 2,000,000 to 5,000,000 µs,
        // seekTo(1,000,000) targets 3,000,000 and seekTo(9,000,000) is clamped to 5,000,000.
        long position = toRangeTime(timeUs);
        if (this.hasVideo) {
            if (this.videoDecoder != null) {
                // The flags are written under decodeLock and decodeCondition is signalled, so a
                // decode thread waiting on that condition wakes and handles the seek with a flush.
                this.videoDecoder.decodeLock.lock();
                videoDecoder.endOfStream = false;
                videoDecoder.seekTimeUs = position;
                videoDecoder.seekPending = true;
                videoDecoder.flushPending = true;
                videoDecoder.seekAccurate = true;
                videoDecoder.decodeCondition.signal();
                videoDecoder.decodeLock.unlock();
                // 等待seek后的第一帧
                synchronized (seeking) {
                    seeking.set(true);
                    try {
                        seeking.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        // Audio seek failures are only logged; audioPtsUs moves to the target so onAudioData drops
        // older buffers still in the codec.
        if (this.hasAudio && this.audioDecoder != null) {
            try {
                this.audioDecoder.seekTo(position);
                audioPtsUs = position;
            } catch (Throwable t) {
                Logger.e("MagicPlayer", Log.getStackTraceString(t));
            }
        }
        if (this.hasMusic && this.musicPlayer != null) {
            // MediaPlayer.seekTo takes milliseconds, so the microsecond position is divided by
            // 1000.
            this.musicPlayer.seekTo((int) (position / 1000L));
        }
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setCompleteListener(MagicReversePlayer.CompleteListener completeListener) {
        this.complete = completeListener;
    }

    @Override
    public synchronized void prepare() {
        Logger.d("MagicPlayer", "Prepare");
        errorCode = 0;
        MediaExtractor audioExtractor = null;
        int audioTrackIndex = -1;
        try {
            audioExtractor = MediaUtils.createExtractor(dataSource);
            audioTrackIndex = MediaUtils.getAudioTrackIndex(audioExtractor);
            if (audioTrackIndex != -1) {
                // 有音频轨道
                this.hasAudio = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaExtractor videoExtractor = null;
        int videoTrackIndex = -1;
        try {
            videoExtractor = MediaUtils.createExtractor(dataSource);
            videoTrackIndex = MediaUtils.getVideoTrackIndex(videoExtractor);
            if (videoTrackIndex != -1) {
                // 有视频轨道
                this.hasVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when both extractors failed to open, since the indices then stay -1.
        if (audioTrackIndex == -1 && videoTrackIndex == -1) {
            Logger.d("MagicPlayer", "Prepare fail, no track");
            this.errorCode = 1;
            return;
        }
        // 初始化视频解码器
        if (this.hasVideo) {
            MediaFormat mediaFormat = videoExtractor.getTrackFormat(videoTrackIndex);
            int videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            int videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // 处理rotation-degrees
            if (mediaFormat.containsKey("rotation-degrees")) {
                int rotation = mediaFormat.getInteger("rotation-degrees");
                if (rotation == 90 || rotation == 270) {
                    videoWidth = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    videoHeight = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                }
            }
            // If both the format key and VideoProbe fail, videoDurationUs stays 0, which disables
            // progress callbacks and puts effect starts at 0.
            if (mediaFormat.containsKey("durationUs")) {
                videoDurationUs = mediaFormat.getLong("durationUs");
            } else {
                try {
                    VideoProbe videoProbe = new VideoProbe(dataSource);
                    videoDurationUs = videoProbe.duration;
                } catch (Exception e) {
                    Logger.e("MagicPlayer", "error:" + Log.getStackTraceString(e));
                }
            }
            // The context is created and made current on the caller's thread to build the GL
            // objects, then released at the end of this block so the decode thread can make it
            // current when rendering.
            eglCore = new EglCore();
            new StringBuilder("mSurface is null:").append(mSurface == null);
            eglSurface = eglCore.createWindowSurface(mSurface);
            eglCore.makeCurrent(eglSurface);
            // surfaceRenderer supplies the Surface the codec renders into and the texture id
            // textureFilter reads from.
            surfaceRenderer = new SurfaceRenderer();
            String mime = MediaUtils.getMimeType(mediaFormat);
            MediaCodec mediaCodec;
            try {
                mediaCodec = MediaCodec.createDecoderByType(mime);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d("MagicPlayer", "Prepare fail, can not init video decode MediaCodec");
                this.errorCode = 2;
                return;
            }
            // With an output surface configured, decoded frames go to surfaceRenderer instead of
            // byte buffers.
            mediaCodec.configure(mediaFormat, surfaceRenderer.mSurface, null, 0);
            this.mVideoWidth = videoWidth;
            this.mVideoHeight = videoHeight;
            // 视频纹理处理
            textureFilter = new TextureFilter();
            textureFilter.setInputTexture(surfaceRenderer.textureId);
            textureFilter.setSize(videoWidth, videoHeight);
            textureFilter.prepare();
            // 效果渲染处理
            setupRender(videoWidth, videoHeight, rotation);
            // Draws the final texture to the window; input and output both use the surface size
            // from setVideoSize.
            screenFilter = new LookupFilter();
            screenFilter.setInputSize(this.surfaceWidth, this.surfaceHeight);
            screenFilter.setOutputSize(this.surfaceWidth, this.surfaceHeight);
            screenFilter.prepare();
            eglCore.makeNothingCurrent();
            // 初始化解码器
            videoDecoder = new VideoDecoder(videoExtractor, mediaCodec);
            videoDecoder.listener = mVideoCallback;
        }
        if (this.hasAudio) {
            // Configured without a surface, so the audio codec delivers PCM to mAudioCallback.
            MediaFormat mediaFormat = audioExtractor.getTrackFormat(audioTrackIndex);
            if (mediaFormat.containsKey("durationUs")) {
                audioDurationUs = mediaFormat.getLong("durationUs");
            } else {
                Logger.e("MagicPlayer", "no audio duration!");
            }
            String mime = MediaUtils.getMimeType(mediaFormat);
            MediaCodec mediaCodec;
            try {
                mediaCodec = MediaCodec.createDecoderByType(mime);
                mediaCodec.configure(mediaFormat, null, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d("MagicPlayer", "Prepare fail, can not init video decode MediaCodec");
                this.errorCode = 3;
                return;
            }
            // 初始化音频能力
            int sampleRateHz = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channel = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // Built from the track format; onAudioFormatChanged rebuilds it if the decoder reports
            // different values.
            initAudioTrack(channel, sampleRateHz);
            // 初始化解码器
            audioDecoder = new AudioDecoder(audioExtractor, mediaCodec);
            audioDecoder.listener = mAudioCallback;
        }
        if (this.hasMusic) {
            Logger.d("MagicPlayer", "prepare bg music");
            // Set to loop; a prepare failure is only logged and musicPlayer stays non-null.
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setLooping(true);
                musicPlayer.setDataSource(musicPath);
                musicPlayer.setVolume(musicVolume, musicVolume);
                musicPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        state = State.PREPARE;
        stopped = false;
    }

    /**
     * Must run with the EGL context current, as in prepare and setRotate. For 90 or 270 degrees
     * the intermediate size is swapped, e.g. 1080x1920 becomes 1920x1080. Filters are created once
     * and only resized; videoFrameBuffer is recreated on every call because its size can change,
     * while outputFrameBuffer and the effect output keep the surface size.
     */
    private void setupRender(int videoWidth, int videoHeight, int rotation) {
        if (rotation == 90 || rotation == 270) {
            int w = videoWidth;
            videoWidth = videoHeight;
            videoHeight = w;
        }
        // 原始材质
        if (frameBufferBinder == null) {
            frameBufferBinder = new FrameBufferBinder();
        }
        // The old frame buffer is released before a new one is created at the new size.
        if (videoFrameBuffer != null) {
            videoFrameBuffer.release();
        }
        videoFrameBuffer = new FrameBufferTexture();
        videoFrameBuffer.create(true, videoWidth, videoHeight);
        // FBO材质
        if (outputFrameBuffer == null) {
            outputFrameBuffer = new FrameBufferTexture();
            outputFrameBuffer.create(false, this.surfaceWidth, this.surfaceHeight);
        }
        // 旋转处理
        if (rotationFilter == null) {
            rotationFilter = new RotationFilter();
            rotationFilter.init();
        }
        rotationFilter.setRotate(rotation);
        rotationFilter.setInputSize(videoWidth, videoHeight);
        rotationFilter.setOutputSize(videoWidth, videoHeight);
        // 滤镜处理
        if (lookupFilter == null) {
            lookupFilter = new LookupFilter();
            lookupFilter.prepare();
        }
        lookupFilter.setLookup(lookupBitmap);
        lookupFilter.setInputSize(videoWidth, videoHeight);
        lookupFilter.setOutputSize(videoWidth, videoHeight);
        // 效果处理
        if (effectFilter == null) {
            effectFilter = new EffectFilter();
            effectFilter.init();
        }
        effectFilter.setInputSize(videoWidth, videoHeight);
        effectFilter.setOutputSize(this.surfaceWidth, this.surfaceHeight);
    }

    @Override
    public void setTimeRange(long startTimeUs, long endTimeUs) {
        // endTimeUs 0 and an empty or reversed range with both bounds non-negative are ignored;
        // negative values are stored and act as unbounded, e.g. (-1, 3,000,000) sets only an end
        // of 3 s.
        if (endTimeUs == 0) {
            return;
        }
        if (startTimeUs >= 0 && endTimeUs >= 0) {
            if (startTimeUs >= endTimeUs) {
                return;
            }
        }
        this.mStartTimeUs = startTimeUs;
        this.mEndTimeUs = endTimeUs;
    }

    @Override
    public synchronized void start() {
        Logger.d("MagicPlayer", "Start");
        // Returns silently after a failed prepare or when not in PREPARE.
        if (errorCode != 0) {
            return;
        }
        if (state != State.PREPARE) {
            return;
        }
        if (this.hasAudio) {
            if (this.audioDecoder != null) {
                // Audio starts at the range start, or 0 when none is set (-1).
                audioDecoder.start(Math.max(mStartTimeUs, 0));
            }
            if (audioTrack != null) {
                try {
                    audioTrack.play();
                } catch (Exception e) {
                    new StringBuilder("error:").append(Log.getStackTraceString(e));
                }
            }
        }
        if (this.hasVideo && this.videoDecoder != null) {
            VideoDecoder decoder = this.videoDecoder;
            long startUs = Math.max(mStartTimeUs, 0);
            // The codec and decode thread are started only once per decoder, guarded by its
            // started flag.
            if (!decoder.started) {
                // 从起始时间前1秒开始解码
                decoder.extractor.seekTo(Math.max(startUs - 1000000L, 0L), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                decoder.started = true;
                decoder.endOfStream = false;
                decoder.codec.start();
                decoder.inputBuffers = decoder.codec.getInputBuffers();
                decoder.decodeThread.start();
            }
        }
        if (this.hasMusic && musicPlayer != null) {
            Logger.d("MagicPlayer", "start bg music");
            musicPlayer.start();
            musicPlayer.seekTo((int) musicStartUs);
        }
        state = State.PLAY;
        // Resetting the index makes a repeat effect play again from its first repetition.
        if (repeatEffect != null) {
            repeatEffect.repeatIndex = 0;
        }
        // The pacing origin is set last, just before frames are paced; audioPtsUs also moves to
        // the range start so earlier audio is dropped.
        startNanoTime = System.nanoTime();
        basePtsUs = Math.max(mStartTimeUs, 0);
        audioPtsUs = Math.max(mStartTimeUs, 0);
    }

    @Override
    public synchronized void pause() {
        Logger.d("MagicPlayer", "Pause");
        if (state != State.PLAY) {
            return;
        }
        if (this.hasAudio) {
            if (this.audioDecoder != null) {
                audioDecoder.pause();
            }
            if (audioTrack != null) {
                // Pausing then flushing discards queued PCM, so resume does not play stale audio.
                audioTrack.pause();
                audioTrack.flush();
            }
        }
        if (this.hasVideo) {
            if (this.videoDecoder != null) {
                videoDecoder.pause();
            }
        }
        if (this.hasMusic) {
            if (this.musicPlayer != null) {
                this.musicPlayer.pause();
            }
        }
        state = State.PAUSE;
    }

    @Override
    public synchronized void resume() {
        Logger.d("MagicPlayer", "Resume");
        if (state != State.PAUSE) {
            if (state == State.PREPARE && !stopped) {
                start();
            }
            return;
        }
        if (this.hasAudio) {
            if (this.audioDecoder != null) {
                audioDecoder.resume();
            }
            if (audioTrack != null) {
                audioTrack.play();
            }
        }
        if (this.hasVideo) {
            // The video clock is rebased to the last shown frame; without this, a 10 s pause would
            // make every following frame look 10 s late, and throttleFrame would drop them all.
            startNanoTime = System.nanoTime();
            basePtsUs = videoPtsUs;
            if (this.videoDecoder != null) {
                videoDecoder.resume();
            }
        }
        if (this.hasMusic) {
            if (this.musicPlayer != null) {
                this.musicPlayer.start();
            }
        }
        state = State.PLAY;
    }

    @Override
    public synchronized void stop() {
        Logger.d("MagicPlayer", "Stop");
        // Ends in PREPARE with stopped true, so a later resume does not restart playback.
        if (state != State.PLAY && state != State.PAUSE) {
            return;
        }
        if (this.hasAudio) {
            if (this.audioDecoder != null) {
                audioDecoder.stop();
            }
            if (this.audioTrack != null) {
                this.audioTrack.stop();
            }
        }
        if (this.hasVideo) {
            // Wakes a decode thread sleeping in throttleFrame before the decoder stops; clearing
            // the listener stops further frames from being rendered.
            wakeSync();
            if (this.videoDecoder != null) {
                videoDecoder.listener = null;
                videoDecoder.stop();
            }
        }
        if (this.hasMusic) {
            if (this.musicPlayer != null) {
                musicPlayer.stop();
            }
        }
        state = State.PREPARE;
        stopped = true;
    }

    @Override
    public synchronized void release() {
        // Resources are freed only when state is PREPARE after stop, so a second release, which
        // finds INIT, does nothing.
        stop();
        Logger.d("MagicPlayer", "Release");
        if (state != State.PREPARE) {
            return;
        }
        if (this.hasAudio) {
            if (this.audioTrack != null) {
                audioTrack.release();
            }
        }
        if (this.hasVideo) {
            if (eglSurface != null) {
                // GL objects are deleted with the context current, then the context is detached
                // and the surface and context are released in that order; the rotation filter's
                // program is deleted directly.
                eglCore.makeCurrent(eglSurface);
                if (textureFilter != null) {
                    textureFilter.release();
                }
                if (screenFilter != null) {
                    screenFilter.release();
                }
                if (frameBufferBinder != null) {
                    frameBufferBinder.destroy();
                }
                if (videoFrameBuffer != null) {
                    videoFrameBuffer.release();
                }
                if (outputFrameBuffer != null) {
                    outputFrameBuffer.release();
                }
                if (rotationFilter != null) {
                    GLES20.glDeleteProgram(rotationFilter.programId);
                }
                if (lookupFilter != null) {
                    lookupFilter.release();
                }
                if (effectFilter != null) {
                    effectFilter.release();
                }
                eglCore.makeNothingCurrent();
                eglCore.releaseSurface(eglSurface);
                eglCore.release();
            }
            // The decoder's output Surface is released after the GL teardown.
            if (surfaceRenderer != null) {
                surfaceRenderer.mSurface.release();
            }
        }
        if (this.hasMusic) {
            if (musicPlayer != null) {
                musicPlayer.release();
            }
        }
        state = State.INIT;
    }

    @Override
    public synchronized void setSlowEffect(SlowEffect slowEffect) {
        if (!hasVideo) { // 无视频
            return;
        }
        repeatEffect = null;
        long startUs = videoDurationUs * slowEffect.startPercent / 100L;
        slowEffect.startTimeUs = startUs;
        slowEffect.duration = videoDurationUs;
        slowEffect.segmentDurationUs = videoDurationUs / 15L <= 1000000L ? videoDurationUs / 15L : 1000000L;
        if (slowEffect.startTimeUs + slowEffect.segmentDurationUs * slowEffect.rate > videoDurationUs) {
            slowEffect.segmentDurationUs = (long) ((videoDurationUs - slowEffect.startTimeUs) / slowEffect.rate);
        }
        if (slowEffect.segmentDurationUs > 50000L) {
            if (state == State.PLAY || state == State.PAUSE) {
                // throttleFrame compares mapped frame times against basePtsUs, so the base is set
                // to the mapped start, overriding what seekVideo set.
                long time = slowEffect.mapTime(startUs);
                seekVideo(slowEffect.startTimeUs);
                seekAudio(time);
                basePtsUs = time;
            }
            this.slowEffect = slowEffect;
        } else {
            if (state == State.PLAY || state == State.PAUSE) {
                seekVideo(slowEffect.startTimeUs);
                seekAudio(slowEffect.startTimeUs);
            }
            this.slowEffect = null;
        }
    }

    @Override
    public synchronized SlowEffect getSlowEffect() {
        return slowEffect;
    }

    @Override
    public synchronized void setRepeatEffect(RepeatEffect effect) {
        if (!hasVideo) { // 无视频
            return;
        }
        long startUs = videoDurationUs * effect.startPercent / 100L;
        try {
            startUs = MediaUtils.getKeyFrameTimeUs(dataSource, startUs);
        } catch (IOException e) {
            e.printStackTrace();
        }
        effect.startTimeUs = startUs;
        effect.endTimeUs = startUs + 300000L;
        slowEffect = null;
        if (state == State.PLAY || state == State.PAUSE) {
            // The range start is subtracted because seekVideo and seekAudio add it back through
            // toRangeTime; e.g. range start 2,000,000 and effect start 5,000,000 give
            // seekVideo(3,000,000), which targets 5,000,000.
            seekVideo(effect.startTimeUs - Math.max(mStartTimeUs, 0));
            seekAudio(effect.startTimeUs - Math.max(mStartTimeUs, 0));
        }
        // count is 1 plus the sum of repeatRates; e.g. rates {1, 1} with repeatDurationUs 300,000
        // need 900,000 µs, so a start at 29,500,000 in a 30,000,000 video is rejected.
        float count = 1;
        for (float rate : effect.repeatRates) {
            count += rate;
        }
        if (effect.startTimeUs + (long) (count * effect.repeatDurationUs) >= videoDurationUs) {
            // 重复片段超出视频时长，不添加效果
            repeatEffect = null;
        } else {
            effect.repeatIndex = 0;
            repeatEffect = effect;
        }
    }

    @Override
    public synchronized RepeatEffect getRepeatEffect() {
        return this.repeatEffect;
    }

    /**
     * Any channel count other than 2 uses a mono mask. The buffer size is computed at 44,100 Hz or
     * more; if getMinBufferSize fails, it falls back to 100 ms, e.g. 44,100 × 2 channels × 2 bytes
     * / 10 = 17,640 bytes. The stored volume is reapplied to each new track.
     */
    void initAudioTrack(int channelCount, int sampleRateHz) {
        int mChannel = AudioFormat.CHANNEL_OUT_MONO;
        if (channelCount == 1) {
            mChannel = AudioFormat.CHANNEL_OUT_MONO;
        } else if (channelCount == 2) {
            mChannel = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            mChannel = AudioFormat.CHANNEL_OUT_MONO;
        }
        int sampleRate = sampleRateHz > 44100 ? sampleRateHz : 44100;
        audioBufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannel, AudioFormat.ENCODING_PCM_16BIT);
        if (audioBufferSize <= 0) {
            // 100ms缓存
            audioBufferSize = sampleRate * channelCount * 2 * 100 / 1000;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateHz, mChannel,
                AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(volume, volume);
    }

    /**
     * AudioDecoder calls these for each decoded buffer, range end, end of stream and format
     * change.
     */
    private AudioDecoder.AudioListener mAudioCallback = new AudioDecoder.AudioListener() {

        @Override
        public void onAudioData(ByteBuffer audioBuffer, MediaCodec.BufferInfo bufferInfo) {
            // 早于当前音频位置的帧舍弃
            if (bufferInfo.presentationTimeUs < audioPtsUs) {
                return;
            }
            // position and limit select the valid bytes, and get copies exactly size bytes since
            // audioBytes has that length.
            audioBuffer.position(bufferInfo.offset);
            audioBuffer.limit(bufferInfo.offset + bufferInfo.size);
            if (audioBytes == null || audioBytes.length != bufferInfo.size) {
                audioBytes = new byte[bufferInfo.size];
            }
            audioBuffer.get(audioBytes);
            byte[] data = audioBytes;
            int offset = 0;
            int chunkRemainingSize = data.length;
            // Writes in chunks no larger than audioBufferSize; e.g. 8,192 bytes with a 3,528-byte
            // buffer are written as 3,528, 3,528 and 1,136. An empty buffer still makes one
            // zero-length write.
            do {
                int writeSize;
                if (chunkRemainingSize <= audioBufferSize) {
                    writeSize = chunkRemainingSize;
                } else {
                    writeSize = audioBufferSize;
                }
                if (audioTrack != null) {
                    audioTrack.write(data, offset, writeSize);
                }

                offset += writeSize;
                chunkRemainingSize -= writeSize;
            } while (chunkRemainingSize > 0);
            // When audio exists, it alone drives progress.
            audioPtsUs = bufferInfo.presentationTimeUs;
            markProgress(audioPtsUs);
        }

        @Override
        public void onAudioReachEnd(MediaCodec.BufferInfo bufferInfo) {
            // Reaching the range end counts as end of stream; without an end bound nothing happens
            // here.
            if (mEndTimeUs > 0) { // 指定时长
                if (bufferInfo.presentationTimeUs >= mEndTimeUs) {
                    onAudioEos();
                }
            }
        }

        @Override
        public void onAudioEos() {
            Logger.d("MagicPlayer", "\u97f3\u9891\u89e3\u7801\u7ed3\u675f");
            if (!hasAudio) {
                return;
            }
            if (repeatEffect != null) {
                repeatEffect.repeatIndex = 0;
            }
            long startSeekTime = toRangeTime(0);
            if (hasAudio) {
                if (audioDecoder != null) {
                    audioDecoder.endOfStream = false;
                    // The codec is flushed after the extractor seek so output queued from before
                    // the seek is discarded.
                    audioDecoder.extractor.seekTo(startSeekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    audioDecoder.codec.flush();
                }
                audioPtsUs = startSeekTime;
            }
            if (hasMusic) {
                if (musicPlayer != null) {
                    musicPlayer.seekTo((int) musicStartUs);
                }
            }
            seekVideo(0);

            if (complete != null) {
                complete.onComplete();
            }
        }

        @Override
        public void onAudioFormatChanged(MediaFormat mediaFormat) {
            // 重新初始化音轨信息
            int sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }
            initAudioTrack(channelCount, sampleRate);
            if (audioTrack != null) {
                audioTrack.play();
            }

        }

    };

    private VideoDecoder.VideoListener mVideoCallback = new VideoDecoder.VideoListener() {

        @Override
        public void onVideoData(MediaCodec.BufferInfo bufferInfo) {
            if (mStartTimeUs > 0 && bufferInfo.presentationTimeUs < mStartTimeUs) {
                return;
            }
            synchronized (seeking) {
                // The seek frame is rendered at once without pacing.
                if (seeking.get()) {
                    // seek后的第一帧，更新时间基准并唤醒等待者
                    videoPtsUs = bufferInfo.presentationTimeUs;
                    basePtsUs = videoPtsUs;
                    seeking.set(false);
                    seeking.notifyAll();
                } else {
                    if (!throttleFrame(bufferInfo)) {
                        return;
                    }
                }
            }

            renderLock.lock();
            eglCore.makeCurrent(eglSurface);
            // 视频图像输出到纹理
            surfaceRenderer.updateTexture(transformMatrix);
            textureFilter.draw(transformMatrix);

            int textureId = textureFilter.outputTextures[0];
            // 原始Texture转为GL_TEXTURE_2D
            frameBufferBinder.bind(videoFrameBuffer.getTextureId(), true);
            // 先旋转
            rotationFilter.mTextureId = textureId;
            rotationFilter.draw();

            // 旋转结果->Lookup
            int rotationTex = videoFrameBuffer.getTextureId();
            videoFrameBuffer.swap();
            frameBufferBinder.bind(videoFrameBuffer.getTextureId(), true);
            lookupFilter.mTextureId = rotationTex;
            lookupFilter.draw();

            // 滤镜结果->效果
            int eff = videoFrameBuffer.getTextureId();
            frameBufferBinder.bind(outputFrameBuffer.getTextureId(), true);
            effectFilter.mTextureId = eff;
            effectFilter.draw();

            int outputTex = outputFrameBuffer.getTextureId();
            // 恢复默认帧缓冲
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // 效果结果->输出到输出流
            screenFilter.mTextureId = outputTex;
            screenFilter.draw();

            // The EGL presentation time is in nanoseconds, hence microseconds × 1000.
            eglCore.setPresentationTime(eglSurface, bufferInfo.presentationTimeUs * 1000);

            eglCore.swapBuffers(eglSurface);
            eglCore.makeNothingCurrent();

            renderLock.unlock();

            if (!hasAudio) { // 没有音频，才用视频进度判断
                markProgress(bufferInfo.presentationTimeUs);
            }
            if (mEndTimeUs > 0) { // 指定时长
                // Reaching the range end ends the loop directly, without waiting for decoder end
                // of stream.
                if (bufferInfo.presentationTimeUs >= mEndTimeUs) {
                    onVideoEos();
                }
            }
        }

        @Override
        public void onVideoEos() {
            Logger.d("MagicPlayer", "\u89c6\u9891\u89e3\u7801\u7ed3\u675f");
            if (!hasAudio) {
                if (repeatEffect != null) {
                    repeatEffect.repeatIndex = 0;
                }
                // 开始新一轮循环
                seekAll(0);
                seekAudio(0);

                if (complete != null) {
                    complete.onComplete();
                }
            }
            // Releases a seekTo waiter at end of stream so it does not wait the full 500 ms.
            synchronized (seeking) {
                if (seeking.get()) {
                    seeking.set(false);
                    seeking.notifyAll();
                }
            }
        }
    };

    /**
     * Returns true to render and false to drop. Pacing example: base 1,000,000 and mapped time
     * 1,500,000 give playTimeUs 500,000; after 480 ms it sleeps 20 ms, after 502 ms sleepTime is
     * -2 and the frame is dropped, and after 499.5 ms division truncates -500 µs to 0 and the
     * frame is shown.
     */
    boolean throttleFrame(MediaCodec.BufferInfo bufferInfo) {
        long presentationTimeUs = bufferInfo.presentationTimeUs;
        // 1.变速
        if (slowEffect != null) {
            presentationTimeUs = slowEffect.mapTime(presentationTimeUs);
        } else {
            // 2.重复
            if (repeatEffect != null) {
                // Once a frame passes the repeat end with repetitions left, the index advances,
                // video jumps back to the repeat start, the clock is rebased to its mapped time
                // and this frame is dropped.
                boolean repeat = presentationTimeUs > repeatEffect.endTimeUs && !repeatEffect.isFinished();
                if (repeat) {
                    repeatEffect.nextRepeat();
                    seekAll(repeatEffect.startTimeUs - Math.max(mStartTimeUs, 0));
                    basePtsUs = repeatEffect.mapTime(repeatEffect.startTimeUs);
                    return false;
                } else {
                    presentationTimeUs = repeatEffect.mapTime(presentationTimeUs);
                }
            }
        }
        videoPtsUs = presentationTimeUs;

        long now = System.nanoTime();
        long playTimeUs = presentationTimeUs - basePtsUs;
        long needSleepUs = playTimeUs - (now - startNanoTime) / 1000;
        long sleepTime = needSleepUs / 1000;

        if (playTimeUs == 0) { // 第一帧立即返回
            return true;
        } else if (sleepTime < 0) { // 需要跳帧
            return false;
        } else if (sleepTime == 0) { // 需要立即显示出来
            return true;
        }
        // Waits on syncLock instead of sleeping so wakeSync can cut the wait short; an interrupt
        // is only logged and the frame is still shown.
        synchronized (syncLock) {
            try {
                syncLock.wait(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void wakeSync() {
        synchronized (syncLock) {
            syncLock.notifyAll();
        }
    }

    /**
     * timeUs is relative to the range start; audioPtsUs is updated even when there is no decoder.
     */
    void seekAudio(long timeUs) {
        long position = toRangeTime(timeUs);
        if (hasAudio) {
            if (audioDecoder != null) {
                audioDecoder.seekTo(position);
            }
            audioPtsUs = position;
        }
    }

    /**
     * Wakes a pacing sleep first, then seeks the decoder and rebases the clock to the target.
     */
    void seekVideo(long timeUs) {
        long position = toRangeTime(timeUs);
        if (hasVideo) {
            wakeSync();
            if (videoDecoder != null) {
                videoDecoder.seekTo(position);
            }
            startNanoTime = System.nanoTime();
            basePtsUs = position;
        }
    }

    /**
     * Used from the video callbacks; it calls the decoder's jumpTo, does not wake syncLock, leaves
     * audio untouched and rewinds music.
     */
    void seekAll(long timeUs) {
        long position = toRangeTime(timeUs);
        if (hasVideo) {
            if (videoDecoder != null) {
                videoDecoder.jumpTo(position);
            }
            startNanoTime = System.nanoTime();
            basePtsUs = position;
        }
        if (hasMusic) {
            if (musicPlayer != null) {
                musicPlayer.seekTo((int) musicStartUs);
            }
        }
    }

    /**
     * 将时间映射到播放区间内
     * @param timeUs 相对区间起点的时间
     * @return 限制在区间内的绝对时间
     */
    private long toRangeTime(long timeUs) {
        // With a range start of 2,000,000, timeUs -500,000 maps to max(1,500,000, 2,000,000) =
        // 2,000,000; without a start bound the value passes unchanged, even if negative, before
        // the end clamp.
        long position = timeUs;
        if (mStartTimeUs > 0) {
            position = Math.max(timeUs + mStartTimeUs, mStartTimeUs);
        }
        if (mEndTimeUs > 0) {
            position = Math.min(position, mEndTimeUs);
        }
        return position;
    }

    @Override
    public void setRotate(final int rotation) {
        if (rotation == this.rotation) {
            return;
        }
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            return;
        }
        this.rotation = rotation;
        if (state == State.INIT || eglCore == null) {
            return;
        }
        renderLock.lock();
        eglCore.makeCurrent(eglSurface);
        // 修改纹理尺寸
        setupRender(mVideoWidth, mVideoHeight, rotation);
        eglCore.makeNothingCurrent();
        renderLock.unlock();
    }

    @Override
    public void setFilter(final Context context, final FilterType filterType) {
        if (filterType != FilterType.NONE) {
            lookupBitmap = BitmapLoader.loadBitmap(context, filterType.getPath());
        } else {
            lookupBitmap = null;
        }
        renderLock.lock();
        if (lookupFilter != null) {
            eglCore.makeCurrent(eglSurface);
            lookupFilter.setLookup(lookupBitmap);
            eglCore.makeNothingCurrent();
        }
        renderLock.unlock();
    }

    @Override
    public void setLookup(final String lookupPath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(lookupPath)) { // 设置为null，则没有滤镜
            try {
                bitmap = BitmapFactory.decodeFile(lookupPath, new BitmapFactory.Options());
            } catch (Exception e) {
                bitmap = null;
                e.printStackTrace();
            }
        }
        lookupBitmap = bitmap;
        renderLock.lock();
        if (lookupFilter != null) {
            eglCore.makeCurrent(eglSurface);
            lookupFilter.setLookup(lookupBitmap);
            eglCore.makeNothingCurrent();
        }
        renderLock.unlock();
    }

    @Override
    public void setBgMusic(final String musicPath, final long startUs, final long endUs) {
        Logger.d("MagicPlayer", "setBgMusic bg music");
        if (musicPath != null) {
            hasMusic = true;
            this.musicPath = musicPath;
            musicStartUs = startUs;
            musicEndUs = endUs;
        } else {
            hasMusic = false;
            this.musicPath = null;
            if (musicPlayer != null) {
                musicPlayer.release();
                musicPlayer = null;
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (this.audioTrack != null) {
            try {
                audioTrack.setStereoVolume(volume, volume);
            } catch (Exception e) {
                Logger.e("MagicPlayer", "error:" + android.util.Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void setMusicVolume(float volume) {
        this.musicVolume = volume;
        if (this.musicPlayer != null) {
            try {
                musicPlayer.setVolume(musicVolume, musicVolume);
            } catch (Exception e) {
                Logger.e("MagicPlayer", "error:" + android.util.Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Progress is a fraction of the range, clamped to 0..1; e.g. range 2,000,000 to 5,000,000 at
     * 3,500,000 gives 0.5, and with no range a 10,000,000 µs video at 2,500,000 gives 0.25.
     * videoDurationUs is only set when a video track exists, so without one no progress is
     * reported.
     */
    private void markProgress(long presentationTimeUs) {
        if (progressListener != null) {
            long durationUs = videoDurationUs;
            if (durationUs != 0L) { // 无视频时长则不回调
                long startPt = (mStartTimeUs > 0 ? mStartTimeUs : 0);
                long endPt = (mEndTimeUs > 0 ? mEndTimeUs : durationUs);
                double progress = (double) (presentationTimeUs - startPt) / (endPt - startPt);
                progressListener.onProgress(Math.min(1.0, Math.max(0.0, progress)));
            }
        }
    }

}
