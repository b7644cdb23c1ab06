/*
 * Adapts a plain object to the player API by reflection. Every command goes through the target's
 * execute(String, int, int, Object) method as a string command id plus two ints and an object.
 * Events come back through an anonymous listener object handed to the target's setListener. Its
 * onMessage maps event names onto the base class callbacks and updates the shared prepared,
 * duration and video size fields. The constructor throws if execute cannot be found, and all later
 * command methods reuse that one cached Method.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.uc.media.MediaPlayer;
import com.uc.media.MediaSource;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.media.util.Logger;
import com.uc.media.util.Reflection;

import java.io.IOException;
import java.lang.reflect.Method;

class ReflectiveMediaPlayer extends AbstractMediaPlayer {

	private Object target;
	private Method executeMethod;
	/**
	 * The target receives this object through setListener, and onMessage is annotated so it stays
	 * reachable at runtime; the meaning of arg1, arg2 and obj depends on the event name.
	 */
	private Object listener = new Object() {

		@KeepForRuntime
		public void onMessage(String event, final int arg1, final int arg2, Object obj) {
			switch (event) {
			case "onCompletion":
				onStopped(ReflectiveMediaPlayer.this);
				return;
			case "onError":
				onError(ReflectiveMediaPlayer.this, arg1, arg2);
				return;
			case "onPrepared":
				// Preparation sets state 4 and prepared, and arg1 is taken as the duration; a zero
				// or negative value is stored as -1, so arg1 = 0 gives duration -1. The event then
				// goes on through onSeekComplete.
				playbackState = 4;
				prepared = true;

				duration = arg1;
				if (duration <= 0) duration = -1;
				Logger.log(Log.INFO, "ucmedia",
						"onPrepared - width/height/duration = " + videoWidth + "/" + videoHeight + "/" + duration);
				onSeekComplete(ReflectiveMediaPlayer.this);
				return;
			case "onSeekComplete":
				onStarted(ReflectiveMediaPlayer.this);
				return;
			case "onVideoSizeChanged":
				// The size fields are written before the callback so anything reading videoWidth
				// or videoHeight inside it sees the new values.
				videoWidth = arg1;
				videoHeight = arg2;
				onVideoSizeChanged(ReflectiveMediaPlayer.this, arg1, arg2);
				return;
			case "onBufferingUpdate":
				onBufferingUpdate(ReflectiveMediaPlayer.this,arg1);
				return;
			default:
				// Any event name not listed above falls through to onInfo with the name and all
				// three arguments.
				onInfo(ReflectiveMediaPlayer.this, event, arg1, arg2, obj);
				return;
			}
		}

	};



	ReflectiveMediaPlayer(int type, boolean noSurface, Object target) {
		super(type, noSurface);
		assert !(target instanceof MediaPlayer);
		// The target's class name selects playerType 5 for that one factory class and 7 for every
		// other class.
		if (target.getClass().getName().equals("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl")) {
			this.playerType = 5;
		} else {
			this.playerType = 7;
		}
		this.target = target;
		// execute is looked up once with the exact (String, int, int, Object) signature and reused
		// by every command method below.
		executeMethod = this.target == null ? null : Reflection.getMethod(this.target.getClass(), "execute",
				new Class<?>[] { String.class, int.class, int.class, Object.class });
		if (executeMethod == null)
			throw new RuntimeException(target + " must implement Object execute(String cmdID, int arg1, int arg2, Object obj)");
		// This is the only place the listener is handed to the target, so events reach onMessage
		// only after construction succeeds.
		Reflection.callMethod(Void.class, this.target, "setListener", new Class<?>[] { Object.class },
				new Object[] { listener });
	}

	@Override
	protected final int computePosition() {
		// getCurrentPosition may come back as Integer or Long; a Long is narrowed with intValue,
		// and any other result, including null, yields 0.
		Object value = Reflection.invokeMethod(Object.class, target, executeMethod, "getCurrentPosition",
				Integer.valueOf(0), Integer.valueOf(0), null);
		if (value instanceof Integer) return (Integer) value;
		if (value instanceof Long) return ((Long) value).intValue();
		return 0;
	}


	@Override
	public final boolean isPlaying() {
		return Reflection.invokeMethod(boolean.class, target, executeMethod, "needSurface", 0, 0, null);
	}

	@Override
	public final void setSurface(Surface surface) {
		// Nothing happens when the surface is managed elsewhere or is unchanged. When a surface
		// was set and state is 5, the target is sent pause with onPrepared before the swap, and
		// start with onCompletion after it.
		if (!surfaceManaged && !isSameSurface(this.surface, surface)) {
			super.setSurface(surface);
			boolean registered = this.surface != null && playbackState == 5;
			if (registered) {
				Reflection.invokeMethod(Object.class, target, executeMethod, "pause", 0, 0, null);
				onPrepared(this);
			}
			Reflection.invokeMethod(Object.class, target, executeMethod, "setSurface", Integer.valueOf(0),
					Integer.valueOf(0), surface);
			// Stored only after the target has received the new surface, so the second state check
			// sees the new value.
			this.surface = surface;
			registered = this.surface != null && playbackState == 5;
			if (registered) {
				onCompletion(this);
				Reflection.invokeMethod(Object.class, target, executeMethod, "start", Integer.valueOf(0),
						Integer.valueOf(0), null);
			}
		}
	}

	@Override
	public final void prepare() {
		super.prepare();
		Reflection.invokeMethod(Object.class, target, executeMethod, "prepareAsync", 0, 0, null);
	}

	@Override
	public final void start() {
		super.start();
		Reflection.invokeMethod(Object.class, target, executeMethod, "release", Integer.valueOf(0),
				Integer.valueOf(0), null);
	}

	@Override
	public final void setVolume(float leftVolume, float rightVolume) {
		// Both volumes travel together in a Float array as the object argument, and the two int
		// arguments are 0.
		Reflection.invokeMethod(Object.class, target, executeMethod, "setVolume", Integer.valueOf(0),
				Integer.valueOf(0), new Float[] { leftVolume, rightVolume });
	}

	@Override
	public final void pause() {
		// tryStart decides whether anything is sent; the target then gets start only when a
		// surface exists or is managed.
		if (tryStart()) {
			if (target != null && (surfaceManaged || surface != null)) {
				Reflection.invokeMethod(Object.class, target, executeMethod, "start", Integer.valueOf(0),
						Integer.valueOf(0), null);
			}
		}
	}

	@Override
	public final void stop() {
		// The target is sent pause before the base class stop runs.
		Reflection.invokeMethod(Object.class, target, executeMethod, "pause", Integer.valueOf(0), Integer.valueOf(0),
				null);
		super.stop();
	}

	@Override
	public final void seekTo(long want) {
		// Seeks closer than 500 to the current position are not sent to the target; for example
		// want 10200 at position 10000 gives delta 200, so a SeekCompleteRunnable is posted
		// instead.
		long delta = want - currentPosition;
		if (Math.abs(delta) >= 500L) {
			Logger.verbose("ucmedia", "seekTo " + want + "/" + currentPosition + "/" + duration);
			Reflection.invokeMethod(Object.class, target, executeMethod, "seekTo", (int) want, 0, null);
		} else {
			Logger.log(Log.WARN, "ucmedia", "seekTo was ignored - want/current " + want + "/" + currentPosition);
			// Posting runs the callback after seekTo has returned, on the looper of the calling
			// thread, which new Handler() requires that thread to have.
			new Handler().post(new SeekCompleteRunnable(this));
		}
	}

	@Override
	public final void setDataSource(Context context, MediaSource media) throws IOException {
		Logger.log(Log.INFO, "ucmedia", "setDataSource - " + media);
		// A uri source passes context, uri and headers (null when absent) in an Object array;
		// otherwise the file descriptor is sent with offset and length boxed as Longs.
		if (media.mediaUri != null) {
			if (media.headers != null) {
				Reflection.invokeMethod(Object.class, target, executeMethod, "setDataSource", 0, 0,
						new Object[] { context, media.mediaUri, media.headers });
			} else {
				Reflection.invokeMethod(Object.class, target, executeMethod, "setDataSource", 0, 0,
						new Object[] { context, media.mediaUri, null });
			}
		} else {
			Reflection.invokeMethod(Object.class, target, executeMethod, "setDataSource", 0, 0,
					new Object[] { media.fileDescriptor.getFileDescriptor(), Long.valueOf(media.offset),
							Long.valueOf(media.length) });
		}
		// The base setDataSource runs only after the target has been given the source.
		super.setDataSource(context, media);
	}

	@Override
	public final Object callExtra(String methodName, Object arg) {
		// Any method name is passed straight through as the command id, with arg as the object,
		// and the target's result is returned unchanged.
		return Reflection.invokeMethod(Object.class, target, executeMethod, methodName, 0, 0, arg);
	}

}
