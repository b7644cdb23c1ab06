/*
 * Emulates a media player that decodes nothing. A temporary android.media.MediaPlayer probes the
 * data source on a worker thread only to learn the duration and video size. A main-looper Handler
 * then advances a fake position by a fixed tick and redraws a diagnostic frame: a grid, borders,
 * timestamped log lines, position over duration and the file name. Control calls such as start,
 * pause, seek and stop append a log line and post or remove handler messages, and results from the
 * probe and from MediaParseThread come back through the handler and the parse listener. Frames go
 * to a native UCSurface when one is valid, and otherwise to Surface.lockCanvas.
 */
package com.uc.apollo.media.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.m3u8.M3u8Info;
import com.uc.apollo.util.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The States value, not the base class, answers isPlaying and isActive, and only the tick handler
 * sets COMPLETE, when the position reaches the duration.
 */
public class MediaPlayerEmulator extends BaseMediaPlayer {

    /**
     * Handler message codes: MSG_PREPARE carries an int[] {duration, width, height} in obj,
     * MSG_SEEK the target ms in arg1, MSG_ERROR what and extra in arg1 and arg2, and MSG_COMPLETE
     * is the tick that reposts itself.
     */
    private static final int MSG_PREPARE = 1;
    private static final int MSG_SETDATA = 2;
    private static final int MSG_SEEK = 3;
    private static final int MSG_ERROR = 4;
    private static final int MSG_COMPLETE = 10;
    // playback tick interval in ms
    private static final int showDuration = 250;

    /**
     * Kept from setDataSource so the probe thread can hand it to
     * android.media.MediaPlayer.setDataSource for URI sources.
     */
    private Context context;
    /**
     * Native drawing target wrapping the Surface given to setSurface; it is null when no Surface
     * is set or the wrapper reported invalid, and renderFrame then draws through the plain Surface
     * instead.
     */
    private UCSurface surface;
    /**
     * STOP after construction and stop, PLAY after start, PAUSE after pause, and COMPLETE once the
     * tick reaches the duration.
     */
    public enum States {
        STOP,
        COMPLETE,
        PLAY,
        PAUSE,
    }
    /**
     * Holds the id returned by MediaParseThread.start, not the id passed to the constructor.
     * Parse callbacks carrying any other id are ignored.
     */
    private int playerId;
    private States state;
    /**
     * Receives MediaParseThread results; an M3U8 result sets mPlaylistDuration, which onPrepared
     * falls back on when the probe's own duration is invalid.
     */
    private MediaParseThread.ParseListener listener;

    /**
     * Timestamped lines drawn on every frame; appendLog drops the oldest so no more than
     * maxLogLines remain.
     */
    private List<String> logLines;
    /**
     * Starts at 19 and is recomputed from the reported video height in MSG_PREPARE so the log fits
     * above the bottom text.
     */
    private int maxLogLines;

    /**
     * Builds the parse listener, the main-looper handler and all paints; the 704x576 size is used
     * until the probe reports the real one.
     */
    @SuppressLint("HandlerLeak")
    private MediaPlayerEmulator(int id) {
        super(id, PlayerFactory.FLAG_MEDIA_TYPE_EMULATED, "MediaPlayerEmulator");
        state = States.STOP;
        listener = new MediaParseThread.ParseListener() {

            @Override
            public void onParseResult(int id, MediaType type, Object result) {
                // Drops results from any parse other than the one started by the latest
                // setDataSource.
                if (playerId != id) {
                    return;
                }
                if (MediaType.isM3U8(type)) {
                    // For M3U8 the result is cast to M3u8Info, and its duration is stored so
                    // onPrepared can use it.
                    M3u8Info info = (M3u8Info) result;
                    mPlaylistDuration = info.getDuration();
                    appendLog("onGotTypeSuccess " + type + ", duration: " + Util.timeFormat(mPlaylistDuration));
                } else {
                    appendLog("onGotTypeSuccess " + type);
                }
            }

            @Override
            public void onParseFailure(int id, String err) {
                if (playerId != id) {
                    return;
                }
                appendLog("onGotTypeFailure " + err);
            }
        };
        logLines = new ArrayList<String>();
        maxLogLines = 19;
        mWidth = 704;
        mHeight = 576;
        // Running on the main looper puts the probe's results, seeks and ticks on one thread, so
        // the fields they touch are updated in order.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PREPARE: {
                        // vals is built by onPrepared as {duration, width, height}.
                        int[] vals = (int[]) msg.obj;
                        mDuration = vals[0];
                        mWidth = vals[1];
                        mHeight = vals[2];
                        maxLogLines = (mHeight - 96) / 24 - 1;
                        if (maxLogLines < 2) {
                            maxLogLines = 2;
                        }
                        // Resizes the native surface so later frames are rendered at the video
                        // size.
                        if (surface != null) {
                            UCSurface.setSize(surface.nativeHandle, mWidth, mHeight);
                        }
                        // Width and height reach the listener first through onBufferingUpdate,
                        // then together with the duration through onInfo.
                        mListener.onBufferingUpdate(mID, mWidth, mHeight);
                        appendLog("onPD d/w/h " + Util.timeFormat(mDuration) + "/" + mWidth + "/" + mHeight);
                        mListener.onInfo(mID, mDuration, mWidth, mHeight);
                        break;
                    }
                    case MSG_SETDATA:{
                        break;
                    }
                    case MSG_SEEK:{
                        // The position is taken as given; if playing, the next tick completes
                        // playback when the position is at or past mDuration.
                        mCurrentPosition = msg.arg1;
                        mListener.onSeekComplete(mID);
                        renderFrame();
                        break;
                    }
                    case MSG_ERROR: {
                        // what is labelled by exact value first, then by range; a value of 0 or
                        // below, or 400 and above, gets no label unless it matches one of the
                        // exact cases.
                        int what = msg.arg1;
                        int extra = msg.arg2;
                        String whatStr;
                        switch (what) {
                            case -38:
                                whatStr = "WRONG STATE";
                                break;
                            case 100:
                                whatStr = "SERVER DIED";
                                break;
                            case 200:
                                whatStr = "NOT VALID FOR PROGRESSIVE PLAYBACK";
                                break;
                            default:
                                // Range trace: what 150 gives "Player errors", what 250 "Media
                                // errors", and what 450 no label.
                                if (what <= 0) {
                                    whatStr = null;
                                } else if (what <= 99) {
                                    whatStr = "Unknown error";
                                } else if (what <= 199) {
                                    whatStr = "Player errors";
                                } else if (what <= 299) {
                                    whatStr = "Media errors";
                                } else if (what <= 399) {
                                    whatStr = "Runtime errors";
                                } else {
                                    whatStr = null;
                                }
                                break;
                        }
                        String extraStr;
                        // extra is labelled by exact code first, then by the ranges in the default
                        // branch, and otherwise gets no label.
                        switch (extra) {
                            case -3000:
                                extraStr = "HEARTBEAT TERMINATE REQUESTED";
                                break;
                            case -110:
                                extraStr = "TIMED OUT";
                                break;
                            case -38:
                                extraStr = "WRONG STATE";
                                break;
                            case -2011:
                                extraStr = "DRM INSUFFICIENT OUTPUT PROTECTION";
                                break;
                            case -2010:
                                extraStr = "DRM RESOURCE BUSY";
                                break;
                            case -2009:
                                extraStr = "DRM DEVICE REVOKED";
                                break;
                            case -2008:
                                extraStr = "DRM NOT PROVISIONED";
                                break;
                            case -2007:
                                extraStr = "DRM TAMPER DETECTED";
                                break;
                            case -2006:
                                extraStr = "DRM CANNOT HANDLE";
                                break;
                            case -2005:
                                extraStr = "DRM DECRYPT";
                                break;
                            case -2004:
                                extraStr = "DRM DECRYPT UNIT NOT INITIALIZED";
                                break;
                            case -2003:
                                extraStr = "DRM SESSION NOT OPENED";
                                break;
                            case -2002:
                                extraStr = "DRM LICENSE EXPIRED";
                                break;
                            case -2001:
                                extraStr = "DRM NO LICENSE";
                                break;
                            case -2000:
                                extraStr = "DRM UNKNOWN";
                                break;
                            case -1014:
                                extraStr = "INFO OUTPUT BUFFERS CHANGED";
                                break;
                            case -1013:
                                extraStr = "INFO DISCONTINUITY";
                                break;
                            case -1012:
                                extraStr = "INFO FORMAT CHANGED";
                                break;
                            case -1011:
                                extraStr = "END OF STREAM";
                                break;
                            case -1010:
                                extraStr = "UNSUPPORTED";
                                break;
                            case -1009:
                                extraStr = "BUFFER TOO SMALL";
                                break;
                            case -1008:
                                extraStr = "OUT OF RANGE";
                                break;
                            case -1007:
                                extraStr = "MALFORMED";
                                break;
                            case -1005:
                                extraStr = "CONNECTION LOST";
                                break;
                            case -1004:
                                extraStr = "IO ERROR";
                                break;
                            case -1003:
                                extraStr = "CANNOT CONNECT";
                                break;
                            case -1002:
                                extraStr = "UNKNOWN HOST";
                                break;
                            case -1001:
                                extraStr = "NOT CONNECTED";
                                break;
                            default:
                                // Either block of codes gives "NDK Error"; for example, extra
                                // -10002 falls in -10004..-10000 and extra -20005 in
                                // -20009..-20000.
                                if (extra >= -10004 && extra <= -10000
                                        || extra >= -20009 && extra <= -20000) {
                                    extraStr = "NDK Error";
                                } else if (extra >= -2147479552 && extra <= -1878982657) {
                                    extraStr = "Codec Error";
                                } else if (extra >= Integer.MIN_VALUE && extra <= -2147483641) {
                                    extraStr = "System Error";
                                } else {
                                    extraStr = null;
                                }
                                break;
                        }
                        Util.isEmpty(extraStr);
                        // Joins the labels with ", " and adds one space only if any label was
                        // written. For example, what 100 and extra -1004 log "onError SERVER DIED,
                        // IO ERROR what/extra 100/-1004", while what 0 and extra 0 log "onError
                        // what/extra 0/0".
                        StringBuilder desc = new StringBuilder(32);
                        if (whatStr != null) {
                            desc.append(whatStr);
                            if (extraStr != null) {
                                desc.append(", ");
                            }
                        }
                        if (extraStr != null) {
                            desc.append(extraStr);
                        }
                        if (desc.length() != 0) {
                            desc.append(' ');
                        }
                        appendLog("onError " + desc.append("what/extra ").append(what).append("/").append(extra).toString());
                        // The raw what and extra go to the listener through onSurfaceEvent.
                        mListener.onSurfaceEvent(mID, msg.arg1, msg.arg2);
                        break;
                    }
                    case MSG_COMPLETE: {
                        // Each tick adds one interval whatever time really passed, so a busy
                        // looper slows the emulated clock.
                        mCurrentPosition += showDuration;
                        // Trace: with duration 1000 and position 900, the tick makes 1150, which
                        // is clamped to 1000; onCompletion fires, state becomes COMPLETE, and the
                        // break skips the repost, so ticking stops.
                        if (mCurrentPosition >= mDuration) {
                            appendLog("onCompletion");
                            mCurrentPosition = mDuration;
                            mListener.onCompletion(mID);
                            state = States.COMPLETE;
                            break;
                        } else {
                            renderFrame();
                        }
                        // Reposting keeps ticks coming while playing; pause and stop remove the
                        // pending one through stopTimer.
                        mHandler.sendEmptyMessageDelayed(MSG_COMPLETE, showDuration);
                        break;
                    }
                    default: break;
                }
            }
        };
        // Two 6 px stroke frames, blue outside and red inset, drawn by drawGrid.
        blueBorderPaint = new Paint();
        blueBorderPaint.setColor(0xFF0000FF);
        blueBorderPaint.setStyle(Paint.Style.STROKE);
        blueBorderPaint.setStrokeWidth(6);

        redBorderPaint = new Paint();
        redBorderPaint.setColor(0xFFFF0000);
        redBorderPaint.setStyle(Paint.Style.STROKE);
        redBorderPaint.setStrokeWidth(6);

        // Grid lines are dashed 5 px on, 5 px off.
        gridPaint = new Paint();
        gridPaint.setColor(0xFFA0F0F0);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);
        gridPaint.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));

        // Bold 32 px text for the position line and the file name; drawOverlay spaces those rows
        // 32 px apart.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xFF0000FF);
        mTextPaint.setTextSize(32);
        mTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // The 24 px size matches the 24 px row step in drawLogText and the maxLogLines formula.
        logPaint = new Paint();
        logPaint.setAntiAlias(true);
        logPaint.setColor(0xffffffff);
        logPaint.setTextSize(24);
    }

    /**
     * Leaves every field the private constructor sets, including mHandler, the listener and the
     * paints, at null; create builds a player that can run.
     */
    public MediaPlayerEmulator() {
    }

    /**
     * Created in the private constructor; every message post and removal in this class goes
     * through it.
     */
    private Handler mHandler;


    /**
     * Probes the data source on its own thread with a temporary android.media.MediaPlayer, holding
     * the player only weakly so the probe does not keep it reachable.
     */
    static final class PrepareThread extends Thread {
        private WeakReference<MediaPlayerEmulator> playerRef;

        PrepareThread(final MediaPlayerEmulator player) {
            playerRef = new WeakReference<MediaPlayerEmulator>(player);
        }

        @Override
        public final void run() {
            final MediaPlayerEmulator player = playerRef.get();
            if (player == null) {
                return;
            }
            // The probe player is released in both the prepared and the error callbacks; only its
            // duration and video size are used.
            android.media.MediaPlayer mediaPlayer = new android.media.MediaPlayer();
            try {
                // Any source that is not a DataSourceURI is cast to DataSourceFD.
                if (player.mDataSource instanceof DataSourceURI) {
                    DataSourceURI uria = (DataSourceURI)player.mDataSource;
                    if (uria.headers != null) {
                        mediaPlayer.setDataSource(player.context, uria.uri, uria.headers);
                    } else {
                        mediaPlayer.setDataSource(player.context, uria.uri);
                    }
                } else {
                    DataSourceFD dataSourceFD = (DataSourceFD)player.mDataSource;
                    mediaPlayer.setDataSource(dataSourceFD.fd, dataSourceFD.offset, dataSourceFD.length);
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        MediaPlayerEmulator player = playerRef.get();
                        if (player != null) {
                            int duration = mp.getDuration();
                            // For live M3U8 a positive duration is forced to 0, so 30000 becomes
                            // 0, while 0 or a negative value stays as it is.
                            if (MediaType.isLiveM3U8(player.mMediaType)) {
                                if (duration > 0) {
                                    duration = 0;
                                }
                            } else if (!isValidDuration(duration) && player.mPlaylistDuration >= 0) {
                                new StringBuilder("duration from MediaPlayer is invalid, use duration from parser. mediaPlayer/parser ").append(Util.timeFormat(duration)).append("/").append(Util.timeFormat(player.mPlaylistDuration));
                                duration = player.mPlaylistDuration;
                            }
                            // Only plain ints cross to the handler, so the probe player can be
                            // released right after posting.
                            int[] vals = new int[] { duration, mp.getVideoWidth(), mp.getVideoHeight() };
                            player.mHandler.obtainMessage(MSG_PREPARE, vals).sendToTarget();
                        }
                        mp.release();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        MediaPlayerEmulator player = playerRef.get();
                        if (player != null) {
                            // Returning true tells android.media.MediaPlayer the error is handled,
                            // so it does not go on to call its completion listener.
                            player.mHandler.obtainMessage(MSG_ERROR, what, extra).sendToTarget();
                        }
                        mp.release();
                        return true;
                    }
                });
                // If setDataSource or prepareAsync throws, the trace is printed and nothing is
                // posted, so neither MSG_PREPARE nor MSG_ERROR arrives.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewinds to 0 when at or past the end, as after COMPLETE, and starts a tick only if none is
     * pending, so a second start does not make the clock advance 500 ms per 250 ms.
     */
    @Override
    protected final void startPlayer() {
        appendLog("start");
        if (mCurrentPosition >= mDuration) {
            mCurrentPosition = 0;
        }
        if (!mHandler.hasMessages(MSG_COMPLETE)) {
            mHandler.sendEmptyMessageDelayed(MSG_COMPLETE, showDuration);
        }
        state = States.PLAY;
        super.startPlayer();
    }

    @Override
    public final int getType() {
        return 3;
    }

    /**
     * Only PLAY counts; PAUSE, STOP and COMPLETE all return false.
     */
    @Override
    public final boolean isPlaying() {
        return state == States.PLAY;
    }

    @Override
    protected final boolean isActive() {
        return state == States.PLAY;
    }

    /**
     * The base class decides whether pausing is allowed, and only then is the tick removed and
     * PAUSE set.
     */
    @Override
    public final boolean pause() {
        if (!super.pause()) {
            return false;
        }
        appendLog("pause");
        stopTimer();
        state = States.PAUSE;
        return true;
    }

    @Override
    protected final void stopTimer() {
        if (mHandler.hasMessages(MSG_COMPLETE)) {
            mHandler.removeMessages(MSG_COMPLETE);
        }
    }

    /**
     * Relies on pause to remove the pending tick, then sets STOP over whatever state pause left.
     */
    @Override
    public final boolean stop() {
        if (!super.stop()) {
            return false;
        }
        appendLog("stop");
        pause();
        state = States.STOP;
        return true;
    }

    /**
     * Only URI sources go further: the context is kept, the probe thread starts, and
     * MediaParseThread starts with an id that becomes playerId. A null source stops after the base
     * call, and any other type raises AssertionError.
     */
    @Override
    public final void setDataSource(Context context, DataSource source)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        super.setDataSource(context, source);
        if (source instanceof DataSourceURI) {
            appendLog("setDataSource(Context context, Uri uri, Map<String, String> headers)");
            this.context = context;
            if (mDataSource instanceof DataSourceURI) {
                DataSourceURI dataSourceURI = (DataSourceURI) mDataSource;
                String uri2 = dataSourceURI.uri.toString();
                if (uri2.length() > 40) {
                    uri2 = "..." + uri2.substring(uri2.length() - 40);
                }
            }
            // The probe and the parser run in parallel, so the parser's M3U8 duration only affects
            // onPrepared if the parse result arrives first.
            Thread thread = new PrepareThread(this);
            thread.start();
            DataSourceURI dsu = (DataSourceURI) mDataSource;
            playerId = MediaParseThread.start(dsu.uri.toString(), dsu.headers, listener, true);
        } else if (source != null) {
            throw new AssertionError("unsupport dataSource " + source);
        }
    }

    /**
     * Destroys any previous native surface, then wraps the new one at the current mWidth x
     * mHeight; if construction throws or the wrapper is invalid, surface stays null and
     * renderFrame uses the plain Surface.
     */
    @Override
    public final synchronized void setSurface(Surface surface) {
        super.setSurface(surface);
        if (this.surface != null) {
            this.surface.destroy();
            this.surface = null;
        }
        if (surface != null) {
            try {
                this.surface = new UCSurface(surface, mWidth, mHeight);
                if (!this.surface.valid()) {
                    appendLog("ucmedia library valid, but native surface invalid");
                    this.surface = null;
                }
            } catch (Throwable e) {
            }
        }
        // Draws at once so the new surface shows the current state before any tick.
        renderFrame();
        appendLog("setSurface(Surface surface) " + surface);
    }

    @Override
    public final void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
        appendLog("prepareAsync");
        mHandler.sendEmptyMessage(MSG_SETDATA);
    }

    @Override
    public final void release() {
        super.release();
        appendLog("release");
    }

    /**
     * The seek is applied on the handler, so getCurrentPosition still returns the old position
     * until MSG_SEEK runs.
     */
    @Override
    public final boolean seekTo(int msec) throws IllegalStateException {
        if (!super.seekTo(msec)) {
            return false;
        }
        appendLog("seekTo " + Util.timeFormat(msec));
        prepareSeek();
        mHandler.obtainMessage(MSG_SEEK, msec, 0).sendToTarget();
        return true;
    }

    /**
     * Reflects only the emulated counter that ticks and seeks update.
     */
    @Override
    public final int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public final boolean reset() {
        if (!super.reset()) {
            return false;
        }
        appendLog("reset");
        return true;
    }

    /**
     * The id goes to the base class; playerId is set separately, from MediaParseThread.start.
     */
    public static MediaPlayerEmulator create(int playerId) {
        return new MediaPlayerEmulator(playerId);
    }

    private Paint blueBorderPaint;
    private Paint redBorderPaint;
    /**
     * Prefixes each log line with hours, minutes and seconds followed by a space.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss ", Locale.getDefault());
    /**
     * Adds the line, trims from the front down to maxLogLines, and redraws so every logged call is
     * visible at once; with maxLogLines 2, a third line removes the first.
     */
    private synchronized void appendLog(String log) {
        String time = dateFormat.format(new Date());
        logLines.add(time + log);
        while (logLines.size() > maxLogLines) {
            logLines.remove(0);
        }
        renderFrame();
    }

    /**
     * The first baseline sits at y 42 and each next one 24 px lower; with 19 lines the last
     * baseline is 42 + 18 * 24 = 474.
     */
    private void drawLogText(Canvas canvas) {
        int y = 42;
        for (int i = 0; i < logLines.size(); i++) {
            canvas.drawText(logLines.get(i), 18, y, logPaint);
            y += 24;
        }
    }

    /**
     * Splits the area inside a 6 px margin into 8 x 8 cells and draws the 7 inner lines each way.
     * For 704x576, gridWidth = (704 - 12) / 8 = 86 and gridHeight = (576 - 12) / 8 = 70, so
     * vertical lines sit at x 92, 178 and so on, and horizontal lines at y 76, 146 and so on.
     */
    private void drawGrid(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int xPadding = 6;
        int gridWidth = (width - 2 * xPadding) / 8;
        int yPadding = xPadding;
        int gridHeight = (height - 2 * yPadding) / 8;

        int y = gridHeight + yPadding;
        for (int lineNum = 1; lineNum < 8; lineNum++) {
            canvas.drawLine(xPadding, y, width - 2 * xPadding, y, gridPaint);
            y += gridHeight;
        }
        int x = gridWidth + xPadding;
        for (int lineNum = 1; lineNum < 8; lineNum++) {
            canvas.drawLine(x, yPadding, x, height - 2 * yPadding, gridPaint);
            x += gridWidth;
        }
        // The blue frame lies on the 6 px margin and the red one 6 px further in,
        // (12,12)-(692,564) on a 704x576 canvas.
        canvas.drawRect(new Rect(xPadding, yPadding, width - xPadding, height - yPadding), blueBorderPaint);
        canvas.drawRect(new Rect(xPadding + yPadding, xPadding + yPadding, width - xPadding - yPadding, height - xPadding - yPadding), redBorderPaint);
    }

    /**
     * With a native surface, it draws into an ARGB bitmap of that surface's size, copies the
     * pixels into an int array and passes them to UCSurface.drawBitmap while the surface is
     * locked. Without one, it draws on a canvas from Surface.lockCanvas. No frame is drawn when a
     * size is zero or the lock fails; synchronization keeps ticks, log calls and setSurface from
     * drawing at the same time.
     */
    private synchronized void renderFrame() {
        Canvas canvas = null;
        if (surface != null) {
            UCSurface localSurface = surface;
            if (localSurface == null || !localSurface.valid()) {
                return;
            }
            // Drawing needs the lock, and the finally below pairs it with unlock, including on the
            // early return for a zero size.
            if (!UCSurface.lock(surface.nativeHandle)) {
                return;
            }
            try {
                if (surface.mWidth == 0 || surface.mHeight == 0) {
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(surface.mWidth, surface.mHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);

                drawOverlay(canvas);

                if (surface != null) {
                    int src_w = bitmap.getWidth();
                    int src_h = bitmap.getHeight();

                    // The buffer is reused across frames and reallocated only when the pixel count
                    // changes; 704x576 needs 405504 ints.
                    if (pixels != null && pixels.length != src_w * src_h) {
                        pixels = null;
                    }
                    if (pixels == null) {
                        pixels = new int[src_w * src_h];
                    }
                    bitmap.getPixels(pixels, 0, src_w, 0, 0, src_w, src_h);

                    UCSurface.drawBitmap(surface.nativeHandle, pixels);
                }
            } finally {
                if (surface != null) {
                    UCSurface.unlock(surface.nativeHandle);
                }
            }
        } else {
            // This local shadows the surface field and is the Surface held by the base class.
            Surface surface = getSurface();
            if (surface == null) {
                return;
            }
            // Uses the base class's video size, not the canvas size, to decide whether to draw.
            int videoWidth = getVideoWidth();
            int videoHeight = getVideoHeight();
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            try {
                // If lockCanvas throws, the trace is printed and the frame is skipped.
                canvas = surface.lockCanvas(null);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (canvas == null) {
                return;
            }
            try {
                drawOverlay(canvas);
            } finally {
                // Posting in finally unlocks the canvas even if drawing throws.
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    private Paint gridPaint;
    private Paint mTextPaint;
    private Paint logPaint;
    private int[] pixels;

    /**
     * Paints black, then the grid and log lines, then near the bottom the position line and, for
     * URI sources, the last path segment.
     */
    private void drawOverlay(Canvas canvas) {
        String path = null;
        if (mDataSource instanceof DataSourceURI) {
            DataSourceURI dataSourceURI = (DataSourceURI) mDataSource;
            path = dataSourceURI.uri.getLastPathSegment();
        }
        canvas.drawColor(0xff000000);
        drawGrid(canvas);
        drawLogText(canvas);
        String item;
        int lines = 1;
        if (path != null) {
            lines++;
        }
        // Places the bottom rows above the edge: with a path on a 576 px canvas, y = 576 - 2 * 32
        // - 16 = 496 for the time and 528 for the name.
        int y = canvas.getHeight() - lines * 32 - 16;
        // The trailing " N" marks frames drawn through the native surface.
        if (surface != null) {
            item = Util.timeFormat(mCurrentPosition) + "/" + Util.timeFormat(mDuration) + " N";
        } else {
            item = Util.timeFormat(mCurrentPosition) + "/" + Util.timeFormat(mDuration);
        }
        canvas.drawText(item, 18f, y, mTextPaint);
        y += 32;
        if (path != null) {
            // A name over 20 characters keeps only its last 20, after "...".
            if (path.length() > 20) {
                item = "...";
                item += path.substring(path.length() - 20);
            } else {
                item = path;
            }
            canvas.drawText(item, 18, y, mTextPaint);
        }
    }

    /**
     * Each field is written under a numeric id passed to nameWriter.writeName, and readJson must use the
     * same ids (998 is blueBorderPaint in both). playerId, maxLogLines and pixels are always
     * written. The base class fields follow through writeJsonBody.
     */
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            if ((Object) this != state) {
                nameWriter.writeName(writer, 2333);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, States.class, state).write(writer, state);
            }
            if ((Object) this != context) {
                nameWriter.writeName(writer, 3440);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, context).write(writer, context);
            }
            if ((Object) this != surface) {
                nameWriter.writeName(writer, 1728);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UCSurface.class, surface).write(writer, surface);
            }
            nameWriter.writeName(writer, 4661);
            writer.value(playerId);
            if ((Object) this != listener) {
                nameWriter.writeName(writer, 2019);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaParseThread.ParseListener.class, listener).write(writer, listener);
            }
            if ((Object) this != mHandler) {
                nameWriter.writeName(writer, 2103);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, mHandler).write(writer, mHandler);
            }
            if ((Object) this != logLines) {
                nameWriter.writeName(writer, 3860);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new StringListTypeToken(), logLines).write(writer, logLines);
            }
            nameWriter.writeName(writer, 1080);
            writer.value(maxLogLines);
            if ((Object) this != blueBorderPaint) {
                nameWriter.writeName(writer, 998);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Paint.class, blueBorderPaint).write(writer, blueBorderPaint);
            }
            if ((Object) this != redBorderPaint) {
                nameWriter.writeName(writer, 1468);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Paint.class, redBorderPaint).write(writer, redBorderPaint);
            }
            if ((Object) this != gridPaint) {
                nameWriter.writeName(writer, 4589);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Paint.class, gridPaint).write(writer, gridPaint);
            }
            if ((Object) this != mTextPaint) {
                nameWriter.writeName(writer, 4473);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Paint.class, mTextPaint).write(writer, mTextPaint);
            }
            if ((Object) this != logPaint) {
                nameWriter.writeName(writer, 1172);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Paint.class, logPaint).write(writer, logPaint);
            }
            nameWriter.writeName(writer, 2798);
            Class pixelsType = int[].class;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, pixelsType, pixels).write(writer, pixels);
            // The base class's fields are written into the same object, after this class's own.
            toJsonBody(gson, writer, nameWriter);
            writer.endObject();
        } catch (Throwable t) {
            // Any failure, including IOException from the writer, leaves through rethrow as the
            // same throwable.
            throw rethrow(t);
        }
    }

    /**
     * Field ids come from fieldReader.nextFieldIndex and match those written by writeJson, and unknown ids go
     * to readJsonField. A JSON null sets an object field to null but leaves playerId and
     * maxLogLines unchanged, after which reader.nextNull() is called. A number that does not fit nextInt
     * is rethrown as JsonSyntaxException.
     */
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader) {
        try {
            reader.beginObject();
            fields:
            while (reader.hasNext()) {
                int fieldIndex = fieldReader.nextFieldIndex(reader);
                while (true) {
                    // Peeked before the switch: a non-null value is consumed by its adapter or
                    // nextInt and the loop jumps to the next name, while a null falls out of the
                    // switch so the nextNull below consumes it.
                    boolean notNull = reader.peek() != JsonToken.NULL;
                    switch (fieldIndex) {
                        case 454:
                            continue;
                        case 998:
                            if (notNull) {
                                blueBorderPaint = (Paint) gson.getAdapter(Paint.class).read(reader);
                                continue fields;
                            }
                            blueBorderPaint = null;
                            break;
                        case 1080:
                            if (notNull) {
                                try {
                                    maxLogLines = reader.nextInt();
                                    continue fields;
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            }
                            break;
                        case 1172:
                            if (notNull) {
                                logPaint = (Paint) gson.getAdapter(Paint.class).read(reader);
                                continue fields;
                            }
                            logPaint = null;
                            break;
                        case 1468:
                            if (notNull) {
                                redBorderPaint = (Paint) gson.getAdapter(Paint.class).read(reader);
                                continue fields;
                            }
                            redBorderPaint = null;
                            break;
                        case 1728:
                            if (notNull) {
                                surface = (UCSurface) gson.getAdapter(UCSurface.class).read(reader);
                                continue fields;
                            }
                            surface = null;
                            break;
                        case 2019:
                            if (notNull) {
                                listener = (MediaParseThread.ParseListener) gson.getAdapter(MediaParseThread.ParseListener.class).read(reader);
                                continue fields;
                            }
                            listener = null;
                            break;
                        case 2103:
                            if (notNull) {
                                mHandler = (Handler) gson.getAdapter(Handler.class).read(reader);
                                continue fields;
                            }
                            mHandler = null;
                            break;
                        case 2333:
                            if (notNull) {
                                state = (States) gson.getAdapter(States.class).read(reader);
                                continue fields;
                            }
                            state = null;
                            break;
                        case 2798:
                            if (notNull) {
                                pixels = (int[]) gson.getAdapter(int[].class).read(reader);
                                continue fields;
                            }
                            pixels = null;
                            break;
                        case 3440:
                            if (notNull) {
                                context = (Context) gson.getAdapter(Context.class).read(reader);
                                continue fields;
                            }
                            context = null;
                            break;
                        case 3860:
                            if (notNull) {
                                logLines = (List) gson.getAdapter(new StringListTypeToken()).read(reader);
                                continue fields;
                            }
                            logLines = null;
                            break;
                        case 4473:
                            if (notNull) {
                                mTextPaint = (Paint) gson.getAdapter(Paint.class).read(reader);
                                continue fields;
                            }
                            mTextPaint = null;
                            break;
                        case 4589:
                            if (notNull) {
                                gridPaint = (Paint) gson.getAdapter(Paint.class).read(reader);
                                continue fields;
                            }
                            gridPaint = null;
                            break;
                        case 4661:
                            if (notNull) {
                                try {
                                    playerId = reader.nextInt();
                                    continue fields;
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            }
                            break;
                        default:
                            // Ids not listed here go to fromJsonField, and the loop relies on it
                            // to consume the value before reading the next name.
                            fromJsonField(gson, reader, fieldIndex);
                            continue fields;
                    }
                    reader.nextNull();
                    break;
                }
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // lets checked exceptions from the JSON adapters pass through undeclared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
