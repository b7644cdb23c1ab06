/*
 * Wraps one media player backend per DOM id and relays its callbacks to every client registered in
 * mClients. Backend events arrive through mPlayerListener. Some are consumed locally, such as
 * start, seek and pause requests, which are routed to the first client controller when one exists.
 * The rest are broadcast to clients, and statistics plus an optional per-media position cache are
 * kept up to date along the way. startPlayback either starts the player directly or, while the
 * player is only INITIALIZED, prepares it with a deferred START that the prepared callback
 * (onInfo) carries out. A weakly referenced Handler delivers position updates and a
 * once-per-second re-broadcast of event 54 while playing.
 */
package com.uc.apollo.media.impl;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.Apollo.ApolloPlayAction;
import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.apollo.media.CodecLibUpgrader;
import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.PlayerTypes;
import com.uc.apollo.media.stat.StatCache;
import com.uc.apollo.media.stat.StatCacheManager;
import com.uc.apollo.media.base.AudioFocusManager;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.base.Statistic;
import com.uc.apollo.media.subtitle.SubtitleListener;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.service.ServiceManager;
import com.uc.apollo.util.DimenUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

public class MediaPlayerHolder {
  /**
   * Base log tag; the constructor appends the formatted DOM id to form mLogTag.
   */
  static final String BRIEF = MediaConstants.LOG_PREFIX + "MediaPlayerHolder";
  /**
   * Decides what the prepared callback (onInfo) does: startPlayback sets START when it has to
   * prepare first, and pausePlayback, reset and a direct start clear it back to DO_NOTHING.
   */
  public enum ActionOnMediaPrepared {
    DO_NOTHING,
    START,
  }

  /**
   * Holds the holder only weakly, so queued or delayed messages do not keep it alive; messages are
   * dropped once it is collected.
   */
  static final class MediaHandler extends Handler {
    static final int MSG_ON_SEEK = 2, MSG_ON_POSITION_UPDATE = 1, MSG_SEND_INFO_ACTION = 3;
    private WeakReference<MediaPlayerHolder> holderRef;

    MediaHandler(MediaPlayerHolder holder) {
      holderRef = new WeakReference<MediaPlayerHolder>(holder);
    }

    @Override
    public final void handleMessage(Message msg) {
      MediaPlayerHolder holder = holderRef.get();
      if (null == holder) {
        return;
      }

      switch (msg.what) {
      // The player position is read when the message is handled, not when the backend reported it,
      // so the value is current for the handler's looper.
      case MSG_ON_POSITION_UPDATE:
        if (null != holder.mPlayer) {
          int position = holder.mPlayer.getCurrentPosition();
          holder.onPositionUpdate(position);
        }
        break;
      case MSG_ON_SEEK:
        int size = holder.mClients.size();
        for (int i = 0; i < size; i++) {
          MediaPlayerClient client = holder.mClients.valueAt(i);
          client.onHadAttachedToLittleWindow(false);
        }
        break;
      // Self-rescheduling tick: it stops for good when system-player compatibility is on or the
      // stored value reaches 100, otherwise it re-sends event 54 to clients once the due time
      // passes and queues itself again.
      case MSG_SEND_INFO_ACTION: {
        if (Config.shouldCompatibleWithSystemMediaPlayer() || holder.mInfoValue >= 100) {
          break;
        }
        long currentTime = System.currentTimeMillis();
        if (holder.mNextInfoTime <= currentTime) {
          int count = holder.mClients.size();
          for (int j = 0; j < count; j++) {
            MediaPlayerClient client = holder.mClients.valueAt(j);
            client.onMessage(54, holder.mInfoValue, null);
          }
        }
        // The next due time moves 1000 ms ahead on every tick, even when nothing was sent.
        // Example: event 54 arrives at t=0 with 40, a tick at t=1000 re-sends 40, and the next one
        // is due at t=2000.
        holder.mNextInfoTime = currentTime + 1000L;
        this.sendEmptyMessageDelayed(MSG_SEND_INFO_ACTION, 1000L);
        break;
      }
      default:
        break;
      }
    }
  }

  /**
   * Shared by all holders; gates creation and use of the position cache (mStatCache).
   */
  private static boolean sStatEnabled = false;
  String mLogTag = BRIEF;
  /**
   * When true, event 75 does not request audio focus; set and cleared only through setOption with
   * key "rw.instance.mute".
   */
  boolean mMuted;
  /**
   * Set only by doNotUseAudioFocusListener and never cleared here; it is still false while the
   * constructor runs, so the initial mUseAudioFocusListener comes from Config alone.
   */
  boolean mAudioFocusListenerDisabled;
  boolean mWindowAttachable;
  public boolean mPauseOnFocusLoss;
  public boolean mUseAudioFocusListener;
  private StatCache mStatCache;
  public JsonBean mStatistic = new JsonBean();
  Handler mHandler;
  DemuxerConfig mDemuxerConfig;
  public int mSavedIndex;
  Uri mRequestUri;
  int mDomID;
  public MediaPlayerBackend mPlayer;
  boolean mStalled;
  int mCurrentPosition;
  /**
   * When true, the next statistic update gets "as_sss" set to "1" and the flag is cleared, so the
   * marker is added once.
   */
  boolean mStatisticPending;
  ActionOnMediaPrepared mActionOnPrepared = ActionOnMediaPrepared.DO_NOTHING;
  private boolean mSeeking;
  /**
   * Start of the 1000 ms window in which onPositionUpdate ignores positions far from the seek
   * target.
   */
  private long mLastSeekTime = 0;
  /**
   * Clients keyed by int; SparseArray iterates in ascending key order, which is the order every
   * broadcast loop and getController use.
   */
  public SparseArray<MediaPlayerClient> mClients = new SparseArray<MediaPlayerClient>(3);
  float mLeftVolume = -1;
  float mRightVolume = -1;
  /**
   * Latest requestCode of event 54, re-sent by the handler tick; reset clears it.
   */
  private int mInfoValue;
  private long mNextInfoTime;

  /**
   * Registered on the backend in the constructor, and also called directly by the holder with
   * events 52 and 53, so synthetic stall events reach clients through the same path.
   */
  PlayerListener mPlayerListener = new PlayerListener.Request() {
    @Override
    public void onPositionUpdate(int playerId) {
      // Posting instead of handling inline moves the position read onto the handler's looper.
      mHandler.sendEmptyMessage(MediaHandler.MSG_ON_POSITION_UPDATE);
    }

    @Override
    public void onEventWithData(int playerId, int eventID, int requestCode, long paramID,
        String message, HashMap<String, String> data) {
      // Event 3 on this data path only records the time of the first info, then is forwarded like
      // any other.
      if (eventID == 3) {
        mStatistic.firstInfoTime = new Date().getTime();
      }

      int size = mClients.size();
      for (int i = 0; i < size; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onInfo(eventID, requestCode, paramID, message, data);
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(int playerId, int eventID, int requestCode, Object eventData) {
      // Two phases: the first switch handles requests the holder acts on and may stop them there;
      // surviving events pass a second switch for side effects and are then sent to all clients.
      boolean shouldReturn = false;
      MediaPlayerController controller = getController();

      switch (eventID) {
      case 87: // position update
        onPositionUpdate(requestCode);
        shouldReturn = true;
        break;
      case 81:
        mWindowAttachable = false;
        break;
      // A controller is preferred so its own state follows the request; without one the holder
      // starts the player itself.
      case 1: // start request
        if (controller != null) {
          controller.start();
        } else {
          startPlayback(null);
        }
        shouldReturn = true;
        break;
      case 3: // seek request
        if (controller != null) {
          controller.seekTo(requestCode);
        } else {
          seekTo(null, requestCode);
        }
        shouldReturn = true;
        break;
      case 8:
        MediaPlayerClient.exitLittleWinAnyway();
        break;
      // Unlike start and seek, pause runs on the holder even when a controller exists, so the
      // player is paused either way.
      case 2: // pause request
        if (null != controller) {
          controller.pause();
        }
        pausePlayback();
        shouldReturn = true;
        break;
      // Handled locally only when no client has a controller, and requestCode 0 then pauses; with
      // a controller the event falls through to the clients.
      case 76:
        if (controller == null) {
          if (0 == requestCode) {
            pausePlayback();
          }
          shouldReturn = true;
        }
        break;
      case 71: // player type report, with the library version for type 5
        if (5 == requestCode) {
          // For requestCode 5 the payload is expected to be a String map carrying "version".
          String paraTypeValue = ((HashMap<String, String>) eventData).get("version");
          mStatistic.versionString = paraTypeValue;
          ServiceManager.getInstance().addHeaderInfo("apolloSoVer", paraTypeValue);
          ServiceManager.getInstance().setApolloBuildSeq(Apollo.getBuildSeq());
        }
        ServiceManager.getInstance().addHeaderInfo("apolloPlayerType",
            PlayerTypes.toString(mPlayer.getSourceType()));
        updateStatisticInfo();
        shouldReturn = true;
        break;

      default:
        break;
      }

      if (shouldReturn) {
        return;
      }
      switch (eventID) {
      // Event 75 asks for audio focus unless muted or the focus listener is off, and is still
      // forwarded to clients afterwards.
      case 75:
        if (!mMuted && mUseAudioFocusListener) {
          AudioFocusManager.requestFocus(MediaPlayerHolder.this);
        }
        break;
      case 54:
        // Remembered for the periodic tick; the first re-send comes no sooner than 1000 ms later.
        mInfoValue = requestCode;
        mNextInfoTime = System.currentTimeMillis() + 1000L;
        break;
      }
      int size = mClients.size();
      for (int i = 0; i < size; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onMessage(eventID, requestCode, eventData);
      }
    }

    @Override
    public void onStateChanged(int playerId, MediaPlayerState oldState, MediaPlayerState newState) {
      // Only two transitions reach clients: a state below IDLE maps to onStop and IDLE maps to
      // onPause; higher states are not forwarded.
      if (oldState == newState) {
        return;
      }
      if (newState.getValue() < MediaPlayerState.IDLE.getValue()) {
        int count = mClients.size();
        for (int i = 0; i < count; i++) {
          MediaPlayerClient client = mClients.valueAt(i);
          client.onStop();
        }
      } else if (newState.getValue() == MediaPlayerState.IDLE.getValue()) {
        int count = mClients.size();
        for (int i = 0; i < count; i++) {
          MediaPlayerClient client = mClients.valueAt(i);
          client.onPause();
        }
      }
    }

    @Override
    public boolean onSurfaceEvent(int playerId, int errorCode, int error) {
      // Treated as an error: clients get onError first, then reset(null) notifies all of them with
      // onReset if the backend reset succeeds, and a controller is paused. Returning true reports
      // the event as handled.
      mStatistic.recordEvent("ERROR");

      int size = mClients.size();
      for (int i = 0; i < size; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onError(errorCode, error);
      }

      // 异常情况停止播放
      MediaPlayerHolder.this.reset(null);
      MediaPlayerController controller = getController();
      if (null != controller) {
        controller.pause();
      }
      return true;
    }

    @Override
    public void onStatisticUpdate(int playerId, int eventID, HashMap<String, String> data) {
      if (mStatisticPending) {
        data.put("as_sss", "1");
        mStatisticPending = false;
      }

      // Forwarded under the DOM id rather than the player id.
      Statistic.onStatisticUpdate(mDomID, eventID, data);
    }

    @Override
    public void onCompletion(int playerId) {
      mStatistic.recordEvent("COMPLETE");

      if (null != mPlayer) {
        mCurrentPosition = mPlayer.getCurrentPosition();
      }
      // Iterating a copy keeps indices stable if a client unregisters during onCompletion, and the
      // indexOfValue check skips clients already removed by an earlier callback.
      SparseArray<MediaPlayerClient> cloneClients = mClients.clone();
      int count = mClients.size();
      for (int i = 0; i < count; ++i) {
        MediaPlayerClient client = cloneClients.valueAt(i);
        if (mClients.indexOfValue(client) >= 0) {
          client.onCompletion();
        }
      }
      cloneClients.clear();
      updateStatCachePosition();
    }

    @Override
    public void onSeekComplete(int playerId) {
      mSeeking = false;
      int count = mClients.size();
      for (int i = 0; i < count; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onSeekComplete();
      }
      updateStatCachePosition();
    }

    @Override
    public void onDurationChanged(int playerId, int duration) {
      int count = mClients.size();
      for (int i = 0; i < count; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onDurationChanged(duration);
      }
    }

    @Override
    public void onInfo(int playerId, int duration, int width, int height) {
      // Runs when the media is prepared; timing and duration are written to the statistic before
      // clients hear of it.
      JsonBean JsonBean = mStatistic;
      JsonBean.state = 2;
      JsonBean.preparedTime = new Date().getTime();
      JsonBean.mDuration = duration;
      // Statistic refresh is skipped for SERVICE players; the APOLLO source also records the
      // library version.
      if (mPlayer.getType() != PlayerTypes.SERVICE) {
        if (mPlayer.getSourceType() == PlayerTypes.APOLLO) {
          mStatistic.versionString = MediaPlayer.getVersionString();
        }
        updateStatisticInfo();
      }

      // restore the position remembered for this media
      if (sStatEnabled && null != mPlayer) {
        // The cache is created lazily, and the remembered position is sought before clients
        // receive onPrepared.
        if (null == mStatCache) {
          createStatCache();
        }
        if (null != mStatCache) {
          int position = StatCacheManager.getInstance().getPosition(mStatCache);
          mPlayer.seekTo(position);
        }
      }

      int count = mClients.size();
      for (int i = 0; i < count; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onPrepared(duration, width, height);
      }

      // Carries out the start deferred by startPlayback while the player was only INITIALIZED.
      if (mActionOnPrepared == ActionOnMediaPrepared.START) {
        start();
      }
    }

    @Override
    public void onBufferingUpdate(int playerId, int percent, int delta) {
      int count = mClients.size();
      for (int i = 0; i < count; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onVideoSizeChanged(percent, delta);
      }
    }
  };

  /**
   * The handler is created before the player registers the listener, so position posts always have
   * a handler. Muting is applied to the backend only; mMuted keeps its default. The codec upgrade
   * is triggered on every construction.
   */
  MediaPlayerHolder(Uri uri, boolean muted, int id) {
    mLogTag += DimenUtil.formatId(id);
    mRequestUri = uri;
    mDomID = id;
    mWindowAttachable = true;
    mPauseOnFocusLoss = Config.shouldPausePlayWhenAudioFocusLossTransient();
    mUseAudioFocusListener =
        !mAudioFocusListenerDisabled && Config.shouldUseDefaultAudioFocusChangeListener();
    mHandler = new MediaHandler(MediaPlayerHolder.this);
    mPlayer = MediaPlayerFactory.createPlayer(mRequestUri, mDomID, false);
    mPlayer.setMuted(muted);
    mPlayer.addListener(mPlayerListener);
    mStalled = false;

    CodecLibUpgrader.upgrade();
  }

  /**
   * The config is stored even without a player and pushed to it only when one exists.
   */
  final void setDemuxerConfig(DemuxerConfig config) {
    mDemuxerConfig = config;
    if (null == mPlayer) {
      return;
    }
    mPlayer.setDemuxerConfig(mDemuxerConfig);
  }

  /**
   * Returns the controller of the first client in key order that has one, or null when none does
   * or there are no clients.
   */
  public final MediaPlayerController getController() {
    int count = mClients.size();
    for (int index = 0; index != count; ++index) {
      MediaPlayerClient client = mClients.valueAt(index);
      if (client.getControllerInClient() != null) {
        return client.getControllerInClient();
      }
    }
    return null;
  }

  /**
   * Copies source type, buffer percent and URI into mStatistic, then sends event 71 with the type
   * and version string to each client.
   */
  private void updateStatisticInfo() {
    if (null == mPlayer) {
      return;
    }
    final int playerType = mPlayer.getSourceType();
    final JsonBean JsonBean = mStatistic;
    JsonBean.playerType = playerType;
    final int percent = mPlayer.getBufferPercent();
    final String uriString = mPlayer.getUriString();
    JsonBean.bufferPercent = percent;
    JsonBean.uriString = uriString;

    int count = mClients.size();
    for (int index = 0; index < count; index++) {
      MediaPlayerClient client = mClients.valueAt(index);
      client.onMessage(71, playerType, mStatistic.versionString);
    }
  }

  public final MediaPlayerClient getCurrentClient() {
    if (null == mPlayer) {
      return null;
    }
    return mClients.get(mPlayer.getBufferState());
  }

  public final boolean isBuffering() {
    if (mPlayer != null) {
      return mPlayer.isBuffering();
    }
    return false;
  }

  /**
   * Without a player the holder reports IDLE.
   */
  public final MediaPlayerState getState() {
    if (mPlayer != null) {
      return mPlayer.getPlayerState();
    }
    return MediaPlayerState.IDLE;
  }

  public final DataSource getDataSource() {
    if (mPlayer != null) {
      return mPlayer.getDataSource();
    }
    return null;
  }

  /**
   * Prefers the URI inside a URI data source and falls back to the one given at construction.
   */
  public final Uri getUri() {
    if (mPlayer.getDataSource() instanceof DataSourceURI) {
      final DataSourceURI dataSource = (DataSourceURI) mPlayer.getDataSource();
      return dataSource.uri;
    }
    return mRequestUri;
  }

  private String getPageUri() {
    if (mPlayer == null) {
      return null;
    }
    if (mPlayer.getDataSource() instanceof DataSourceURI) {
      final DataSourceURI dataSource = (DataSourceURI) mPlayer.getDataSource();
      return dataSource.pageUri;
    }
    return null;
  }

  public final void start() {
    startPlayback(null);
  }

  /**
   * If the player is INITIALIZED it is prepared with START deferred; otherwise it is started now,
   * and clients get onStart only if the backend reports success.
   */
  public final void startPlayback(MediaPlayerClient client) {
    if (mPlayer == null) {
      return;
    }
    ServiceManager.getInstance().setDomStatus(mDomID, true);

    mStatistic.markStartRequest();
    if (mPlayer.getPlayerState() == MediaPlayerState.INITIALIZED) {
      mActionOnPrepared = ActionOnMediaPrepared.START;
      prepareInternal();
    } else {
      mStatistic.onStart();
      updateStatisticInfo();
      mActionOnPrepared = ActionOnMediaPrepared.DO_NOTHING;
      if (mPlayer.start()) {
        int count = mClients.size();
        for (int i = 0; i < count; ++i) {
          MediaPlayerClient cli = mClients.valueAt(i);
          cli.onStart();
        }
      }

      // The info tick is armed only for the APOLLO source and only when none is queued, so
      // repeated starts do not stack timers.
      if (mPlayer.getSourceType() == PlayerTypes.APOLLO
          && !mHandler.hasMessages(MediaHandler.MSG_SEND_INFO_ACTION)) {
        mNextInfoTime = System.currentTimeMillis() + 1000L;
        mHandler.sendEmptyMessageDelayed(MediaHandler.MSG_SEND_INFO_ACTION, 1000L);
      }
    }
    // Reported on both paths, including when playback only began preparing.
    PlaybackTracker.onPlaybackStarted();
  }

  /**
   * The deferred start is cleared even when there is no player; clients hear onPause only if the
   * backend pause succeeds, but the cache position and statistic are updated either way.
   */
  public final void pausePlayback() {
    mActionOnPrepared = ActionOnMediaPrepared.DO_NOTHING;
    if (mPlayer == null) {
      return;
    }
    if (mPlayer.pause()) {
      int count = mClients.size();
      for (int i = 0; i < count; i++) {
        MediaPlayerClient client = mClients.valueAt(i);
        client.onPause();
      }
    }
    updateStatCachePosition();
    mStatistic.onPause();
  }

  public final void pauseAll() {
    if (getController() != null) {
      getController().pause();
    }
    pausePlayback();
  }

  public final boolean isPlaying() {
    return mPlayer != null && mPlayer.isPlaying();
  }

  public final boolean prepared() {
    if (mPlayer != null) {
      return mPlayer.prepared();
    }
    return false;
  }

  /**
   * Integer.MIN_VALUE without a player keeps that case apart from a real duration of 0.
   */
  public final int getDuration() {
    if (mPlayer != null) {
      return mPlayer.getDuration();
    }
    return Integer.MIN_VALUE;
  }

  public final int getVideoHeight() {
    if (mPlayer != null) {
      return mPlayer.getVideoHeight();
    }
    return 0;
  }

  public final int getVideoWidth() {
    if (mPlayer != null) {
      return mPlayer.getVideoWidth();
    }
    return 0;
  }

  /**
   * mSeeking is set before the state check and cleared in onSeekComplete; below PREPARING the
   * request returns without seeking. exceptFor, usually the client that asked, is not told about
   * its own seek.
   */
  public final void seekTo(MediaPlayerClient exceptFor, int position) {
    mSeeking = true;
    if (mPlayer.getPlayerState().getValue() < MediaPlayerState.PREPARING.getValue()) {
      return;
    }
    mPlayer.seekTo(position);
    // Storing the target and dropping queued position updates keeps a stale report from
    // overwriting it, and the seek time opens the 1000 ms filter in onPositionUpdate.
    mCurrentPosition = position;
    mHandler.removeMessages(MediaHandler.MSG_ON_POSITION_UPDATE);
    mLastSeekTime = System.currentTimeMillis();
    int count = mClients.size();
    for (int index = 0; index < count; index++) {
      MediaPlayerClient client = mClients.valueAt(index);
      if (!client.equals(exceptFor)) {
        client.onSeekTo(position);
      }
    }
  }

  public final void prepareInternal() {
    mStatistic.markPrepareBegin();
    mStalled = false;
    // Injected event 53 with requestCode 0 passes the listener's second phase and reaches every
    // client as onMessage, before the position is reset and the async prepare begins.
    mPlayerListener.onEvent(mPlayer.getID(), 53, 0, null);
    mCurrentPosition = 0;
    mPlayer.prepareAsync();

    int count = mClients.size();
    for (int index = 0; index < count; ++index) {
      MediaPlayerClient client = mClients.valueAt(index);
      client.onPrepareBegin();
    }
  }

  /**
   * Clears the deferred start and stall flag, records EXIT, injects event 53, and notifies clients
   * other than exceptFor only if the backend reset succeeds.
   */
  public final void reset(MediaPlayerClient exceptFor) {
    mActionOnPrepared = ActionOnMediaPrepared.DO_NOTHING;
    mStalled = false;
    if (mPlayer != null) {
      mStatistic.recordEvent("EXIT");
      mPlayerListener.onEvent(mPlayer.getID(), 53, 0, null);
      if (mPlayer.reset()) {
        int count = mClients.size();
        for (int i = 0; i < count; i++) {
          MediaPlayerClient client = mClients.valueAt(i);
          if (!client.equals(exceptFor)) {
            client.onReset();
          }
        }
      }
    }
    mCurrentPosition = 0;
    mInfoValue = 0;
    mNextInfoTime = 0;
    // Stops the periodic event 54 tick; the next startPlayback of an APOLLO source arms it again.
    mHandler.removeMessages(MediaHandler.MSG_SEND_INFO_ACTION);
    ServiceManager.getInstance().setDomStatus(mDomID, false);
  }

  public final int getMediaPlayerType() {
    if (null == mPlayer) {
      return 0;
    }
    return mPlayer.getType();
  }

  /**
   * Filters position reports and detects stalls. Example: a seek to 60000 at time t followed by a
   * report of 2000 at t+300 differs by 58000, which is more than 5000 within 1000 ms, so it is
   * dropped.
   */
  private void onPositionUpdate(int position) {
    if (null == mPlayer) {
      return;
    }
    // ignore far-off positions reported shortly after a seek
    if (System.currentTimeMillis() - mLastSeekTime < 1000L
        && Math.abs(position - mCurrentPosition) > 5000) {
      return;
    }
    // Stall detection runs only for sources other than APOLLO and MSE: an unchanged position
    // raises event 52 once, and the first changed position raises event 53 and ends the stall. The
    // two excluded sources only store the position.
    if (mPlayer.getSourceType() != PlayerTypes.APOLLO
        && mPlayer.getSourceType() != PlayerTypes.MSE) {
      if (mCurrentPosition == position) {
        if (!mStalled) {
          mStalled = true;
          mPlayerListener.onEvent(mPlayer.getID(), 52,
              mPlayer.prepared() ? 1 : 0, null);
          mStatistic.recordStall(mSeeking);
        }
        return;
      }
      mStatistic.recordPosition(position);
      if (mStalled) {
        mStalled = false;
        mPlayerListener.onEvent(mPlayer.getID(), 53,
            mPlayer.prepared() ? 1 : 0, null);
        mStatistic.markStallEnd();
      }
    }
    mCurrentPosition = position;
  }

  /**
   * The mute key is handled locally and still forwarded to the player; the focus-loss key is
   * handled only here and always returns true. Values other than "true" and "false" leave the
   * flags as they were, and with no player nothing is applied and false is returned.
   */
  public final boolean setOption(String key, String value) {
    boolean accepted = false;
    if (mPlayer != null) {
      if (key.equals("rw.instance.mute")) {
        if (value.equals("false")) {
          mMuted = false;
          // Unmuting while STARTED or PAUSED recomputes the focus flag and asks for focus at once,
          // because event 75 will not repeat.
          if (mPlayer.getPlayerState() == MediaPlayerState.STARTED
              || mPlayer.getPlayerState() == MediaPlayerState.PAUSED) {
            mUseAudioFocusListener =
                !mAudioFocusListenerDisabled && Config.shouldUseDefaultAudioFocusChangeListener();
            if (mUseAudioFocusListener) {
              AudioFocusManager.requestFocus(MediaPlayerHolder.this);
            }
          }
        } else if (value.equals("true")) {
          mMuted = true;
        }
      } else if (key.equals("pause_play_when_audiofocus_loss_transient")) {
        if (value.equals("false"))
          mPauseOnFocusLoss = false;
        else if (value.equals("true"))
          mPauseOnFocusLoss = true;
        accepted = true;
        return accepted;
      }

      accepted = mPlayer.setOption(key, value);
    }

    return accepted;
  }

  public final <In, Out> boolean setApolloAction(ApolloPlayAction<In, Out> play_action) {
    return mPlayer != null && mPlayer.setApolloAction(play_action);
  }

  public final void setSubtitleListener(SubtitleListener listener) {
    if (null != mPlayer) {
      mPlayer.setSubtitleListener(listener);
    }
  }

  /**
   * Disables the default focus listener for this holder; no method in this class turns it back on.
   */
  public final void doNotUseAudioFocusListener() {
    mAudioFocusListenerDisabled = true;
    mUseAudioFocusListener =
        !mAudioFocusListenerDisabled && Config.shouldUseDefaultAudioFocusChangeListener();
  }

  public static void setStatisticsEnabled(boolean enabled) {
    sStatEnabled = enabled;
  }

  /**
   * Keyed by page URI, media URI and duration; does nothing while statistics are disabled.
   */
  void createStatCache() {
    if (!sStatEnabled) {
      return;
    }
    mStatCache = StatCacheManager.getInstance().createCache(getPageUri(), getUri(),
        mPlayer.getDuration());
  }

  /**
   * Records the current player position into the cache, creating the cache first if needed; a
   * no-op when statistics are disabled or there is no player.
   */
  void updateStatCachePosition() {
    if (sStatEnabled) {
      if (mPlayer == null) {
        return;
      }
      if (null == mStatCache) {
        createStatCache();
      }
      if (null != mStatCache) {
        mStatCache.currentPosition = mPlayer.getCurrentPosition();
      }
    }
  }

  /**
   * Sends event 82 to each client, with 1 for the little window and 0 otherwise.
   */
  public final void onWindowStateChanged(boolean inLittleWindow) {
    if (mPlayer == null) {
      return;
    }
    int count = mClients.size();
    for (int index = 0; index < count; index++) {
      MediaPlayerClient client = mClients.valueAt(index);
      client.onMessage(82, inLittleWindow ? 1 : 0, null);
    }
  }
}
