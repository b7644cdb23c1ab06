// Stand-in for the Apollo SDK's base of its player backends (com.uc.apollo.media.impl.BaseMediaPlayer, which the
// tree's system player also names PlayerBase; Apollo media SDK, not served): keeps what every backend shares (id,
// listener, context, data source, media type, state, position, duration, size, volume and mute, options, surface)
// and runs the state machine of the public calls (setDataSource, prepareAsync, start, pause, stop, seekTo, reset,
// release), handing the platform work to the backend's startPlayer/pausePlayer hooks. Its callbacks (mListener)
// go to every PlayerListener added (the clients of the backend), state changes too; the size, duration, buffering
// and end states they report are kept. As a MediaPlayerBackend it keeps each attached client's window (TrackInfo):
// the active client's surface is the one the player draws on. No DRM, metadata, frame grab or play actions (the
// native core's) are here.
package com.uc.apollo.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Surface;

import com.MelvaLor.Apollo.ApolloMetaData;
import com.MelvaLor.Apollo.ApolloPlayAction;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;
import com.uc.apollo.media.subtitle.SubtitleListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class BaseMediaPlayer implements MediaPlayerBackend {
    protected int mID;
    /** The clients listening to this backend (MediaPlayerBackend.addListener). */
    private final Set<PlayerListener> mListeners = new CopyOnWriteArraySet<>();
    /** Hands each callback to every listener; onSurfaceEvent (an error) is handled when one of them handles it. */
    protected final PlayerListener mListener = new PlayerListener() {
        @Override
        public void onBufferingUpdate(int id, int width, int height) {
            mWidth = width;
            mHeight = height;
            for (PlayerListener l : mListeners) l.onBufferingUpdate(id, width, height);
        }

        @Override
        public void onCompletion(int id) {
            setState(MediaPlayerState.COMPLETED);
            for (PlayerListener l : mListeners) l.onCompletion(id);
        }

        @Override
        public void onEvent(int id, int what, int arg, Object obj) {
            if (what == 54) {
                mBufferPercent = arg;
            }
            for (PlayerListener l : mListeners) l.onEvent(id, what, arg, obj);
        }

        @Override
        public void onEventWithData(int id, int what, int arg, long arg2, String info, HashMap<String, String> data) {
            // the platform player's buffering start and end
            if (what == 701 || what == 702) {
                mBuffering = what == 701;
            }
            for (PlayerListener l : mListeners) l.onEventWithData(id, what, arg, arg2, info, data);
        }

        @Override
        public void onInfo(int id, int duration, int width, int height) {
            mDuration = duration;
            mWidth = width;
            mHeight = height;
            if (mState == MediaPlayerState.PREPARING) {
                setState(MediaPlayerState.PREPARED);
            }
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
            mDuration = duration;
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
            setState(MediaPlayerState.ERROR);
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
    /** The log tag: the player's short name (mBrief), to which a backend may add what it plays with. */
    protected String mLogTag;
    protected final String mBrief;
    protected String mClientID;
    protected int mFlags;
    protected MediaPlayerState mState = MediaPlayerState.IDLE;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private boolean mVolumeAdjusted;
    private boolean mMuted;
    private final Map<String, String> mOptions = new HashMap<>();
    private Surface mSurface;
    /** The window of each attached client, by client id. */
    private final SparseArray<TrackInfo> mWindowStates = new SparseArray<>();
    private int mActiveClient;
    private boolean mLooping;
    private boolean mVideoIgnored;
    private int mBufferPercent;
    private boolean mBuffering;
    private int mSourceInfo;
    private String mSourceInfoText;
    private SubtitleListener mSubtitleListener;

    protected BaseMediaPlayer(int id, int flags, String logTag) {
        mID = id;
        mFlags = flags;
        mBrief = logTag;
        mLogTag = MediaConstants.LOG_TAG + logTag;
    }

    protected BaseMediaPlayer(int id, String clientID, String logTag) {
        mID = id;
        mClientID = clientID;
        mBrief = logTag;
        mLogTag = MediaConstants.LOG_TAG + logTag;
    }

    protected BaseMediaPlayer() {
        mBrief = getClass().getSimpleName();
        mLogTag = MediaConstants.LOG_TAG + mBrief;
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
    public static boolean isValidDuration(int duration) {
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

    public boolean isPlaying() {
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

    public int getCurrentPosition() {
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


    // --- MediaPlayerBackend ---

    /** A client (a view showing this player) joins; the first one is the active one. */
    @Override
    public void attachClient(int clientId) {
        if (mWindowStates.get(clientId) == null) {
            mWindowStates.put(clientId, new TrackInfo(clientId));
        }
        if (mActiveClient == 0) {
            mActiveClient = clientId;
        }
    }

    /** A client leaves; when it was the active one, the player draws on the next client's surface. */
    @Override
    public void detachClient(int clientId) {
        mWindowStates.remove(clientId);
        if (mActiveClient == clientId) {
            mActiveClient = mWindowStates.size() > 0 ? mWindowStates.keyAt(0) : 0;
            setSurface(getSurface(mActiveClient));
        }
    }

    @Override
    public void setActiveClient(int clientId) {
        attachClient(clientId);
        mActiveClient = clientId;
        setSurface(getSurface(clientId));
    }

    @Override
    public TrackInfo getWindowState(int clientId) {
        return mWindowStates.get(clientId);
    }

    @Override
    public void setFullscreen(int clientId) {
        setActiveClient(clientId);
    }

    @Override
    public void setWindowVisible(int clientId, boolean visible) {
        TrackInfo state = mWindowStates.get(clientId);
        if (state != null) {
            state.visibleFlag = visible;
        }
    }

    @Override
    public void setVideoIgnored(int clientId, boolean ignored) {
        TrackInfo state = mWindowStates.get(clientId);
        if (state != null) {
            state.audibleFlag = !ignored;
        }
        if (clientId == mActiveClient) {
            mVideoIgnored = ignored;
        }
    }

    @Override
    public boolean isVideoIgnored() {
        return mVideoIgnored;
    }

    /** A client's surface; the player draws on it while that client is the active one. */
    @Override
    public void setSurface(int clientId, Surface surface) {
        attachClient(clientId);
        mWindowStates.get(clientId).mSurface = surface;
        if (clientId == mActiveClient) {
            setSurface(surface);
        }
    }

    @Override
    public Surface getSurface(int clientId) {
        TrackInfo state = mWindowStates.get(clientId);
        return state != null ? state.mSurface : null;
    }

    /** The id of the active client (the holder's current client). */
    @Override
    public int getBufferState() {
        return mActiveClient;
    }

    /** This backend takes over from another: its listeners, clients, volume, source and position. */
    @Override
    public void attachTo(MediaPlayerBackend player) {
        if (player == null) {
            return;
        }
        if (player instanceof BaseMediaPlayer) {
            BaseMediaPlayer old = (BaseMediaPlayer) player;
            mListeners.addAll(old.mListeners);
            for (int i = 0; i < old.mWindowStates.size(); i++) {
                mWindowStates.put(old.mWindowStates.keyAt(i), old.mWindowStates.valueAt(i));
            }
            mActiveClient = old.mActiveClient;
            mLeftVolume = old.mLeftVolume;
            mRightVolume = old.mRightVolume;
            mVolumeAdjusted = old.mVolumeAdjusted;
            mMuted = old.mMuted;
            mOptions.putAll(old.mOptions);
            mContext = old.mContext;
        }
        if (getSurface(mActiveClient) != null) {
            setSurface(getSurface(mActiveClient));
        }
        if (player.getDataSource() != null && mContext != null) {
            try {
                setDataSource(mContext, player.getDataSource());
                mCurrentPosition = player.getCurrentPosition();
            } catch (IOException e) {
                mListener.onSurfaceEvent(mID, 1, -1);
            }
        }
    }

    @Override
    public void attachPlayer(int id, MediaPlayerBackend player, int flags) {
        mID = id;
        mFlags = flags;
        attachTo(player);
    }

    @Override
    public void changeDomID(int newDomID) {
        mID = newDomID;
    }

    @Override
    public int getDomID() {
        return mID;
    }

    /** The player is done with: released and no longer heard. */
    @Override
    public void destroy() {
        release();
        mListeners.clear();
        mWindowStates.clear();
        mActiveClient = 0;
    }

    @Override
    public void closeSession(byte[] sessionId, long timeout) {
    }

    @Override
    public void createMediaDrmBridge(byte[] uuid, String schemeUri) {
    }

    @Override
    public void createSession(byte[] sessionId, String format, String[] transportType, long timeout) {
    }

    @Override
    public void drmDestroy() {
    }

    @Override
    public void processProvisionResponse(boolean success, byte[] rawResponse) {
    }

    @Override
    public void resetDeviceCredentials() {
    }

    @Override
    public boolean setServerCertificate(byte[] certificate) {
        return false;
    }

    @Override
    public void updateSession(byte[] sessionId, byte[] keySetId, long timeout) {
    }

    @Override
    public String getSecurityLevel() {
        return null;
    }

    @Override
    public boolean isMuted() {
        return mMuted;
    }

    @Override
    public MediaType getMediaType() {
        return mMediaType;
    }

    @Override
    public String getUriString() {
        Uri uri = mDataSource instanceof DataSourceURI ? ((DataSourceURI) mDataSource).uri : null;
        return uri != null ? uri.toString() : null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mDataSource instanceof DataSourceURI ? ((DataSourceURI) mDataSource).headers : null;
    }

    /** Prepared and not ended. */
    @Override
    public boolean isReady() {
        return prepared() && mState != MediaPlayerState.STOPPED && mState != MediaPlayerState.ERROR;
    }

    @Override
    public boolean prepared() {
        return mState.value >= MediaPlayerState.PREPARED.value;
    }

    @Override
    public ApolloMetaData getApolloMetaData() {
        return null;
    }

    @Override
    public int getBufferPercent() {
        return mBufferPercent;
    }

    @Override
    public Bitmap getCurrentVideoFrame() {
        return null;
    }

    @Override
    public DataSource getDataSource() {
        return mDataSource;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isVideo() {
        return mWidth > 0 && mHeight > 0;
    }

    @Override
    public <In, Out> boolean setApolloAction(ApolloPlayAction<In, Out> apolloPlayAction) {
        return false;
    }

    /** Title and page of the source (the little window shows them). */
    @Override
    public void setTitleAndPageUri(String title, String pageUri) {
        if (mDataSource instanceof DataSourceURI) {
            ((DataSourceURI) mDataSource).title = title;
            ((DataSourceURI) mDataSource).pageUri = pageUri;
        }
    }

    @Override
    public void setSubtitleListener(SubtitleListener listener) {
        mSubtitleListener = listener;
    }

    @Override
    public MediaPlayerState getPlayerState() {
        return mState;
    }

    @Override
    public void clearState() {
        setState(MediaPlayerState.IDLE);
    }

    /** The kind of player that plays (getType); 0 while it is not known. */
    @Override
    public int getSourceType() {
        return getType();
    }

    @Override
    public boolean isBuffering() {
        return mBuffering;
    }

    @Override
    public boolean queueData(DemuxerData data) {
        return onDemuxerData(data);
    }

    @Override
    public boolean setBufferRange(int minBufferMs, int maxBufferMs) {
        return false;
    }

    @Override
    public void setSourceInfo(int type, String info) {
        mSourceInfo = type;
        mSourceInfoText = info;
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
