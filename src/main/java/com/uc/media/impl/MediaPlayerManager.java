/*
 * Keeps a static registry of players keyed by the int each player's getPlaybackState() returns, so
 * one key can hold only one player.
 */
package com.uc.media.impl;

import android.util.Log;
import android.util.SparseArray;

import com.uc.media.MediaPlayer;
import com.uc.media.util.Logger;

public final class MediaPlayerManager {
	public static SparseArray<MediaPlayer> players = new SparseArray<MediaPlayer>();

	public static void register(MediaPlayer player) {
		int identity = player.getPlaybackState();
		// A key already present is a clash: every registered player and its data source are
		// logged, then the exception is thrown and the new player is not stored.
		if (players.indexOfKey(identity) >= 0) {
			if (players.size() > 0) {
				Logger.log(Log.INFO, "ucmedia.MediaPlayerManager", "MediaPlayer list:");
				for (int i = 0; i < players.size(); i++) {
					MediaPlayer p = players.get(players.keyAt(i));
					Logger.log(Log.INFO, "ucmedia.MediaPlayerManager", " " + p + " " + p.getDataSource());
				}
			}
			throw new RuntimeException("MediaPlayer(" + player + ") already registered!");
		} else {
			players.put(identity, player);
		}
	}

}
