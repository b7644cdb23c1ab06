// Stand-in for the Apollo SDK's base of its player backends (com.uc.apollo.media.impl.BaseMediaPlayer, which the
// tree's system player also names PlayerBase; Apollo media SDK, not served): keeps what every backend shares (id,
// listener, context, data source, media type, state, position, duration, size, volume and mute, options, surface)
// and runs the state machine of the public calls (setDataSource, prepareAsync, start, pause, stop, seekTo, reset,
// release), handing the platform work to the backend's startPlayer/pausePlayer hooks. Its callbacks (mListener)
// go to every PlayerListener added (the clients of the backend), state changes too.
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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class BaseMediaPlayer {
    protected int mID;
    /** The clients listening to this backend (MediaPlayerBackend.addListener). */
    private final Set<PlayerListener> mListeners = new CopyOnWriteArraySet<>();
    /** Hands each callback to every listener; onSurfaceEvent (an error) is handled when one of them handles it. */
    protected final PlayerListener mListener = new PlayerListener() {
        @Override
        public void onBufferingUpdate(int id, int width, int height) {
            for (PlayerListener l : mListeners) l.onBufferingUpdate(id, width, height);
        }

        @Override
        public void onCompletion(int id) {
            for (PlayerListener l : mListeners) l.onCompletion(id);
        }

        @Override
        public void onEvent(int id, int what, int arg, Object obj) {
            for (PlayerListener l : mListeners) l.onEvent(id, what, arg, obj);
        }

        @Override
        public void onEventWithData(int id, int what, int arg, long arg2, String info, HashMap<String, String> data) {
            for (PlayerListener l : mListeners) l.onEventWithData(id, what, arg, arg2, info, data);
        }

        @Override
        public void onInfo(int id, int duration, int width, int height) {
            for (PlayerListener l : mListeners) l.onInfo(id, duration, width, height);
        }

        @Override
        public void onPrepared(int id) {
            for (PlayerListener l : mListeners) l.onPrepared(id);
        }

        @Override
        public void onSeekComplete(int id, int position) {
            for (PlayerListener l : mListeners) l.onSeekComplete(id, position);
        }

        @Override
        public void onSeekComplete(int id) {
            for (PlayerListener l : mListeners) l.onSeekComplete(id);
        }

        @Override
        public void onDurationChanged(int id, int duration) {
            for (PlayerListener l : mListeners) l.onDurationChanged(id, duration);
        }

        @Override
        public void onPositionUpdate(int id) {
            for (PlayerListener l : mListeners) l.onPositionUpdate(id);
        }

        @Override
        public void onStateChanged(int id, MediaPlayerState oldState, MediaPlayerState newState) {
            for (PlayerListener l : mListeners) l.onStateChanged(id, oldState, newState);
        }

        @Override
        public void onStatisticUpdate(int id, int key, HashMap<String, String> data) {
            for (PlayerListener l : mListeners) l.onStatisticUpdate(id, key, data);
        }

        @Override
        public boolean onSurfaceEvent(int id, int what, int extra) {
            boolean handled = false;
            for (PlayerListener l : mListeners) handled |= l.onSurfaceEvent(id, what, extra);
            return handled;
        }
    };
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
    private Surface mSurface;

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

    public void addListener(PlayerListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        mListeners.remove(listener);
    }

    public MediaPlayerState getState() {
        return mState;
    }

    /** Changes the state and tells the listeners. */
    protected void setState(MediaPlayerState state) {
        MediaPlayerState old = mState;
        mState = state;
        if (old != state) {
            mListener.onStateChanged(mID, old, state);
        }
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
        if (!canStart()) {
            return false;
        }
        startInternal();
        return true;
    }

    /** A player can start once it is preparing or later. */
    protected boolean canStart() {
        return mState.value >= MediaPlayerState.PREPARING.value;
    }

    protected void startInternal() {
        setState(MediaPlayerState.STARTED);
        startPlayer();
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

    /** Seeking needs PREPARING or later; the backend moves the position when its player has sought. */
    public boolean seekTo(int msec) {
        return mState.value >= MediaPlayerState.PREPARING.value;
    }

    /** The backend is about to hand a seek on; the base has nothing to prepare. */
    protected void prepareSeek() {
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
        stopTimer();
        reset();
        mSurface = null;
    }

    /** Stops the backend's own position clock, if it has one. */
    protected void stopTimer() {
    }

    protected boolean isPlaying() {
        return mState == MediaPlayerState.STARTED;
    }

    /** Whether the backend's playback is running now. */
    protected boolean isActive() {
        return isPlaying();
    }

    public int getVideoWidth() {
        return mWidth;
    }

    public int getVideoHeight() {
        return mHeight;
    }

    protected int getCurrentPosition() {
        return mCurrentPosition;
    }

    /** The surface the backend draws on; it is handed to attachSurface. */
    public void setSurface(Surface surface) {
        mSurface = surface;
        attachSurface(surface);
    }

    public Surface getSurface() {
        return mSurface;
    }

    /** The surface to draw on from now (null: none); a backend that renders elsewhere passes it on. */
    protected void attachSurface(Surface surface) {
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
