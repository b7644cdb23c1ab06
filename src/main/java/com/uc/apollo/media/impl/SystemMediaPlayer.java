/*
 * Adapts the platform MediaPlayer to the BaseMediaPlayer contract and forwards every platform
 * callback to mListener tagged with mID. setDataSource opens the source on a lazily created
 * MediaPlayer; prepareAsync then starts a background parse of URI sources alongside the native
 * prepare. The parse result and onPrepared each reconcile the reported duration, so whichever
 * finishes second corrects the other. For M3U8 playlists, getCurrentPosition and seekTo track the
 * current segment. Discarded players are released on a shared background thread, and
 * toJson/fromJson serialize the fields under numeric indices that must agree with each other.
 */
package com.uc.apollo.media.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.m3u8.M3u8Info;
import com.uc.apollo.media.m3u8.M3u8Segment;

import java.io.IOException;

public class SystemMediaPlayer extends BaseMediaPlayer {
	@Override
	public int getType(){
		return 2;
	}

	/**
	 * All instances share one HandlerThread, started by the static initializer the first time this
	 * class is used. Messages are handled in order, so queued releases run one at a time off the
	 * caller's thread.
	 */
	static final class AsyncReleaseHandler extends Handler {
		private static String TAG = "ucmedia.MediaPlayer.AsyncRelease";
		private static AsyncReleaseHandler sReleaseHandler = null;
		static {
			HandlerThread sReleaseThread = new HandlerThread(TAG);
			sReleaseThread.start();
			sReleaseHandler = new AsyncReleaseHandler(sReleaseThread.getLooper());
		}

		/**
		 * Detaches the player on the caller's thread, then queues release() on the background
		 * thread; a null player is ignored. Each step has its own try block, so a step that throws
		 * (for example on a player in an illegal state) does not skip the remaining ones.
		 */
		static void releaseAsync(MediaPlayer mp) {
			if (mp == null) {
				return;
			}
			new StringBuilder().append("try to release ").append(mp);
			//release
			try {
				mp.pause();
			} catch (Throwable e) {
			}
			try {
				mp.setSurface(null);
			} catch (Throwable e) {
			}
			try {
				mp.setOnPreparedListener(null);
				mp.setOnVideoSizeChangedListener(null);
				mp.setOnCompletionListener(null);
				mp.setOnErrorListener(null);
				mp.setOnSeekCompleteListener(null);
				mp.setOnBufferingUpdateListener(null);
				mp.setOnInfoListener(null);
			} catch (Throwable e) {
			}
			// Listeners are already cleared at this point, so late callbacks from the discarded
			// player cannot reach the wrapper that dropped it.
			sReleaseHandler.obtainMessage(1, mp).sendToTarget();
		}

		private AsyncReleaseHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 carries a player to release; any other message is ignored.
			switch (msg.what) {
			case 1:
				//release
				if (msg.obj instanceof MediaPlayer) {
					MediaPlayer mp = (MediaPlayer) msg.obj;
					new StringBuilder().append("release ").append(mp);
					try {
						// A failing release() is swallowed, so one broken player cannot stop later
						// queued releases.
						mp.release();
					} catch (Throwable e) {
						new StringBuilder().append("release ").append(mp).append(" failure: ").append(e);
					}
				}
				break;
			}
		}
	}

	public SystemMediaPlayer(){}

	// whether MediaPlayer provides setDataSource(Context, Uri, Map)
	private static boolean sHasHeaderDataSource = false;
	static {
		// Probes once per class load, via reflection, for the header-taking setDataSource
		// overload. Any Throwable leaves the flag false, and openDataSource then uses the overload
		// without headers, so request headers are dropped.
		try {
			MediaPlayer.class.getMethod("setDataSource", Context.class, Uri.class, java.util.Map.class);
			sHasHeaderDataSource = true;
		} catch (Throwable e) {
		}
	}

	/**
	 * Parsed playlist; set only by a matching parse result, and cleared by reset and
	 * releasePlayer.
	 */
	private M3u8Info mPlaylist;
	private MediaPlayer mMediaPlayer;
	private Surface mSurface;
	/**
	 * True from onPrepared until reset or releasePlayer; gates start, native seeks and the native
	 * position.
	 */
	private boolean mPrepared;
	/**
	 * Ensures the first prepared notification of each data source goes through onInfo
	 * unconditionally; later re-prepares report only changes.
	 */
	private boolean mPrepareNotified;
	/**
	 * Task id of the current parse; callbacks carrying any other id are stale and ignored.
	 */
	private int mLoadId = 0;

	private SystemMediaPlayer(int playerID) {
		super(playerID, PlayerFactory.FLAG_MEDIA_TYPE_SYSTEM, "MediaPlayerSystem");
	}

	public static SystemMediaPlayer create(int playerID) {
		return new SystemMediaPlayer(playerID);
	}

	/**
	 * Idempotent. The surface and volume live in the wrapper, so a recreated player gets them back
	 * here.
	 */
	private void createPlayer() {
		if (mMediaPlayer != null)
			return;
		mMediaPlayer = new MediaPlayer();
		if (mSurface != null)
			mMediaPlayer.setSurface(mSurface);
		if (isVolumeAdjusted())
			mMediaPlayer.setVolume(getLeftVolume(), getRightVolume());
	}

	/**
	 * Clears mPrepared and mPlaylist but not mPrepareNotified, so the next onPrepared is treated
	 * as a re-prepare. setSurface saves mPlaylist around this call.
	 */
	private void releasePlayer() {
		if (mMediaPlayer == null)
			return;
		AsyncReleaseHandler.releaseAsync(mMediaPlayer);
		mMediaPlayer = null;
		mPrepared = false;
		mPlaylist = null;
	}

	@Override
	public void setVolume(float left, float right) {
		super.setVolume(left, right);
		if (null == mMediaPlayer) {
			return;
		}
		// Applies the values read back from the base class rather than the raw arguments.
		mMediaPlayer.setVolume(getLeftVolume(), getRightVolume());
	}

	@Override
	public boolean reset() {
		// If the base refuses, nothing here changes. Unlike release, the existing MediaPlayer is
		// kept and only reset.
		if (!super.reset()) {
			return false;
		}
		mPrepareNotified = false;
		mPrepared = false;
		mPlaylistDuration = Integer.MIN_VALUE;
		mPlaylist = null;
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
		}
		return true;
	}

	@Override
	public void release() {
		super.release();
		mPrepareNotified = false;
		if (mMediaPlayer == null)
			return;
		releasePlayer();
	}

	@Override
	public boolean setOption(String key, String value) {
		super.setOption(key, value);
		// key must be non-null. Any value other than "false", null included, mutes. The method
		// returns false whatever the key.
		if (key.equals("rw.instance.mute")) {
			if ("false".equals(value)) {
				setMuted(false);
			} else {
				setMuted(true);
			}
			//apply changes
			if (mMediaPlayer != null) {
				mMediaPlayer.setVolume(getLeftVolume(), getRightVolume());
			}
		}
		return false;
	}

	@Override
	public void setDataSource(Context context, DataSource dataSource) throws IllegalArgumentException, SecurityException, IllegalStateException,
	        IOException {
		super.setDataSource(context, dataSource);
		// If the base state is not INITIALIZED after the call, the old player is discarded so
		// openDataSource builds a fresh one. Resetting mLoadId makes any parse still running for
		// the previous source fail the id check.
		if (getState() != MediaPlayerState.INITIALIZED) {
			releasePlayer();
		}
		mPrepareNotified = false;
		mMediaType = MediaType.UNPARSE;
		mLoadId = 0;
		openDataSource();
	}

	/**
	 * Listeners are attached every time because a freshly created player has none. Every source
	 * that is not a DataSourceURI is cast to DataSourceFD. Headers are passed only when non-empty
	 * and the header overload exists.
	 */
	@SuppressWarnings("deprecation")
	private void openDataSource() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
		if (mMediaPlayer == null)
			createPlayer();
		mMediaPlayer.setOnPreparedListener(mPreparedListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeListener);
		mMediaPlayer.setOnCompletionListener(mCompletionListener);
		mMediaPlayer.setOnErrorListener(mErrorListener);
		mMediaPlayer.setOnSeekCompleteListener(mSeekListener);
		mMediaPlayer.setOnBufferingUpdateListener(mBufferingListener);
		mMediaPlayer.setOnInfoListener(mInfoListener);
		if (mDataSource instanceof DataSourceURI) {
			DataSourceURI uriSource = (DataSourceURI) mDataSource;
			if (uriSource.headers != null && uriSource.headers.size() > 0 && sHasHeaderDataSource) {
				mMediaPlayer.setDataSource(mContext, uriSource.uri, uriSource.headers);
			} else {
				mMediaPlayer.setDataSource(mContext, uriSource.uri);
			}
		} else {
			DataSourceFD fdSource = (DataSourceFD) mDataSource;
			mMediaPlayer.setDataSource(fdSource.fd, fdSource.offset, fdSource.length);
		}
	}

	private MediaParseThread.ParseListener mLoadCallback = new MediaParseThread.ParseListener() {

		// Runs when the background parse finishes. mPlaylistDuration is reset first, so a non-M3U8
		// result leaves no playlist duration from an earlier parse.
		@Override
		public void onParseResult(final int taskID, final MediaType result, final Object object) {
			if (mLoadId != taskID)
				return;
			mPlaylistDuration = Integer.MIN_VALUE;
			if (MediaType.isM3U8(result)) {
				mPlaylist = (M3u8Info) object;
				mPlaylistDuration = mPlaylist.getDuration();
			}
			mMediaType = result;
			// The parsed type is published before the duration correction below.
			mListener.onEvent(mID, 72, mMediaType.value, null);
			// If the player prepared before parsing finished, the duration it reported is
			// corrected here. A live stream gets -1, as in onPrepared, when mDuration is not -1.
			// Otherwise the playlist duration is used when the player's duration is invalid.
			if (mPrepared) {
				//update duration according to playlist.
				if (MediaType.isLiveM3U8(result)) {
					if (mDuration != -1) {
						//live
						mPlayerDuration = -1;
						mListener.onDurationChanged(mID, mPlayerDuration);
					}
				} else if (!(isValidDuration(mDuration)) && mPlaylistDuration >= 0) {
					mListener.onDurationChanged(mID, mPlaylistDuration);
				}
			}
		}

		@Override
		public void onParseFailure(final int taskID, final String vid) {
			if (mLoadId != taskID) {
				return;
			}
			mMediaType = MediaType.PARSE_FAILURE;
			mListener.onEvent(mID, 72, mMediaType.value, null);
		}
	};

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

		// Chooses the duration to report. A live M3U8 forces -1. Otherwise the player's value is
		// used when valid or when no playlist duration exists; else the playlist's is used.
		// Example: an invalid player duration with mPlaylistDuration 120000 reports 120000, while
		// mPlayerDuration keeps the player's own value.
		@Override
		public void onPrepared(final MediaPlayer mp) {
			mPrepared = true;
			//notify
			mPlayerDuration = mp.getDuration();
			int duration = mPlayerDuration;
			int vWidth = mp.getVideoWidth(), vHeight = mp.getVideoHeight();
			if (MediaType.isLiveM3U8(mMediaType)) {
				if (duration != -1) {
					new StringBuilder().append("current video is live, duration(").append(mPlayerDuration).append(") from MediaPlayer is invalid, modify to -1 by standard");
					mPlayerDuration = -1;
					duration = mPlayerDuration;
				}
			} else if ((isValidDuration(duration)) || mPlaylistDuration < 0) {
				duration = mPlayerDuration;
			} else {
				duration = mPlaylistDuration;
			}
			// The first prepare of a data source only notifies and returns, skipping the position
			// restore and auto-start below.
			if (!mPrepareNotified) {
				mPrepareNotified = true;
				mListener.onInfo(mID, duration, vWidth, vHeight);
				return;
			} else {
				//notify changes between prepare and prepared
				if (mWidth == 2 && vWidth > 0 && vHeight > 0) {
					// On a re-prepare after the player was recreated, the size is re-sent only
					// when mWidth equals 2 and the new size is positive.
					mListener.onBufferingUpdate(mID, vWidth, vHeight);
				}
				if (duration != mDuration) {
					mListener.onInfo(mID, duration, vWidth, vHeight);
				}
			}
			//seek?
			if (mCurrentPosition > 1000 && mCurrentPosition < mPlayerDuration) {
				// Restores the position kept while the player was gone, if beyond 1000 ms and
				// before the end. Example: 45000 with duration 60000 seeks to 45000; 800 plays
				// from the start.
				mp.seekTo(mCurrentPosition);
			}
			if (getState() == MediaPlayerState.STARTED)
				mp.start();
		}
	};

	private MediaPlayer.OnVideoSizeChangedListener mVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
			// Video size changes go out through the listener's onBufferingUpdate method.
			mListener.onBufferingUpdate(mID, width, height);
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(final MediaPlayer mp) {
			mListener.onCompletion(mID);
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(final MediaPlayer mp, final int what, final int extra) {
			// The listener's return value goes back to the platform, which also invokes
			// OnCompletionListener when it is false.
			return mListener.onSurfaceEvent(mID, what, extra);
		}
	};

	private MediaPlayer.OnSeekCompleteListener mSeekListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(final MediaPlayer mp) {
			if (MediaType.isM3U8(mMediaType) && mPlaylist != null) {
				// Stamps the wall-clock time of the finished seek on the playlist.
				mPlaylist.mSeekTime = System.currentTimeMillis();
			}
			mListener.onSeekComplete(mID);
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
			// The buffered percentage is forwarded as event 54 with no other data.
			mListener.onEvent(mID, 54, percent, null);
		}
	};

	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
			mListener.onEventWithData(mID, what, extra, 0L, null, null);
			// Always reports the info as handled.
			return true;
		}
	};

	/**
	 * The parse starts only on the first prepare after setDataSource (type UNPARSE); non-URI
	 * sources are marked UNSUPPORT without parsing. With no player yet, the native prepare waits
	 * for setSurface to create one.
	 */
	@Override
	public void prepareAsync() throws IllegalStateException {
		super.prepareAsync();
		if (mMediaType == MediaType.UNPARSE) {
			if (mDataSource instanceof DataSourceURI) {
				mMediaType = MediaType.PARSING;
				DataSourceURI uriSource = (DataSourceURI) mDataSource;
				mLoadId = MediaParseThread.start(uriSource.uri.toString(), uriSource.headers, mLoadCallback, false);
			} else {
				mMediaType = MediaType.UNSUPPORT;
			}
		}
		try {
			if (null != mMediaPlayer)
				mMediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			// The exception is not rethrown; it is reported through the error listener with what
			// -2001.
			mErrorListener.onError(mMediaPlayer, -2001, 0);
		}
	}

	@Override
	public void setSurface(Surface surface) {
		// The same surface, by equals, is a no-op, so the base class is not notified either.
		if (mSurface != null && mSurface.equals(surface)) {
			return;
		}
		super.setSurface(surface);
		//release the player instead of switching the surface of a player past preparing
		boolean reset = false;
		// A player is recreated rather than retargeted only if it exists, a previous surface was
		// set, the media is M3U8 or Config asks for it, and the state is past PREPARING.
		if (mMediaPlayer != null && mSurface != null && (MediaType.isM3U8(mMediaType) || Config.shouldResetSystemMediaPlayerBeforeChangeSurface()) && getState().value > MediaPlayerState.PREPARING.value) {
			reset = true;
		}
		mSurface = surface;
		if (reset) {
			if (mMediaPlayer != null) {
				// releasePlayer clears mPlaylist, so it is saved here and restored, sparing the
				// new player a re-parse.
				M3u8Info playlist = mPlaylist;
				releasePlayer();
				mPlaylist = playlist;
			}
		} else if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(mSurface);
			if (mPrepared) {
				if (surface != null) {
					// Re-seeks after a surface swap on a prepared player; unlike onPrepared, a
					// position equal to the duration is accepted.
					if (mCurrentPosition > 1000 && mCurrentPosition <= mPlayerDuration) {
						mMediaPlayer.seekTo(mCurrentPosition);
					}
				}
			}
		}

		//If the player is null, create one
		if (mSurface != null && mMediaPlayer == null) {
			// A recreated player reopens the source and prepares again if the state is past
			// INITIALIZED; onPrepared then restores the position and resumes.
			createPlayer();
			if (mDataSource != null) {
				try {
					openDataSource();
					if (getState().value > MediaPlayerState.INITIALIZED.value)
						mMediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					// Open or prepare failures are reported as surface event (1, -1) instead of
					// being thrown.
					mListener.onSurfaceEvent(mID, 1, -1);
				}
			}
		}
		onSurfaceUpdated();
	}

	@Override
	protected void startPlayer() {
		// The base start bookkeeping runs only when the native start actually happens. An
		// unprepared player is started later by onPrepared if the state is STARTED.
		if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
			super.startPlayer();
		}
	}

	@Override
	protected void pausePlayer() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public boolean stop() {
		if (!super.stop()) {
			return false;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
		return true;
	}

	@Override
	public boolean pause() {
		if (!super.pause()) {
			return false;
		}
		pausePlayer();
		return true;
	}

	@Override
	public int getCurrentPosition() {
		// Before preparation the stored position, set by seekTo, is returned instead of querying
		// the native player.
		if (mMediaPlayer == null || !mPrepared)
			return mCurrentPosition;
		int pos = mMediaPlayer.getCurrentPosition();
		if (MediaType.isM3U8(mMediaType)) {
			M3u8Info playlist = mPlaylist;
			// Maps native positions of a VOD M3U8 onto the playlist timeline. A position lower
			// than the last reading is taken to mean playback moved into the next segment.
			if (playlist != null && !playlist.isLive() && playlist.mCurrentSegment != null) {
				if (pos < playlist.mLastPosition) {
					playlist.setCurrentSegment(playlist.mCurrentIndex + 1);
				}
				playlist.mLastPosition = pos;
				// Positions below the segment start are shifted by its time offset. Example: mPos
				// 30000, mTimeOffset 30000, native 2000 gives 32000.
				if (pos < playlist.mCurrentSegment.mPos)
					pos += playlist.mCurrentSegment.mTimeOffset;
				// Passing the segment end advances to the next segment for later readings; the
				// value returned is unchanged.
				if (pos > playlist.mCurrentSegment.mPos + playlist.mCurrentSegment.mDuration) {
					playlist.setCurrentSegment(playlist.mCurrentIndex + 1);
				}
			}
		}
		return pos;
	}

	@Override
	public boolean seekTo(int msec) throws IllegalStateException {
		if (!super.seekTo(msec)) {
			return false;
		}
		// A target past the player's duration is not sent to the player and mCurrentPosition keeps
		// its value. Example: player 60000, playlist 120000, target 90000 reports seek complete at
		// once and returns false.
		if (msec > mPlayerDuration) {
			if (msec <= mPlaylistDuration)
				mListener.onSeekComplete(mID);
			return false;
		}
		// Stored even when unprepared, so onPrepared or setSurface can restore it later.
		mCurrentPosition = msec;
		if (mMediaPlayer != null) {
			if (mPrepared) {
				mMediaPlayer.seekTo(msec);
			}
			//for m3u8, move to the segment that contains the target position
			if (MediaType.isM3U8(mMediaType)) {
				M3u8Info playlist = mPlaylist;
				if (playlist != null && playlist.mCurrentSegment != null) {
					// Clearing mLastPosition stops the first reading after the seek from looking
					// like a backward jump.
					playlist.mLastPosition = 0;
					playlist.mSeekTime = 0;
					M3u8Segment targetSegment = playlist.mCurrentSegment;
					int index = playlist.mCurrentIndex;
					if (targetSegment == null) {
						targetSegment = playlist.mPlaylist.mSegments[0];
						index = 0;
					}
					// Searches forward when the current segment starts before the target, else
					// backward, clamping to the last or first segment when none contains it.
					// Example: segments starting at 0, 10000 and 20000, index 0, target 25000: if
					// segment 2 contains it, index becomes 2.
					if (!(targetSegment.contains(msec))) {
						//loop to search
						boolean found = false;
						if (targetSegment.mPos < msec) {
							for (int i = index + 1, max = playlist.mPlaylist.mSegments.length; i < max; ++i) {
								if (playlist.mPlaylist.mSegments[i].contains(msec)) {
									index = i;
									found = true;
									break;
								}
							}
							// couldn't find it, go last one
							if (!found)
								index = playlist.mPlaylist.mSegments.length - 1;
						} else {
							for (int i = index - 1; i >= 0; --i) {
								if (playlist.mPlaylist.mSegments[i].contains(msec)) {
									index = i;
									found = true;
									break;
								}
							}
							// couldn't find it, go first one
							if (!found)
								index = 0;
						}
					}
					playlist.setCurrentSegment(index);
					int offset = playlist.mCurrentSegment.mPos;
				}
			}
			// The base is told about the seek only when a player exists.
			onSeekPerformed();
		}
		return true;
	}

	// Writes the fields as a JSON object, each field named by its index
	public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter) {
		try {
			// Each reference field is written unless it is this object itself; booleans and the
			// load id are always written. The indices must match the cases in fromJson, and
			// toJsonBody appends the base fields before the object closes.
			writer.beginObject();
			if ((Object) this != this.mMediaPlayer) {
				fieldNameWriter.writeName(writer, 4597);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.class, mMediaPlayer).write(writer, mMediaPlayer);
			}
			if ((Object) this != this.mSurface) {
				fieldNameWriter.writeName(writer, 4346);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Surface.class, mSurface).write(writer, mSurface);
			}
			fieldNameWriter.writeName(writer, 4661);
			writer.value(mLoadId);
			if ((Object) this != this.mPlaylist) {
				fieldNameWriter.writeName(writer, 504);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, M3u8Info.class, mPlaylist).write(writer, mPlaylist);
			}
			fieldNameWriter.writeName(writer, 910);
			writer.value(mPrepareNotified);
			fieldNameWriter.writeName(writer, 3699);
			writer.value(mPrepared);
			if ((Object) this != this.mLoadCallback) {
				fieldNameWriter.writeName(writer, 2019);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaParseThread.ParseListener.class, mLoadCallback).write(writer, mLoadCallback);
			}
			if ((Object) this != this.mPreparedListener) {
				fieldNameWriter.writeName(writer, 3580);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnPreparedListener.class, mPreparedListener).write(writer, mPreparedListener);
			}
			if ((Object) this != this.mVideoSizeListener) {
				fieldNameWriter.writeName(writer, 4463);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnVideoSizeChangedListener.class, mVideoSizeListener).write(writer, mVideoSizeListener);
			}
			if ((Object) this != this.mCompletionListener) {
				fieldNameWriter.writeName(writer, 3182);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnCompletionListener.class, mCompletionListener).write(writer, mCompletionListener);
			}
			if ((Object) this != this.mErrorListener) {
				fieldNameWriter.writeName(writer, 2085);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnErrorListener.class, mErrorListener).write(writer, mErrorListener);
			}
			if ((Object) this != this.mSeekListener) {
				fieldNameWriter.writeName(writer, 2118);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnSeekCompleteListener.class, mSeekListener).write(writer, mSeekListener);
			}
			if ((Object) this != this.mBufferingListener) {
				fieldNameWriter.writeName(writer, 1888);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnBufferingUpdateListener.class, mBufferingListener).write(writer, mBufferingListener);
			}
			if ((Object) this != this.mInfoListener) {
				fieldNameWriter.writeName(writer, 4832);
				proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.OnInfoListener.class, mInfoListener).write(writer, mInfoListener);
			}
			toJsonBody(gson, writer, fieldNameWriter);
			writer.endObject();
		} catch (Throwable thrown) {
			// Any failure, checked ones included, propagates unchanged.
			throw sneakyThrow(thrown);
		}
	}

	// Reads the fields from a JSON object whose names are field indices
	public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) {
		try {
			reader.beginObject();
			// Each field name is read as an index. A non-null value is read and the loop continues
			// with the next field. A null clears reference fields but leaves the booleans and
			// mLoadId unchanged; either way the null token is consumed after the switch.
			fields:
			while (reader.hasNext()) {
				int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
				// Runs once per field; every path either continues the outer loop or breaks out.
				while (true) {
					boolean hasValue = reader.peek() != JsonToken.NULL;
					switch (fieldIndex) {
					case 504:
						if (hasValue) {
							mPlaylist = gson.getAdapter(M3u8Info.class).read(reader);
							continue fields;
						}
						mPlaylist = null;
						break;
					case 910:
						if (hasValue) {
							mPrepareNotified = gson.getAdapter(Boolean.class).read(reader);
							continue fields;
						}
						break;
					case 1888:
						if (hasValue) {
							mBufferingListener = gson.getAdapter(MediaPlayer.OnBufferingUpdateListener.class).read(reader);
							continue fields;
						}
						mBufferingListener = null;
						break;
					case 2019:
						if (hasValue) {
							mLoadCallback = gson.getAdapter(MediaParseThread.ParseListener.class).read(reader);
							continue fields;
						}
						mLoadCallback = null;
						break;
					case 2085:
						if (hasValue) {
							mErrorListener = gson.getAdapter(MediaPlayer.OnErrorListener.class).read(reader);
							continue fields;
						}
						mErrorListener = null;
						break;
					case 2118:
						if (hasValue) {
							mSeekListener = gson.getAdapter(MediaPlayer.OnSeekCompleteListener.class).read(reader);
							continue fields;
						}
						mSeekListener = null;
						break;
					case 3182:
						if (hasValue) {
							mCompletionListener = gson.getAdapter(MediaPlayer.OnCompletionListener.class).read(reader);
							continue fields;
						}
						mCompletionListener = null;
						break;
					// This index is skipped without being stored.
					case 3462:
						reader.skipValue();
						continue fields;
					case 3580:
						if (hasValue) {
							mPreparedListener = gson.getAdapter(MediaPlayer.OnPreparedListener.class).read(reader);
							continue fields;
						}
						mPreparedListener = null;
						break;
					case 3699:
						if (hasValue) {
							mPrepared = gson.getAdapter(Boolean.class).read(reader);
							continue fields;
						}
						break;
					case 4346:
						if (hasValue) {
							mSurface = gson.getAdapter(Surface.class).read(reader);
							continue fields;
						}
						mSurface = null;
						break;
					case 4463:
						if (hasValue) {
							mVideoSizeListener = gson.getAdapter(MediaPlayer.OnVideoSizeChangedListener.class).read(reader);
							continue fields;
						}
						mVideoSizeListener = null;
						break;
					case 4597:
						if (hasValue) {
							mMediaPlayer = gson.getAdapter(MediaPlayer.class).read(reader);
							continue fields;
						}
						mMediaPlayer = null;
						break;
					case 4661:
						if (hasValue) {
							try {
								// A number that is not an int becomes a JsonSyntaxException.
								mLoadId = reader.nextInt();
								continue fields;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						break;
					case 4832:
						if (hasValue) {
							mInfoListener = gson.getAdapter(MediaPlayer.OnInfoListener.class).read(reader);
							continue fields;
						}
						mInfoListener = null;
						break;
					// Indices this class does not handle go to fromJsonField.
					default:
						fromJsonField(gson, reader, fieldIndex);
						continue fields;
					}
					// Consumes the null left unread by a case that did not continue.
					reader.nextNull();
					break;
				}
			}
			reader.endObject();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so checked throwables pass through undeclared. The declared
		// return type lets callers write throw sneakyThrow(...) as a complete statement.
		throw (T) thrown;
	}
}
