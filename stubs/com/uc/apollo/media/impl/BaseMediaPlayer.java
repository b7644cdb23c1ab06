// Stand-in for the Apollo SDK's base of its player backends (com.uc.apollo.media.impl.BaseMediaPlayer, which the
// tree's system player also names PlayerBase; Apollo media SDK, not served): keeps what every backend shares (id,
// listener, context, data source, media type, state, position, duration, size, volume and mute, options)
// and runs the state machine of the public calls (setDataSource, prepareAsync, start, pause, stop, seekTo, reset,
// release), handing the platform work to the backend's startPlayer/pausePlayer hooks. Callbacks go to the
// Listener, the client that owns the backend.
package com.uc.apollo.media.impl;

import android.content.Context;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class BaseMediaPlayer {
    /** What a backend tells its client, each call with the backend's id. */
    public interface Listener {
        void onPrepared(int id, int duration, int width, int height);

        void onVideoSizeChanged(int id, int width, int height);

        void onVideoInfoChanged(int id, int duration, int width, int height);

        void onDurationChanged(int id, int duration);

        void onSeekComplete(int id);

        void onCompletion(int id);

        boolean onError(int id, int what, int extra);

        void onInfo(int id, int what, int extra, long arg, String method, HashMap<String, String> parameters);

        /** A player message (54 buffering percent, 72 media type, ...). */
        void onMessage(int id, int what, int arg, Object obj);

        void onEvent(int id, int event, int extra, Object obj);
    }

    protected int mID;
    protected Listener mListener;
    protected Context mContext;
    protected DataSource mDataSource;
    protected MediaType mMediaType = MediaType.UNKNOWN;
    protected int mCurrentPosition;
    protected int mDuration;
    protected int mPlayerDuration;
    protected int mPlaylistDuration = Integer.MIN_VALUE;
    protected int mWidth;
    protected int mHeight;
    protected final String mLogTag;
    protected String mClientID;
    protected int mFlags;
    protected MediaPlayerState mState = MediaPlayerState.IDLE;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private boolean mVolumeAdjusted;
    private boolean mMuted;
    private final Map<String, String> mOptions = new HashMap<>();

    protected BaseMediaPlayer(int id, int flags, String logTag) {
        mID = id;
        mFlags = flags;
        mLogTag = MediaConstants.LOG_TAG + logTag;
    }

    protected BaseMediaPlayer(int id, String clientID, String logTag) {
        mID = id;
        mClientID = clientID;
        mLogTag = MediaConstants.LOG_TAG + logTag;
    }

    protected BaseMediaPlayer() {
        mLogTag = MediaConstants.LOG_TAG + getClass().getSimpleName();
    }

    public abstract int getType();

    public int getID() {
        return mID;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public MediaPlayerState getState() {
        return mState;
    }

    protected void setState(MediaPlayerState state) {
        mState = state;
    }

    /** A duration a player can seek in: above 0 (live streams report 0 or -1). */
    protected static boolean isValidDuration(int duration) {
        return duration > 0;
    }

    /** A new source: from IDLE the player is INITIALIZED; a player past that keeps its state (the backend reopens). */
    public void setDataSource(Context context, DataSource dataSource) throws IOException {
        mContext = context;
        mDataSource = dataSource;
        mCurrentPosition = 0;
        mDuration = 0;
        mPlayerDuration = 0;
        mPlaylistDuration = Integer.MIN_VALUE;
        if (mState == MediaPlayerState.IDLE) {
            setState(MediaPlayerState.INITIALIZED);
        }
    }

    public void setDemuxerConfig(DemuxerConfig config) {
    }

    /** Demuxed data for backends that decode it; the base takes none. */
    public boolean onDemuxerData(DemuxerData data) {
        return false;
    }

    public void prepareAsync() throws IllegalStateException {
        if (mDataSource == null) {
            throw new IllegalStateException("prepareAsync without a data source");
        }
        setState(MediaPlayerState.PREPARING);
    }

    public boolean start() {
        if (mState.value < MediaPlayerState.PREPARING.value) {
            return false;
        }
        setState(MediaPlayerState.STARTED);
        startPlayer();
        return true;
    }

    /** The backend starts its platform player; the base has nothing to start. */
    protected void startPlayer() {
    }

    /** The backend pauses its platform player. */
    protected void pausePlayer() {
    }

    public boolean pause() {
        if (mState != MediaPlayerState.STARTED) {
            return false;
        }
        setState(MediaPlayerState.PAUSED);
        return true;
    }

    public boolean stop() {
        if (mState.value < MediaPlayerState.INITIALIZED.value) {
            return false;
        }
        setState(MediaPlayerState.STOPPED);
        return true;
    }

    /** Seeking needs PREPARING or later; the target is kept as the position. */
    public boolean seekTo(int msec) {
        if (mState.value < MediaPlayerState.PREPARING.value) {
            return false;
        }
        mCurrentPosition = msec;
        return true;
    }

    /** A seek was handed to the platform player. */
    protected void onSeekPerformed() {
    }

    public boolean reset() {
        if (mState == MediaPlayerState.IDLE && mDataSource == null) {
            return false;
        }
        mDataSource = null;
        mMediaType = MediaType.UNKNOWN;
        mCurrentPosition = 0;
        mDuration = 0;
        mPlayerDuration = 0;
        mWidth = 0;
        mHeight = 0;
        setState(MediaPlayerState.IDLE);
        return true;
    }

    public void release() {
        reset();
    }

    protected boolean isPlaying() {
        return mState == MediaPlayerState.STARTED;
    }

    protected int getCurrentPosition() {
        return mCurrentPosition;
    }

    /** The backend draws on the surface; the base keeps none. */
    public void setSurface(Surface surface) {
    }

    /** The surface the backend draws on changed (kept, retargeted or a new player made for it). */
    protected void onSurfaceUpdated() {
    }

    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        mVolumeAdjusted = true;
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    /** Whether the platform player needs a volume other than its default: set, or muted. */
    protected boolean isVolumeAdjusted() {
        return mVolumeAdjusted || mMuted;
    }

    protected float getLeftVolume() {
        return mMuted ? 0f : mLeftVolume;
    }

    protected float getRightVolume() {
        return mMuted ? 0f : mRightVolume;
    }

    public boolean setOption(String key, String value) {
        mOptions.put(key, value);
        return true;
    }

    public String getOption(String key) {
        return mOptions.get(key);
    }

    /** Writes the base's own fields into the backend's JSON object (its generated gson writer calls this). */
    protected final void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter names) throws IOException {
        names.writeName(writer, 1);
        writer.value(mID);
        names.writeName(writer, 2);
        writer.value(mState.value);
        names.writeName(writer, 3);
        writer.value(mCurrentPosition);
        names.writeName(writer, 4);
        writer.value(mDuration);
    }

    /** Reads one of the base's fields by its index; any other is skipped. */
    protected final void fromJsonField(Gson gson, JsonReader reader, int index) throws IOException {
        switch (index) {
            case 1:
                mID = reader.nextInt();
                break;
            case 2:
                mState = MediaPlayerState.from(reader.nextInt());
                break;
            case 3:
                mCurrentPosition = reader.nextInt();
                break;
            case 4:
                mDuration = reader.nextInt();
                break;
            default:
                reader.skipValue();
        }
    }
}
