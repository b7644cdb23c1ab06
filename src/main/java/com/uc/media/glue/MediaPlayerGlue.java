/*
 * Drives an SDK media player through its string command channel: each operation becomes an execute
 * call with a command name, two int arguments and an optional object, and results such as the
 * position are read back from the returned Object. Player messages arrive by name on the listener,
 * are mapped to small codes and dispatched to the AbstractMediaPlayer callbacks, which also update
 * the shared fields playbackState, prepared, duration and video size.
 */
package com.uc.media.glue;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import com.uc.media.MediaSource;
import com.uc.media.impl.AbstractMediaPlayer;
import com.uc.media.util.Logger;
import com.uc.webview.export.media.MediaPlayer;
import com.uc.webview.export.media.MediaPlayerListener;

import java.io.IOException;

final class MediaPlayerGlue extends AbstractMediaPlayer {
	private MediaPlayer player;

	/**
	 * The listener field's initializer runs before this body, so it is already non-null when
	 * registered with the player.
	 */
	MediaPlayerGlue(MediaPlayer player, int slot, boolean silent) {
		super(slot, silent);
		this.playerType = 7;
		this.player = player;
		this.player.setListener(listener);
	}
	
	@Override
	public final String toString() {
		return String.valueOf(player);
	}

	@Override
	public final int computePosition() {
		// Integer and Long results are both accepted, a Long narrowed with intValue; null or any
		// other type yields 0.
		Object result = player.execute("getCurrentPosition", 0, 0, null);
		if (result instanceof Integer) {
			return (Integer)result;
		} else if (result instanceof Long) {
			return ((Long)result).intValue();
		}
		return 0;
	}

	@Override
	public final boolean isPlaying() {
		Object result = player.execute("needSurface", 0, 0, null);
		if (result instanceof Boolean) {
			return (Boolean)result;
		}
		return true;
	}

	private MediaPlayerListener listener = new MediaPlayerListener() {
		@Override
		public final void onMessage(String name, int arg1, int arg2, Object arg3) {
			int what;
			// Names are mapped to a code first and then dispatched on it; an unrecognised name
			// gets -1 and goes to onInfo with its original name and arguments.
			switch (name) {
			case "onCompletion":
				what = 0;
				break;
			case "onError":
				what = 1;
				break;
			case "onPrepared":
				what = 2;
				break;
			case "onSeekComplete":
				what = 3;
				break;
			case "onVideoSizeChanged":
				what = 4;
				break;
			case "onBufferingUpdate":
				what = 5;
				break;
			default:
				what = -1;
				break;
			}
			switch (what) {
			case 0:
				onStopped(MediaPlayerGlue.this);
				break;
			case 1:
				onError(MediaPlayerGlue.this, arg1, arg2);
				break;
			case 2: {
				Logger.verbose("mediaperf", "MediaPlayerGlue::onPrepared");

				// A playbackState of 4 or more means onPrepared was already handled, so a repeat
				// only updates the duration: with duration 5000, a repeat carrying 5000 does
				// nothing, while one carrying 0 stores -1 and reports onDurationChanged with the
				// raw 0.
				if (MediaPlayerGlue.this.playbackState >= 4) {
					Logger.log(Log.INFO, "ucmedia", "onMessage -- repeat onPrepared");
					if (MediaPlayerGlue.this.duration == arg1) {
						break;
					}
					MediaPlayerGlue.this.duration = arg1;
					if (MediaPlayerGlue.this.duration <= 0) {
						MediaPlayerGlue.this.duration = -1; // a non-positive duration is treated as unknown
					}
					MediaPlayerGlue.this.onInfo(MediaPlayerGlue.this, "onDurationChanged", arg1, arg2, arg3);
					break;
				}
				// State 4 and the prepared flag are set before the duration is stored, so any
				// later onPrepared takes the repeat branch above.
				MediaPlayerGlue.this.playbackState = 4;
				MediaPlayerGlue.this.prepared = true;
				MediaPlayerGlue.this.duration = arg1;
				if (MediaPlayerGlue.this.duration <= 0) {
					MediaPlayerGlue.this.duration = -1; // a non-positive duration is treated as unknown
				}
				Logger.log(Log.INFO, "ucmedia", "onPrepared - width/height/duration = " + MediaPlayerGlue.this.videoWidth + "/" + MediaPlayerGlue.this.videoHeight + "/" + MediaPlayerGlue.this.duration);
				MediaPlayerGlue.this.onSeekComplete(MediaPlayerGlue.this);
				break;
			}
			case 3:
				MediaPlayerGlue.this.onStarted(MediaPlayerGlue.this);
				break;
			case 4:
				MediaPlayerGlue.this.videoWidth = arg1;
				MediaPlayerGlue.this.videoHeight = arg2;
				MediaPlayerGlue.this.onVideoSizeChanged(MediaPlayerGlue.this, arg1, arg2);
				break;
			case 5:
				MediaPlayerGlue.this.onBufferingUpdate(MediaPlayerGlue.this, arg1);
				break;
			default:
				MediaPlayerGlue.this.onInfo(MediaPlayerGlue.this, name, arg1, arg2, arg3);
				break;
			}
		}
	};
	
	@Override
	public final void setSurface(Surface surface) {
		Logger.verbose("mediaperf", "MediaPlayerGlue::setSurface");
		
		// Nothing is sent when the surface is managed elsewhere or when isSameSurface reports the
		// same surface again.
		if (this.surfaceManaged || isSameSurface(this.surface, surface)) {
			return;
		}
		
		super.setSurface(surface);

		if (this.surface != null && this.playbackState == 5) {
			player.execute("pause", 0, 0, null);
			onPrepared(this);
		}

		player.execute("setSurface", 0, 0, surface);

		this.surface = surface;
		
		if (this.surface != null && this.playbackState == 5) {
			onCompletion(this);
			player.execute("start", 0, 0, null);
		}
	}

	@Override
	public final void prepare() {
		super.prepare();
		Logger.verbose("mediaperf", "MediaPlayerGlue::prepareAsync");
		player.execute("prepareAsync", 0, 0, null);
	}

	@Override
	public final void start() {
		super.start();
		player.execute("release", 0, 0, null);
	}
	
	@Override
	public final void setVolume(float left, float right) {
		// Both channel volumes are boxed into a two-element Float array, left then right, as the
		// object argument.
		player.execute("setVolume", 0, 0, new Float[] { left, right });
	}

	@Override
	public final void pause() {
		if (!tryStart()) {
			return;
		}

		if (this.player == null || !this.surfaceManaged && this.surface == null) {
			return;
		}

		Logger.verbose("mediaperf", "MediaPlayerGlue::Start");
		player.execute("start", 0, 0, null);
	}
	
	@Override
	public final void stop() {
		player.execute("pause", 0, 0, null);
		super.stop();
	}

	@Override
	public final void seekTo(long time) {
		Logger.verbose("mediaperf", "MediaPlayerGlue::SeekTo " + time);
		// The int cast keeps only the low 32 bits of time, so values beyond Integer.MAX_VALUE do
		// not reach the player unchanged.
		player.execute("seekTo", (int)time, 0, null);
	}

	@Override
	public final void setDataSource(Context context, MediaSource source) throws IOException {
		Logger.log(Log.INFO, "ucmedia", "MediaPlayerGlue setDataSource - " + source);
		Logger.verbose("mediaperf", "setDataSource");

		// A URI source sends context, URI, headers (null when absent), page URL and title;
		// otherwise the raw descriptor is sent with offset and length, and a null fileDescriptor
		// there throws NullPointerException.
		if (source.mediaUri != null) {
			if (source.headers != null) {
				player.execute("setDataSource", 0, 0, new Object[] { context, source.mediaUri, source.headers, source.pageUrl, source.title });
			} else {
				player.execute("setDataSource", 0, 0, new Object[] { context, source.mediaUri, null, source.pageUrl, source.title });
			}
		} else {
			player.execute("setDataSource", 0, 0, new Object[] { source.fileDescriptor.getFileDescriptor(), source.offset, source.length, source.pageUrl, source.title });
		}

		// The base class is called only after the command has been sent.
		super.setDataSource(context, source);
	}

	@Override
	public final Object callExtra(String name, Object driver) {
		// Any command name passes through unchanged with driver as the object argument, and the
		// raw result is returned unconverted.
		return player.execute(name, 0, 0, driver);
	}
}
