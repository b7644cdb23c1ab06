/*
 * A LinearLayout that hosts one rendering view, either a SurfaceView or a TextureView, and drives
 * a MagicPlayer that draws into that view's Surface. The player is built only in initPlayer, which
 * is reached once both a data source and a surface exist: from setDataSource when a surface is
 * already present, or from the surface callbacks when a data source is already set. Settings such
 * as the filter, volume, rotation and effects are kept in fields, pushed into the live player if
 * there is one, and applied again whenever initPlayer replaces it. Seeks run on a background
 * HandlerThread through seekHandler. A shared lock serializes player rebuilds with surface
 * teardown.
 */
package com.garbeto.media.shortvideo.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import com.garbeto.media.constant.FilterType;
import com.garbeto.media.util.Logger;
import com.garbeto.media.util.MediaUtils;
import com.garbeto.media.shortvideo.info.VideoProbe;
import com.garbeto.media.shortvideo.player.effect.RepeatEffect;
import com.garbeto.media.shortvideo.player.effect.SlowEffect;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MagicPlayerView extends LinearLayout {
    private String dataSource;

    private View surfaceView;

    private SlowEffect slowEffect;
    private RepeatEffect repeatEffect;

    /**
     * Sent to each new player in initPlayer, and to the live one only when setFilterType changes
     * it.
     */
    private FilterType filterType = FilterType.NONE;

    // 0: crop, 1: fit, anything else: chosen by the video's orientation
    private int displayType = 2;

    /**
     * Taken from the first surface size reported and set only while still zero, so later surface
     * size changes leave them alone; used as the surface layout size and as the player's video
     * size.
     */
    private int mMaxWidth, mMaxHeight;
    /**
     * Already swapped in setDataSource when the source rotation is 90 or 270, so they hold the
     * upright frame size.
     */
    private int mVideoWidth, mVideoHeight;
    private int sourceRotation;
    /**
     * An extra rotation on top of the source rotation; 90 or 270 swaps width and height again in
     * the getters and the compute methods.
     */
    private int rotate;

    /**
     * Results of the compute methods, exposed only through the getters.
     */
    private int displayWidth, displayHeight;

    private long mDuration;
    /**
     * Zero or negative means no bound; getDuration reads them directly, and initPlayer scales them
     * by 1000 for setTimeRange.
     */
    public long startTime, endTime;

    public String musicPath;
    public long musicStartTime, musicEndTime;

    public MagicPlayer player;
    // 1: idle, 2: prepared, 3: playing, 4: paused, 5: stopped
    public int mState = 1;
    public Surface mSurface;
    private String lookupPath;

    /**
     * Chooses MagicReversePlayer in the surface callbacks and setDataSource; setSlowEffect and
     * setRepeatEffect reset it to false.
     */
    public boolean reverse = false;
    private boolean looping = true;

    private Context mContext;

    private float volume = 1f, musicVolume = 1f;

    /**
     * Started in the constructor, quit on detach and recreated on a later attach.
     */
    private HandlerThread seekThread;
    public Handler seekHandler;

    /**
     * A reentrant lock is needed because the surface callbacks hold it while calling initPlayer,
     * which locks it again.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Runs on the seek thread: pauses, seeks, then records state 4 (paused); an
     * IllegalStateException from the player is swallowed and the state is left unchanged.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // msg.obj must be a boxed Long; any other type throws a ClassCastException, which
                // is not caught here.
                long timeUs = (long) msg.obj;
                if (null != player) {
                    player.pause();
                    player.seekTo(timeUs * 1000);
                    mState = 4;
                }
            } catch (IllegalStateException e) {
            }
            return false;
        }
    };
    private ErrorListener errorListener;

    public MagicPlayerView(Context context) {
        this(context, null);
    }

    public MagicPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both branches test the same condition, so the kind of view created always matches the kind
     * of callback attached at the second check.
     */
    private MagicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        mContext = context;

        if (MediaUtils.isApiAtLeast(18) || MediaUtils.isTextureViewSupported(getContext())) {
            surfaceView = new SurfaceView(mContext);
        } else {
            surfaceView = new TextureView(mContext);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);

        if (MediaUtils.isApiAtLeast(18) || MediaUtils.isTextureViewSupported(getContext())) {
            ((SurfaceView) surfaceView).getHolder().addCallback(surfaceCallback);
        } else {
            ((TextureView) surfaceView).setSurfaceTextureListener(surfaceTextureListener);
        }

        addView(surfaceView);

        // Created here so seekHandler is usable before the view is attached; onAttachedToWindow
        // rebuilds it only after a detach has cleared it.
        seekThread = new HandlerThread("MagicSeekThread");
        seekThread.start();

        seekHandler = new Handler(seekThread.getLooper(), mHandlerCallback);
    }

    /**
     * Probes the file for size, duration and rotation, then rebuilds and autostarts the player if
     * a surface already exists. Example: a 1920x1080 source with rotation 90 is stored as 1080
     * wide by 1920 high.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
        VideoProbe videoProbe = new VideoProbe(dataSource);
        mVideoWidth = videoProbe.width;
        mVideoHeight = videoProbe.height;
        mDuration = videoProbe.duration;
        sourceRotation = videoProbe.rotation;
        if (sourceRotation == 90 || sourceRotation == 270) {
            mVideoWidth = videoProbe.height;
            mVideoHeight = videoProbe.width;
        }

        if (null != mSurface) {
            initPlayer(reverse, true);
        }
    }

    public void setSizeChangedListener(SizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    /**
     * With rotate at 90 or 270 the stored sizes swap, so the 1080x1920 example reports a width of
     * 1920.
     */
    public int getVideoWidth() {
        if (rotate == 0 || rotate == 180) {
            return mVideoWidth;
        } else {
            return mVideoHeight;
        }
    }

    public int getVideoHeight() {
        if (rotate == 0 || rotate == 180) {
            return mVideoHeight;
        } else {
            return mVideoWidth;
        }
    }

    private PlayListener playListener;

    public void setOnPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (null != player) {
            player.setVolume(volume);
        }
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
        if (null != player) {
            player.setMusicVolume(musicVolume);
        }
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Example: mDuration 10000, startTime 2000 and endTime 0 give end 10000 and a result of 8000.
     * If endTime is not after the start, the span is not positive and the full duration is
     * returned.
     */
    public long getDuration() {
        long duration = mDuration;

        long start = (startTime > 0) ? startTime : 0;
        long end = (endTime > 0) ? endTime : mDuration;
        long timeLimit = end - start;
        if (timeLimit > 0) {
            duration = timeLimit;
        }

        return duration;
    }

    /**
     * Acts only on a real change; it recomputes the display size and forwards the rotation to any
     * live player.
     */
    public void setRotate(int rotate) {
        if (this.rotate != rotate) {
            this.rotate = rotate;
            updateDisplayLayout();
            if (null != player) {
                player.setRotate(rotate);
            }
        }
    }

    public void setFilterType(FilterType filterType) {
        if (this.filterType != filterType) {
            this.filterType = filterType;
            if (null != player) {
                player.setFilter(mContext, this.filterType);
            }
        }
    }

    public void setLookup(String lookup) {
        lookupPath = lookup;
        if (null != player) {
            player.setLookup(lookupPath);
        }
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
        if (null != player) {
            player.setOnErrorListener(errorListener);
        }
    }

    /**
     * Installed on every player in initPlayer, whether it is normal or reverse. When looping, the
     * resume is posted to the UI thread and skipped if the surface has gone. Otherwise a reverse
     * player stops (state 5) and a normal one pauses (state 4).
     */
    private MagicReversePlayer.CompleteListener reversePlayListener = new MagicReversePlayer.CompleteListener() {
        @Override
        public void onComplete() {
            if (looping) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mSurface) {
                            player.resume();
                        }
                    }
                });
            } else {
                if (reverse) {
                    player.stop();
                    mState = 5;
                } else {
                    player.pause();
                    mState = 4;
                }
                if (null != playListener) {
                    PlayListener listener = playListener;
                }
            }
        }
    };

    /**
     * Forwards player progress to playListener, if one is set.
     */
    private MagicPlayer.ProgressListener progressListener = new MagicPlayer.ProgressListener() {
        @Override
        public void onProgress(double progress) {
            if (null != playListener) {
                playListener.onProgress(progress);
            }
        }
    };

    /**
     * TextureView path: the player is built once the texture becomes available and stopped when
     * the texture is destroyed.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            new StringBuilder("onSurfaceTextureAvailable surfaceTexture:").append(surfaceTexture).append(", width:").append(width).append(", height:").append(height);

            lock.lock();
            try {
                // Wraps the texture in a new Surface for the player.
                mSurface = new Surface(surfaceTexture);

                if (mMaxWidth == 0) {
                    mMaxWidth = width;
                }
                if (mMaxHeight == 0) {
                    mMaxHeight = height;
                }

                if (null != dataSource) {
                    // Destroying the texture calls stop(), which sets state 5. When the texture
                    // comes back, the player is therefore prepared but not started.
                    initPlayer(reverse, mState != 5);
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            new StringBuilder("onSurfaceTextureSizeChanged surfaceTexture:").append(surface).append(", width:").append(width).append(", height:").append(height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            new StringBuilder("onSurfaceTextureDestroyed surfaceTexture:").append(surfaceTexture);

            lock.lock();
            try {
                stop();
                mSurface = null;
            } finally {
                lock.unlock();
            }
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // method returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * SurfaceView path: surfaceCreated only stores the surface. surfaceChanged builds and
     * autostarts a new player, and does so on every change it reports.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            new StringBuilder("surfaceCreated holder:").append(holder);
            lock.lock();
            try {
                mSurface = holder.getSurface();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            new StringBuilder("surfaceChanged holder:").append(holder).append(", width:").append(width).append(", height:").append(height);
            lock.lock();
            try {
                // Covers the case where surfaceChanged arrives while mSurface is still null.
                if (null == mSurface) {
                    mSurface = holder.getSurface();
                }

                if (mMaxWidth == 0) {
                    mMaxWidth = width;
                }
                if (mMaxHeight == 0) {
                    mMaxHeight = height;
                }

                if (null != dataSource) {
                    initPlayer(reverse, true);
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            new StringBuilder("surfaceDestroyed holder:").append(holder);
            lock.lock();
            try {
                // The player is stopped before the surface reference is dropped.
                stop();
                mSurface = null;
            } finally {
                lock.unlock();
            }
        }
    };

    /**
     * 0 selects crop, 1 selects fit, and any other value selects the orientation-based choice.
     */
    private void updateDisplayLayout() {
        switch (displayType) {
            case 0:
                computeCropDisplaySize();
                break;
            case 1:
                computeFitDisplaySize();
                break;
            case 2:
                computeAutoDisplaySize();
                break;
            default:
                computeAutoDisplaySize();
                break;
        }
    }

    /**
     * Recomputes the display size, but sizes the view itself to mMaxWidth by mMaxHeight.
     */
    private void applySurfaceSize() {
        updateDisplayLayout();

        LayoutParams layoutParams = (LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = mMaxWidth;
        layoutParams.height = mMaxHeight;
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Scales by the larger ratio so the video covers the whole area, letting one side overflow.
     * Example: a 1080x1920 area and a 1920x1080 video give ratios 0.5625 and 1.7778, so the result
     * is 3413 by 1920. A zero video side yields infinity through float division rather than an
     * exception.
     */
    private void computeCropDisplaySize() {
        float videoWidth = mVideoWidth;
        float videoHeight = mVideoHeight;
        if (rotate == 90 || rotate == 270) {
            videoWidth = mVideoHeight;
            videoHeight = mVideoWidth;
        }

        float screenWidth = mMaxWidth;
        float screenHeight = mMaxHeight;

        float widthScaleRatio = screenWidth / videoWidth;
        float heightScaleRatio = screenHeight / videoHeight;
        float finalScaleRatio = widthScaleRatio;
        float finalWidth = screenWidth;
        float finalHeight = screenHeight;
        if (widthScaleRatio != heightScaleRatio) {
            if (widthScaleRatio > heightScaleRatio) {
                finalScaleRatio = widthScaleRatio;
                finalHeight = finalScaleRatio * videoHeight;
            } else {
                finalScaleRatio = heightScaleRatio;
                finalWidth = finalScaleRatio * videoWidth;
            }
        }

        displayWidth = (int) finalWidth;
        displayHeight = (int) finalHeight;
    }

    /**
     * Scales by the smaller ratio so the whole video fits, leaving bars. With the same example the
     * ratio is 0.5625, giving 1080 by 607, since 607.5 is truncated by the int cast.
     */
    private void computeFitDisplaySize() {
        float videoWidth = mVideoWidth;
        float videoHeight = mVideoHeight;
        if (rotate == 90 || rotate == 270) {
            videoWidth = mVideoHeight;
            videoHeight = mVideoWidth;
        }

        float screenWidth = mMaxWidth;
        float screenHeight = mMaxHeight;

        float widthScaleRatio = screenWidth / videoWidth;
        float heightScaleRatio = screenHeight / videoHeight;
        float finalScaleRatio = widthScaleRatio;
        float finalWidth = screenWidth;
        float finalHeight = screenHeight;
        if (widthScaleRatio != heightScaleRatio) {
            if (widthScaleRatio > heightScaleRatio) {
                finalScaleRatio = heightScaleRatio;
                finalWidth = finalScaleRatio * videoWidth;
            } else {
                finalScaleRatio = widthScaleRatio;
                finalHeight = finalScaleRatio * videoHeight;
            }
        }

        displayWidth = (int) finalWidth;
        displayHeight = (int) finalHeight;
    }

    /**
     * Compares the stored sizes without the extra rotation: portrait sources are cropped, while
     * landscape and square ones are fitted.
     */
    private void computeAutoDisplaySize() {
        if (mVideoHeight > mVideoWidth) {
            computeCropDisplaySize();
        } else {
            computeFitDisplaySize();
        }
    }

    public final boolean isPlaying() {
        return mState == 3;
    }

    /**
     * The paused state is recorded even when no player exists yet.
     */
    public final void pause() {
        if (null != player) {
            player.pause();
        }
        mState = 4;
    }

    public final void stop() {
        if (null != player) {
            player.stop();
        }
        mState = 5;
    }

    /**
     * Leaving reverse mode rebuilds and starts a normal player first, then clears the flag. Slow
     * and repeat effects exclude each other, so the repeat effect is dropped here.
     */
    public void setSlowEffect(SlowEffect slowEffect) {
        if (reverse) {
            if (null != mSurface && null != dataSource) {
                initPlayer(false, true);
            }
            reverse = false;
        }
        repeatEffect = null;
        this.slowEffect = slowEffect;
        if (null != player) {
            player.setSlowEffect(slowEffect);
        }
    }

    /**
     * Reads the effect from the live player rather than the field, so it returns null until a
     * player exists.
     */
    public SlowEffect getSlowEffect() {
        if (null != player) {
            return player.getSlowEffect();
        }
        return null;
    }

    /**
     * Mirrors setSlowEffect: it leaves reverse mode and clears any slow effect.
     */
    public void setRepeatEffect(RepeatEffect repeatEffect) {
        if (reverse) {
            if (null != mSurface && null != dataSource) {
                initPlayer(false, true);
            }
            reverse = false;
        }
        this.repeatEffect = repeatEffect;
        slowEffect = null;
        if (null != player) {
            player.setRepeatEffect(repeatEffect);
        }
    }

    public RepeatEffect getRepeatEffect() {
        if (null != player) {
            return player.getRepeatEffect();
        }
        return null;
    }

    /**
     * The reverse parameter picks the player class but is not saved in the field. The sequence is:
     * size the surface, release the old player, configure the new one, prepare it, apply any
     * effect, and set state 2, or state 3 when started. Effects are applied only after prepare.
     */
    public void initPlayer(boolean reverse, boolean startWhenInited) {
        lock.lock();
        try {
            new StringBuilder("initPlayer with reverse:").append(reverse);

            applySurfaceSize();

            if (null != player) {
                player.release();
            }

            if (!reverse) {
                player = new MagicNormalPlayer();
            } else {
                player = new MagicReversePlayer();
            }

            player.setDataSource(dataSource);
            player.setSurface(mSurface);
            player.setVideoSize(mMaxWidth, mMaxHeight);
            player.setFilter(mContext, filterType);
            player.setRotate(rotate);
            player.setLookup(lookupPath);

            player.setVolume(volume);
            player.setMusicVolume(musicVolume);
            player.setOnErrorListener(errorListener);
            player.setCompleteListener(reversePlayListener);
            player.setProgressListener(progressListener);

            // Example: startTime 1500 becomes 1500000, 0 stays 0, and any negative product is
            // clamped to -1.
            long start = Math.max(-1L, startTime * 1000L);
            long end = Math.max(-1L, endTime * 1000L);
            player.setTimeRange(start, end);

            if (null != musicPath) {
                player.setBgMusic(musicPath, musicStartTime, musicEndTime);
            }

            if (null != playListener) {
                playListener.onPreparing();
            }
            player.prepare();

            if (null != slowEffect) {
                player.setSlowEffect(slowEffect);
            }
            if (null != repeatEffect) {
                player.setRepeatEffect(repeatEffect);
            }
            mState = 2;

            if (startWhenInited) {
                player.start();
                mState = 3;
            }
        } finally {
            lock.unlock();
        }
    }

    private SizeChangedListener sizeChangedListener;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.w("MagicPlayerView", "onLayout " + left + "," + top + "," + right + "," + bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == seekThread) {
            seekThread = new HandlerThread("MagicSeekThread");
            seekThread.start();
            seekHandler = new Handler(seekThread.getLooper(), mHandlerCallback);
        }
    }

    /**
     * After quit, messages sent through the old seekHandler are dropped until a reattach creates a
     * new thread.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (null != seekThread) {
            seekThread.quit();
            seekThread = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * onPreparing fires just before prepare; onProgress receives the player's progress value
     * unchanged.
     */
    public interface PlayListener {
        void onProgress(double timeMs);

        void onPreparing();
    }

    public interface SizeChangedListener {
    }
}
