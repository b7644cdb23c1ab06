/*
 * Singleton that drives a MediaPlayer, reports playback progress to the shared LyricRenderer, and
 * queues rendered lyric frames as raw pixel buffers. Frames arrive as Bitmaps on frameHandler, are
 * copied into native-order ByteBuffers under lock and appended to pixelBuffers, and pollBuffer
 * hands out the newest one. play() rewinds and marks the session active, resume() starts the
 * player and the 160 ms progressTicker on the main thread, and pause(), also run by reset() and
 * release(), removes both. player, frameHandler, surface and listener are public fields that
 * outside code must assign; the constructor only creates the main-thread Handler.
 */
package com.uc.aloha.lyricrender;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.aloha.lyricrender.renderer.LyricRenderer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

/**
 * 歌词绘制管理
 */
public final class LyricDrawManager {

    // 歌词渲染器
    public static LyricRenderer callback;
    /**
     * Set true by play() and false by reset().
     */
    public boolean rendering = false;
    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static LyricDrawManager INSTANCE = new LyricDrawManager();
    public boolean looping;
    public boolean ready;
    /**
     * When true, the next resume() reloads the data source from path, starts from position 0 and
     * then clears this flag.
     */
    public boolean isReset;
    // 待消费的画面数据
    private LinkedList<ByteBuffer> pixelBuffers = new LinkedList<>();
    public Handler mainHandler;
    /**
     * Guards pixelBuffers; FrameHandler adds to it, pollBuffer removes from it and clearBuffers
     * empties it, each while holding this monitor.
     */
    private Object lock = new Object();
    // 绘制状态，起播或者停播
    private boolean mApply = false;
    public LyricSurface surface;
    public MediaPlayer player;
    /**
     * Must be set before resume(), which calls it without a null check; LyricDrawManager$1 drops
     * frames while it is null.
     */
    public LyricDrawManager.FrameHandler frameHandler;
    private String path;
    private String outputPath;
    public RenderListener listener;
    /**
     * Written by resume() and pause() and read by progressTicker on the main thread, which stops
     * rescheduling itself once this is false.
     */
    public volatile boolean playing;
    /**
     * True after reset() and false after play(); resume() does nothing while it is true.
     */
    public volatile boolean paused;

    private LyricDrawManager() {
        // 主线程Handler
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 更新播放进度的任务
     */
    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the tick loop; resume() posts it again.
            if (!playing || player == null) {
                return;
            }

            long ms = (long) player.getCurrentPosition();
            if (player.isPlaying()) {
                if (callback != null) {
                    callback.setProgress((int) ms, player.getDuration());
                }
            } else {
                // Once playback has stopped within 100 ms of the end, the full duration is
                // reported so the renderer shows completion; e.g. duration 30000 and position
                // 29950 give 30050 >= 30000.
                if ((int) ms + 100 >= player.getDuration()) {
                    if (callback != null) {
                        callback.setProgress(player.getDuration(), player.getDuration());
                    }
                }
            }
            if (mainHandler != null) {
                // Reposts itself every 160 ms; pause() ends the loop with removeCallbacks.
                mainHandler.postDelayed(this, 160);
            }
        }
    };

    public static LyricDrawManager getInstance() {
        return INSTANCE;
    }

    /**
     * Removes and returns the newest frame (the last one added), or null when none is queued;
     * older frames stay until clearBuffers runs. It locks both this and lock, so it also excludes
     * setApply.
     */
    public final synchronized ByteBuffer pollBuffer() {
        synchronized (lock) {
            final int len = this.pixelBuffers.size();
            if (len > 0) {
                return this.pixelBuffers.remove(len - 1);
            }
            return null;
        }
    }

    /**
     * Loads a new audio source into player, which must already be set. An empty path, a missing
     * file or a zero-length file only clears the queued frames and keeps the previous source. Any
     * failure while loading is swallowed after the frames are cleared, and path may already hold
     * the new value by then.
     */
    public final void setPath(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                clearBuffers();
                return;
            }
            File f = new File(path);
            if (!f.exists() || f.length() <= 0L) {
                clearBuffers();
                return;
            }
            clearBuffers();
            this.path = path;
            // reset() returns the MediaPlayer to the idle state that setDataSource requires;
            // prepare() then loads synchronously on the calling thread.
            this.player.reset();
            this.player.setDataSource(this.path);
            this.player.prepare();
        } catch (Exception e) {
            clearBuffers();
        }
    }

    /**
     * Empty paths are ignored; otherwise the path is stored and handed to the renderer as a File
     * when a renderer is set.
     */
    public final void setOutputPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        this.outputPath = path;
        if (callback != null) {
            callback.setOutputFile(new File(this.outputPath));
        }
    }

    /**
     * Stops drawing and playback, moves the player back to 0 and reports progress 0. With isFull,
     * the source path is cleared and the renderer reset as well, so resume() returns early until
     * setPath runs again.
     */
    public final void reset(boolean isFull) {
        setApply(false);
        this.rendering = false;
        this.paused = true;
        if (isFull) {
            setOutputPath("");
            this.path = "";
            if (callback != null) {
                callback.reset();
            }
        }
        clearBuffers();
        // Rewind and pause run after the queue is cleared; pause also drops pending frame messages
        // and the progress tick.
        rewind();
        pause();
        updateProgress();
    }

    /**
     * 开始绘制,从头播放
     */
    public final void play() {
        // Does not start the MediaPlayer: it only clears paused and rewinds to 0, so a following
        // resume() does the actual start.
        this.paused = false;
        clearBuffers();
        setApply(true);
        this.rendering = true;
        rewind();
    }

    /**
     * Reports progress 0 before seeking; any exception from the seek is ignored.
     */
    private void rewind() {
        try {
            updateProgress();
            if (this.player != null) {
                this.player.seekTo(0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts or continues playback from the current position, but only after play() has cleared
     * paused and only with a non-empty path; it also posts progressTicker on the main handler.
     */
    public final void resume() {
        if (this.paused) {
            return;
        }

        if (this.player != null) {
            if (TextUtils.isEmpty(this.path)) {
                return;
            }

            try {
                int ms = player.getCurrentPosition();
                // Resumes only when the position is before the end; at or past the duration
                // nothing changes.
                if (ms < player.getDuration()) {
                    this.player.seekTo(ms);
                    clearBuffers();
                    if (!this.isReset) {
                        // Pending frame messages and any scheduled tick are removed before
                        // restarting, so only one progressTicker loop runs.
                        this.frameHandler.removeCallbacksAndMessages(null);
                        this.mainHandler.removeCallbacks(this.progressTicker);
                        this.player.start();
                        this.mainHandler.post(this.progressTicker);
                    } else {
                        this.isReset = false;
                        // Reloads the source from path and starts at 0 instead of the saved
                        // position.
                        this.player.reset();
                        this.player.setDataSource(this.path);
                        this.player.prepare();
                        this.frameHandler.removeCallbacksAndMessages(null);
                        this.mainHandler.removeCallbacks(this.progressTicker);
                        this.player.start();
                        this.player.seekTo(0);
                        this.mainHandler.post(this.progressTicker);
                    }
                    // Reached only when start() did not throw; exceptions in this block are
                    // swallowed and leave playing unchanged.
                    this.playing = true;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Does nothing without a player: playing is then not cleared and the tick is not removed.
     */
    public final void pause() {
        if (this.player != null) {
            this.playing = false;
            try {
                this.player.pause();
                if (this.frameHandler != null) {
                    this.frameHandler.removeCallbacksAndMessages(null);
                }

                if (this.mainHandler != null) {
                    this.mainHandler.removeCallbacks(this.progressTicker);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Drops all queued frames while holding lock.
     */
    public final void clearBuffers() {
        try {
            synchronized (lock) {
                this.pixelBuffers.clear();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Synchronized on this, so it waits for any pollBuffer call that is in progress.
     */
    private synchronized void setApply(boolean showLyricForTheme) {
        mApply = showLyricForTheme;
        clearBuffers();
    }

    /**
     * Resets the renderer's progress to 0 and reports 0 of the current duration; it needs both a
     * player and a renderer.
     */
    public final void updateProgress() {
        if (this.player != null && callback != null) {
            callback.progress = 0;
            callback.setProgress(0, player.getDuration());
        }
    }

    /**
     * Full teardown: runs reset(true), then releases the MediaPlayer. Any Throwable aborts the
     * remaining steps silently, and listener.onRelease() is then not called.
     */
    public final void release() {
        if (this.player != null) {
            try {
                this.playing = false;
                reset(true);
                clearBuffers();
                this.player.seekTo(0);
                this.player.pause();
                this.player.reset();
                this.player.release();
                // A released MediaPlayer cannot be reused; nulling it turns later calls that check
                // player into no-ops until a new player is assigned.
                this.player = null;

                if (this.frameHandler != null) {
                    this.frameHandler.removeCallbacksAndMessages(null);
                }

                if (this.mainHandler != null) {
                    this.mainHandler.removeCallbacks(this.progressTicker);
                }

                if (this.listener != null) {
                    this.listener.onRelease();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public enum DrawState {
        /**
         * 停播
         */
        STOP,

        /**
         * 启播
         */
        START,

        /**
         * 重播
         */
        RESET,

        /**
         * 绘制中
         */
        DRAWING


    }

    /**
     * 渲染生命周期的监听，主要监听释放操作
     */
    public interface RenderListener {
        void onRelease();
    }

    /**
     * Runs on the given looper, turning each Bitmap message into a ByteBuffer queued for
     * pollBuffer.
     */
    public final class FrameHandler extends Handler {
        public FrameHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any failure, including a ClassCastException from a non-Bitmap obj, drops the frame
            // silently.
            try {
                synchronized (LyricDrawManager.this.lock) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        int bytes;
                        // Above SDK 12, getByteCount is used; older versions compute row bytes
                        // times height, e.g. a 100x50 ARGB_8888 bitmap has 400 row bytes and needs
                        // 20000 bytes.
                        if (Build.VERSION.SDK_INT > 12) {
                            bytes = bitmap.getByteCount();
                        } else {
                            bytes = bitmap.getRowBytes() * bitmap.getHeight();
                        }

                        // Zero-sized bitmaps are skipped and not recycled here.
                        if (bytes > 0) {
                            ByteBuffer buffer = ByteBuffer.allocate(bytes);
                            // Native byte order, so consumers read pixel words in the platform's
                            // order.
                            buffer.order(ByteOrder.nativeOrder());
                            bitmap.copyPixelsToBuffer(buffer);
                            // copyPixelsToBuffer leaves the position at the end; rewinding lets
                            // the consumer read from the first byte.
                            buffer.position(0);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The bitmap is recycled once copied, so whoever sent it must not
                                // use it afterwards.
                                bitmap.recycle();
                            }

                            LyricDrawManager.this.pixelBuffers.add(buffer);
                        }
                    }

                }
            } catch (Exception ignored) {
            }
        }
    }

}
