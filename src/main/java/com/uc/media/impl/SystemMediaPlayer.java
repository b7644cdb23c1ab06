/*
 * Drives an android.media.MediaPlayer under the base player's state machine. When a non-null
 * surface is replaced while the state is 4 or higher, the platform player is released and a new
 * one is created. Platform callbacks reach this object through PlayerListener, which holds it only
 * weakly, so a released player's late events are dropped. Release hands the platform player to a
 * low-priority thread and waits up to two seconds, after saving the position so restorePlayback
 * can seek back once the new player prepares. Sources are opened through a DataSourceOpener, and
 * onError may switch to HeaderDataSourceOpener and reopen.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.uc.media.MediaPlayer;
import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;
import com.uc.media.util.Logger;
import com.uc.media.util.MediaUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A MediaPlayer implementation based on {@link android.media.MediaPlayer}.
 *
 */
public final class SystemMediaPlayer extends AbstractMediaPlayer {
	/**
	 * One listener serves all six platform callbacks. Each callback looks up its owner through the
	 * weak reference and drops the event once that reference is cleared. Events are forwarded
	 * under the owner's method names: prepared goes to onSeekComplete, seek-complete to onStarted,
	 * and completion to onStopped.
	 */
	static final class PlayerListener implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
			OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener {

		WeakReference<SystemMediaPlayer> playerRef;
		PlayerListener(SystemMediaPlayer player) {
			final StringBuilder tag = new StringBuilder();
			// Each listener takes the next number from the static counter for its log tag, so the
			// first tag is ucmedia@1.
			tag.append("ucmedia").append('@').append(instanceCounter++);
			this.tag = tag.toString();
			playerRef = new WeakReference<>(player);
		}

		private static int instanceCounter = 1;

		private final String tag;

		@Override
		protected final void finalize() throws Throwable {
			super.finalize();
			Logger.verbose(tag, "finalize");
		}

		@Override
		public final void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
			SystemMediaPlayer player = playerRef.get();
			if (player == null) {
				return;
			}
			player.onBufferingUpdate(player, percent);
		}

		@Override
		public final void onCompletion(android.media.MediaPlayer mp) {
			SystemMediaPlayer player = playerRef.get();
			if (player == null) {
				return;
			}
			player.onStopped(player);
		}

		@Override
		public final boolean onError(android.media.MediaPlayer mp, int what, int extra) {
			SystemMediaPlayer player = playerRef.get();
			if (player == null) {
				Logger.verbose(tag, "ignore onError message(I have released) - " + PlayerErrors.describe(what, extra));
				// Returning true reports the error as handled, so the platform player does not go
				// on to call onCompletion for it.
				return true;
			}
			return player.onError(player, what, extra);
		}

		@Override
		public final void onPrepared(android.media.MediaPlayer mp) {
			SystemMediaPlayer player = playerRef.get();
			if (player == null) {
				Logger.verbose(tag, "ignore onPrepared message, I had released!");
				return;
			}
			player.onSeekComplete(player);
		}

		@Override
		public final void onSeekComplete(android.media.MediaPlayer mp) {
			SystemMediaPlayer player = playerRef.get();
			if (player == null) {
				return;
			}
			player.onStarted(player);
		}

		@Override
		public final void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
			SystemMediaPlayer player = playerRef.get();
			if (player == null) {
				return;
			}
			// The size is read back from the platform player rather than taken from the callback
			// arguments.
			player.onVideoSizeChanged(player, mp.getVideoWidth(), mp.getVideoHeight());
		}

	}
	/**
	 * Releases platform players on a dedicated minimum-priority HandlerThread. The handler is
	 * built once when the class loads and stays null if the thread cannot be created, in which
	 * case callers release synchronously.
	 */
	static class AsyncReleaseHandler extends Handler {

		static String tag = "ucmedia.SystemMediaPlayer.AsyncRelease";


		static final AsyncReleaseHandler handler = createHandler();
		static void releaseMediaPlayer(android.media.MediaPlayer mp, boolean async) {
			Logger.verbose(tag, new StringBuilder().append("release(").append(mp).append(") ")
					.append(async ? "async" : "sync").append(" ...").toString());
			try {
				// The surface is detached first; failures in this step or in release are only
				// logged, so release is still attempted.
				mp.setSurface(null);
			} catch (Throwable e) {
				Logger.warn(tag, new StringBuilder().append(mp).append(" setSurface exception").toString(), e);
			}
			// Wakes the caller waiting in releasePlayer once the surface is detached, before the
			// release call itself; the sync path has no waiter.
			if (async) {
				synchronized (AsyncReleaseHandler.class) {
					AsyncReleaseHandler.class.notify();
				}
			}
			try {
				mp.release();
			} catch (Throwable e) {
				Logger.warn(tag, new StringBuilder().append(mp).append(" release exception").toString(), e);
			}
			Logger.verbose(tag, new StringBuilder().append("release(").append(mp).append(") done").toString());
		}

		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 carrying a platform player is handled, which is the message
			// releasePlayer sends.
			if (msg.what == 1 && msg.obj instanceof android.media.MediaPlayer) {
				releaseMediaPlayer((android.media.MediaPlayer) msg.obj, true);
			}
		}

		private static AsyncReleaseHandler createHandler() {
			try {
				HandlerThread thread = new HandlerThread(tag);
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
				// getLooper blocks until the started thread has prepared its looper, so the
				// handler is bound to that thread.
				return new AsyncReleaseHandler(thread.getLooper());
			} catch (Throwable tr) {
				Logger.warn(tag, "create HandlerThread for async release MediaPlayer exception", tr);
			}
			return null;
		}

		private AsyncReleaseHandler(Looper looper) {
			super(looper);
		}

	}
	/**
	 * 数据源打开者接口。
	 * @see DefaultDataSourceOpener
	 * @see HeaderDataSourceOpener
	 */
	interface DataSourceOpener {
		/**
		 * 指定的 {@link MediaSource} 是否被当前对象接受。如果被接受，调用 {@link #setDataSource} 设置数据源。
		 * @param source MediaSource 对象
		 * @return true：接受，false：不接受
		 */
		boolean accepts(MediaSource source);

		/**
		 * 设置该 MediaPlayer 的数据源。
		 * @param player 目标 MediaPlayer
		 * @param context 应用程序上下文
		 * @param source MediaSource 对象
		 * @throws IOException 必要时直接抛出 IOException
		 */
		void setDataSource(android.media.MediaPlayer player, Context context, MediaSource source) throws IOException;
	}
	/**
	 * 将 Referer 请求头并入 User-Agent 请求头后设置 uri 数据源。
	 */
	static final class HeaderDataSourceOpener implements DataSourceOpener {

		/**
		 * Created lazily in onError, where its identity is compared to tell whether the retry
		 * opener is already in use.
		 */
		static HeaderDataSourceOpener instance;

		static boolean hasHeaders(MediaSource source) {
			return source != null
					&& source.mediaUri != null
					&& source.headers != null
					&& !source.headers.isEmpty()
					&& source.headers.containsKey("User-Agent")
					&& source.headers.containsKey("Referer");
		}

		@Override
		public final boolean accepts(MediaSource source) {
			return hasHeaders(source);
		}

		@Override
		public final void setDataSource(android.media.MediaPlayer player, Context context, MediaSource source) throws IOException {
			Map<String,String> headers = source.headers;
			// The source's own map is left untouched by working on a copy. Referer is folded into
			// the User-Agent value after a CRLF and then removed, so User-Agent X with Referer R
			// becomes one User-Agent "X\r\nReferer: R".
			if (headers.containsKey("Referer") && headers.containsKey("User-Agent")) {
				headers = new HashMap<>(headers);
				headers.put("User-Agent", new StringBuffer(headers.get("User-Agent")).append("\r\nReferer: ").append(headers.get("Referer")).toString());
				headers.remove("Referer");
			}
			player.setDataSource(context, source.mediaUri, headers);
		}
	}

	static final class DefaultDataSourceOpener implements DataSourceOpener {

		static DefaultDataSourceOpener INSTANCE = new DefaultDataSourceOpener();

		private DefaultDataSourceOpener() {}

		@Override
		public final void setDataSource(android.media.MediaPlayer player, Context context, MediaSource source) throws IOException {
			// A uri source uses the headers overload only when headers are non-empty; a source
			// without a uri is opened from its file descriptor with offset and length.
			if (source.mediaUri != null) {
				if (source.headers == null || source.headers.isEmpty()) {
					player.setDataSource(context, source.mediaUri);
				} else {
					Map<String,String> headers = source.headers;
					player.setDataSource(context, source.mediaUri, headers);
				}
			} else {
				player.setDataSource(source.fileDescriptor.getFileDescriptor(), source.offset, source.length);
			}
		}

		@Override
		public final boolean accepts(MediaSource source) {
			// Accepts every source, which makes it the fallback whenever another opener declines.
			return true;
		}

	}
	private android.media.MediaPlayer mediaPlayer;
	private SystemMediaPlayer.PlayerListener playerListener;
	/**
	 * Playback position kept across player recreation, with -1 meaning nothing to restore. It is
	 * set on release and seekTo, and cleared by a new data source and by onStarted.
	 */
	private int savedPosition = -1;

	private SystemMediaPlayer.DataSourceOpener dataSourceOpener;
	/**
	 * 创建实例。
	 * @param config 播放器配置
	 */
	public SystemMediaPlayer(PlayerConfig config) {
		super(config.playerId, config.surfaceManaged);
		playerType = 2;
		// New players start with the opener that accepts every source.
		dataSourceOpener = SystemMediaPlayer.DefaultDataSourceOpener.INSTANCE;
		createPlayer();
	}

	private void createPlayer() {
		Logger.verbose("ucmedia", "createImpl");
		mediaPlayer = new android.media.MediaPlayer();
		// Every callback is routed to one new PlayerListener bound to this instance.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		playerListener = new PlayerListener(this);
		mediaPlayer.setOnPreparedListener(playerListener);
		mediaPlayer.setOnCompletionListener(playerListener);
		mediaPlayer.setOnBufferingUpdateListener(playerListener);
		mediaPlayer.setOnSeekCompleteListener(playerListener);
		mediaPlayer.setOnVideoSizeChangedListener(playerListener);
		mediaPlayer.setOnErrorListener(playerListener);
	}

	private void releasePlayer() {
		if (mediaPlayer == null) {
			return;
		}
		// The position is saved only when the player is prepared and the position is positive, so
		// a player released at 0 leaves savedPosition unchanged.
		if (prepared) {
			int pos = mediaPlayer.getCurrentPosition();
			if (pos > 0) {
				savedPosition = pos;
				Logger.verbose("ucmedia", "release MediaPlayer "+mediaPlayer+" - save current position " + savedPosition);
			}
		}
		Logger.verbose("ucmedia", "release MediaPlayer "+mediaPlayer+" - state/prepared = " + MediaUtils.stateName(playbackState) + "/" + prepared);
		// Clearing the weak reference first means callbacks still queued by the old player are
		// dropped.
		playerListener.playerRef.clear();
		playerListener = null;
		final android.media.MediaPlayer mp = mediaPlayer;
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					mp.pause();
				}
			} catch (Throwable e) {

			}
			// Listeners are detached with errors ignored, so a player in a bad state still reaches
			// release.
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
			if (AsyncReleaseHandler.handler != null) {
				// 交给释放线程处理，最多等待 2 秒
				synchronized (AsyncReleaseHandler.class) {
					// The message is sent while the class lock is held, so the release thread's
					// notify cannot run before this wait begins. wait releases the lock and
					// returns on notify or after 2000 ms.
					AsyncReleaseHandler.handler.obtainMessage(1, mp).sendToTarget();
					try {
						AsyncReleaseHandler.class.wait(2000);
					} catch (Throwable e) {
						Logger.warn(AsyncReleaseHandler.tag, "async release MediaPlayer exception", e);
					}
				}
			} else {
				AsyncReleaseHandler.releaseMediaPlayer(mp, false);
			}
		}
		// prepared stays false until the next platform player reports preparation.
		mediaPlayer = null;
		prepared = false;
	}

	/**
	 * 释放当前 MediaPlayer 资源，并保存当前的播放位置。
	 */
	@Override
	public final void start() {
		super.start();
		releasePlayer();
	}

	@Override
	public final void setSurface(Surface surface) {
		// With a managed surface, surface changes are ignored here.
		if (surfaceManaged) return;
		if (!isSameSurface(this.surface, surface)) {
			super.setSurface(surface);
			// Swapping away from a set surface on a player in state 4 or 5 releases it and saves
			// the position; a player in state 5 first gets onPrepared.
			if (this.surface != null && mediaPlayer != null && playbackState >= 4) {
				if (playbackState == 5) {
					onPrepared(this);
				}
				releasePlayer();
			}
			this.surface = surface;
			if (this.surface != null) {
				// A new platform player is created and reopened on the stored source. prepareAsync
				// runs only when state is 3 or higher, and an exception while opening returns
				// without preparing.
				if (mediaPlayer == null) {
					createPlayer();
					if (dataSource != null && dataSource.isValid()) {
						if (playbackState == 5) {
							onCompletion(this);
						}
						try {
							applyDataSource(context, dataSource);
						} catch (Throwable tr) {
							return;
						}
						if (playbackState < 3) {
							return;
						}
						Logger.verbose("ucmedia", "surface ready - prepareAsync");
						mediaPlayer.prepareAsync();
					}
				} else {
					// An existing player receives the surface only once prepared; before that,
					// onSeekComplete attaches it after preparation.
					if (prepared) {
						mediaPlayer.setSurface(this.surface);
					}
					restorePlayback();
				}
			}
		}
	}

	/**
	 * Runs once a prepared player should resume. It seeks back to savedPosition when that lies
	 * within 0..duration, so with duration -1 no seek happens. It then starts the player if state
	 * is 5 and pauses it otherwise.
	 */
	private void restorePlayback() {
		String reason = null;
		if (!prepared) {
			if (playbackState >= 4) {
				reason = "can't restore playback because of not prepared";
				Logger.verbose("ucmedia", reason);
			}
			return;
		}
		if (surfaceManaged || surface != null) {
			if (savedPosition >= 0 && savedPosition <= duration) {
				Logger.verbose("ucmedia", "restore playback - seekTo " + savedPosition);
				mediaPlayer.seekTo(savedPosition);
			}
		}
		if (playbackState == 5) {
			boolean canStart;
			if (canStart = (surfaceManaged || surface != null)) {
				Logger.verbose("ucmedia", "restore playback");
				mediaPlayer.start();
				return;
			} else {
				reason = "can't restore playback because of surface not ready";
				Logger.verbose("ucmedia", reason);
			}
			if (!canStart) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
		} else {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	@Override
	public final void prepare() {
		super.prepare();
		if (mediaPlayer != null) {
			// Without a platform player nothing is prepared here; setSurface calls prepareAsync
			// later when it creates one and state is 3 or higher.
			mediaPlayer.prepareAsync();
		}
	}

	@Override
	protected final int computePosition() {
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public final void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	@Override
	public final void pause() {
		// After tryStart, the platform player is started only when it is prepared and a surface
		// exists or is managed.
		if (tryStart()) {
			if (mediaPlayer != null && prepared) {
				if (surfaceManaged || surface != null) {
					mediaPlayer.start();
				}
			}
		}
	}

	@Override
	public final void stop() {
		// The platform player is paused only when prepared, with a surface, and actually playing;
		// the base stop runs in every case.
		if (mediaPlayer != null && prepared) {
			if (surfaceManaged || surface != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					Logger.verbose("ucmedia", "MediaPlayer isn't playing, pause ignored");
				}
			}
		}
		super.stop();
	}

	@Override
	public final void seekTo(long want) {
		// The request is stored first, so restorePlayback can apply it later if the player is
		// missing, unprepared or lacks a surface.
		savedPosition = (int) want;
		if (mediaPlayer != null) {
			if (prepared) {
				if (surfaceManaged || surface != null) {
					// Out-of-range positions are logged and not sent; with duration -1, every
					// position fails this check.
					if (savedPosition >= 0 && savedPosition <= duration) {
						Logger.verbose("ucmedia", "seekTo " + savedPosition + "/" + currentPosition + "/" + duration);
						mediaPlayer.seekTo(savedPosition);
					} else {
						Logger.log(Log.WARN, "ucmedia", "invalid seekTo position " + savedPosition + "/" + duration);
					}
					return;
				} else {
					Logger.verbose("ucmedia", "seekTo " + savedPosition + " pending - surface not ready");
				}
			} else {
				Logger.verbose("ucmedia", "seekTo " + savedPosition + " pending - not prepared");
			}
		} else {
			Logger.verbose("ucmedia", "seekTo " + savedPosition + " pending - surface not ready");
		}
	}

	/**
	 * 设置数据源，可以是从 uri，或从文件描述符。
	 */
	@Override
	public final void setDataSource(Context context, MediaSource source) throws IOException {
		// An opener that declines the new source is replaced by the default one, so the opener
		// chosen in onError is kept only while the new source still carries both headers.
		if (!dataSourceOpener.accepts(source)) {
			dataSourceOpener = DefaultDataSourceOpener.INSTANCE;
		}
		applyDataSource(context, source);
		// Reset after opening so a new source does not resume at the previous source's position.
		savedPosition = -1;
		super.setDataSource(context, source);
	}

	private void applyDataSource(Context context, MediaSource source) throws IOException {
		// Without a platform player the source is only recorded by the base class; setSurface
		// opens it when it creates a player.
		if (mediaPlayer == null) {
			return;
		}
		Logger.verbose("ucmedia", new StringBuilder("setDataSource ").append(source).toString());
		dataSourceOpener.setDataSource(mediaPlayer, context, source);
	}

	@Override
	public final Object callExtra(String methodName, Object arg) {
		// Only setPlaybackRate is handled, and only on API 23 or later with a Double argument; the
		// rate is applied as speed through PlaybackParams. null is returned in every case.
		if ("setPlaybackRate".equals(methodName)) {
			if (Build.VERSION.SDK_INT >= 23) {
				if (arg instanceof Double && mediaPlayer != null) {
					final double rate = (Double) arg;
					try {
						Logger.verbose("ucmedia", "setPlaybackRate to "+rate);
						PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
						playbackParams = playbackParams.setSpeed((float) rate);
						mediaPlayer.setPlaybackParams(playbackParams);
					} catch (Throwable t) {
						Logger.error("ucmedia", "setPlaybackRate to " + rate + " exception", t);
					}
				}
			} else {
				Logger.log(Log.ERROR, "ucmedia", methodName+" is not supported under 6.0");
			}
		}
		return null;
	}

	/**
	 *  onError 时尝试重新打开数据源：在 5.0 以下系统中，带有 User-Agent 与 Referer 请求头的 uri 数据源
	 *  出现 (1, -1004) 错误时，改用 {@link HeaderDataSourceOpener} 重新打开。
	 */
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		HeaderDataSourceOpener dataSourceOpener = null;
		// Besides the documented conditions, the player must be in state 3, unprepared, and not
		// already using the header opener, so a second failure with that opener falls through.
		if (what == android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == -1004) {
			if (playbackState == 3 && !prepared &&
					!(this.dataSourceOpener == HeaderDataSourceOpener.instance)) {
				MediaSource ms = dataSource;
				if (Build.VERSION.SDK_INT < 21 && HeaderDataSourceOpener.hasHeaders(ms)) {
					if (HeaderDataSourceOpener.instance == null) {
						HeaderDataSourceOpener.instance = new HeaderDataSourceOpener();
					}
					dataSourceOpener = HeaderDataSourceOpener.instance;
				}
				if (dataSourceOpener != null) {
					Logger.log(Log.ERROR, "ucmedia", "onError(1, -1004): " +
							"File or network related operation errors. Use the IOErrorMediaPlayerOpener to open media");
				}
			}
		}
		// After a successful reopen the error is reported handled and the base class never sees
		// it; any exception falls through to the normal error path.
		if (dataSourceOpener != null) {
			this.dataSourceOpener = dataSourceOpener;
			try {
				releasePlayer();
				createPlayer();
				applyDataSource(context, dataSource);
				mediaPlayer.prepareAsync();
				return true;
			} catch (Throwable t) {
				Logger.error("ucmedia", "try to open media again exception", t);
			}
		}
		// The failure path sets state -1 and resets the opener, so the next source starts with the
		// default one.
		playbackState = -1;
		this.dataSourceOpener = DefaultDataSourceOpener.INSTANCE;
		return super.onError(mp, what, extra);
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		// Reached from the platform prepared callback; the surface is attached here because
		// setSurface defers it until preparation.
		if (!surfaceManaged && surface != null) {
			mediaPlayer.setSurface(surface);
		}
		prepared = true;
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		duration = mediaPlayer.getDuration();
		// A non-positive duration, such as 0 from a stream, becomes -1, which later makes every
		// seek out of range.
		if (duration <= 0) duration = -1;
		Logger.log(Log.INFO, "ucmedia", "onPrepared - width/height/duration = " + videoWidth + "/" + videoHeight + "/" + duration);
		// A recreated player whose state is already 4 or higher resumes through restorePlayback
		// instead of reporting preparation again.
		if (playbackState >= 4) {
			restorePlayback();
			return;
		}
		playbackState = 4;
		super.onSeekComplete(this);
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		this.videoWidth = width;
		this.videoHeight = height;
		super.onVideoSizeChanged(this, width, height);
	}

	@Override
	public final void onStarted(MediaPlayer mp) {
		super.onStarted(mp);
		// Cleared after the base callback so a pending restore position is not reused once
		// playback has started.
		savedPosition = -1;
	}
}
