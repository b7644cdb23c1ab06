/*
 * Chooses and builds a player backend. createPlayer picks a type from config or the URI.
 * createPlayerForType resolves that type to a library type, builds the matching backend, and falls
 * back to SystemMediaPlayer when none results. Every returned backend gets setSourceInfo with a
 * code and message telling which branch ran.
 */
package com.uc.apollo.media.impl;

import android.net.Uri;

import com.uc.apollo.device.DeviceSupport;
import com.uc.apollo.media.PlayerTypeResolver;
import com.uc.apollo.media.PlayerTypes;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.base.PlaybackClock;
import com.uc.apollo.media.service.BpMediaPlayerService;

/**
 * Picks a backend implementation for a URI and records on it which path produced it.
 */
public final class MediaPlayerFactory {

    public static MediaPlayerBackend createPlayer(Uri uri, int domID, boolean bForceCreate) {
        // Returns null while Config is invalid, so callers must handle a null backend.
        if (!Config.valid()) {
            return null;
        }

        // When the player service is enabled, type 4 overrides the type derived from the URI.
        int type = Config.mediaPlayerServiceEnable()
                ? 4
                : PlaybackClock.getPlayerType(uri);
        // domID is passed unchanged to whichever backend is created.
        return createPlayerForType(uri, domID, type);
    }

    public static MediaPlayerBackend createPlayerForType(Uri uri, int domID, int type) {
        // Diagnostic text, left empty unless the APOLLO branch fails.
        String msg = "";
        int i = 2;
        MediaPlayerBackend _player = null;

        if (!Config.valid()) {
            // Checked again because this method can be called directly, bypassing createPlayer.
            return null;
        }

        // Restricted devices never get type 5; they fall back to type 2.
        if (DeviceSupport.isRestrictedDevice() && type == PlayerTypes.APOLLO) {
            type = PlayerTypes.SYSTEM;
        }

        // The branch is chosen by the resolved type, not the requested one.
        int libType = PlayerTypeResolver.resolve(type);
        switch (libType) {
            case PlayerTypes.EMULATOR:
                i = 5;
                _player = MediaPlayerEmulator.create(domID);
                break;
            case PlayerTypes.SERVICE:
                i = 7;
                _player = BpMediaPlayerService.createPlayer(uri, domID);
                break;
            case PlayerTypes.MSE:
                i = 11;
                _player = MseMediaPlayer.create(domID);
                break;
            case PlayerTypes.APOLLO:
                // When option 3 is set, this path is skipped with code 1 and falls through to the
                // fallback below.
                if (!Config.get(3, false)) {
                    try {
                        int errorCode = 0;
                        if (ApolloLibChecker.valid()) {
                            // When the library checks out, errorCode stays 0 and becomes the
                            // recorded code.
                            _player = MediaState.create(domID);
                        }
                        else {
                            // The checker's load code and diagnostic become the recorded code and
                            // message.
                            errorCode = ApolloLibChecker.getLoadCode();
                            msg = ApolloLibChecker.getDiagnostic();
                        }
                        i = errorCode;
                    } catch (Throwable th) {
                        // On a throw, the code keeps its initial 2 and the message joins the
                        // throwable's message and cause.
                        msg = th.getMessage() + ";" + th.getCause();
                    }
                } else {
                    i = 1;
                }
                break;
            case PlayerTypes.REMOTE:
                i = 13;
                _player = RemoteMediaPlayer.create(domID);
                break;
            default:
                // Unknown library types record 9 and go straight to the system player.
                i = 9;
                break;
        }

        // Any path that produced no player falls back to SystemMediaPlayer. The code recorded then
        // still names the path that failed.
        if (_player == null) {
            _player = SystemMediaPlayer.create(domID);
        }

        _player.setSourceInfo(i, msg);
        return _player;
    }
}
