/*
 * Delegates availability checks, initialization and creation to a wrapped SDK factory and wraps
 * each non-null result, turning players into MediaPlayerGlue objects and media controllers into
 * MediaControllerAdapter renderers. A null from the SDK is passed back as null.
 */
package com.uc.media.glue;

import android.content.Context;

import com.uc.media.MediaPlayer;
import com.uc.media.MediaPlayerFactory;
import com.uc.media.MediaRenderer;
import com.uc.media.Settings;
import com.uc.webview.export.media.MediaController;

/**
 * Adapts the SDK's MediaPlayerFactory to com.uc.media's, wrapping the players and controllers it
 * produces.
 */
public final class MediaPlayerFactoryGlue implements MediaPlayerFactory {
	private com.uc.webview.export.media.MediaPlayerFactory factory;

	public MediaPlayerFactoryGlue(com.uc.webview.export.media.MediaPlayerFactory factory) {
		this.factory = factory;
	}
	
	@Override
	public final String toString() {
		// String.valueOf yields "null" rather than throwing when the wrapped factory is null.
		return String.valueOf(factory);
	}

	@Override
	public final boolean isAvailable() {
		return factory.valid();
	}

	@Override
	public final void initialize(Context context, final Settings settings, String extra) {
		// The anonymous SDK Settings keeps a reference to the caller's settings, so every typed
		// lookup the SDK makes, during init or later, reads that live object with the same key and
		// default.
		factory.init(context, new com.uc.webview.export.media.Settings() {
			@Override
			public final boolean get(String key, boolean def) {
				return settings.get(key, def);
			}
			
			@Override
			public final int get(String key, int def) {
				return settings.get(key, def);
			}

			@Override
			public final float get(String key, float def) {
				return settings.get(key, def);
			}

			@Override
			public final String get(String key, String def) {
				return settings.get(key, def);
			}
		}, extra);
	}

	@Override
	public final MediaPlayer createPlayer(int type, Context context, String host, boolean quiet, boolean mute, String extra) {
		// The SDK player is created with the same arguments this method receives.
		com.uc.webview.export.media.MediaPlayer player = factory.create(type, context, host, quiet, mute, extra);
		if (player != null) {
			// The type becomes the glue's slot and quiet becomes its silent flag.
			return new MediaPlayerGlue(player, type, quiet);
		}
		return null;
	}

	@Override
	public final MediaRenderer createRenderer(int type, Context context, Object extra) {
		MediaController controller = factory.createMediaController(type, context, extra);
		if (controller != null) {
			return new MediaControllerAdapter(controller);
		}
		return null;
	}
}
