// Stand-in for the Apollo SDK's player config (com.uc.apollo.media.base.Config; Apollo media SDK, not served):
// the switches the players read, from the app's Apollo options (Settings.setOption by number,
// Settings.setGlobalOption by name), and the remote player service's setup. The service runs Apollo's native core
// in its own process; without that core (this host has none) the service is off and players are made in-process.
package com.uc.apollo.media.base;

import android.content.Context;

import com.uc.apollo.Initializer;
import com.uc.apollo.Settings;
import com.uc.apollo.impl.NativeLoader;
import com.uc.apollo.media.service.BpMediaPlayerService;

public final class Config {
    private static final Settings.DexInfo sDexInfo = new Settings.DexInfo();

    private Config() {
    }

    /** Apollo was given its context (Initializer.init): players can be made. */
    public static boolean valid() {
        return Settings.getContext() != null;
    }

    public static Context getContext() {
        return Settings.getContext();
    }

    /** A numbered option as a switch: "true" or "1" is on, "false" or "0" off, anything else the default. */
    public static boolean get(int key, boolean defaultValue) {
        return flag(Settings.getOption(key), defaultValue);
    }

    private static boolean flag(String value, boolean defaultValue) {
        if ("true".equals(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equals(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    /** Whether the system player is released and made again, instead of retargeted, when its surface changes. */
    public static boolean shouldResetSystemMediaPlayerBeforeChangeSurface() {
        return "true".equals(Settings.getGlobalOption("rw.global.reset_system_player_on_surface_change"));
    }

    /** Whether a player takes the audio focus itself when it starts sound (on by default). */
    public static boolean shouldUseDefaultAudioFocusChangeListener() {
        return flag(Settings.getGlobalOption("use_default_audiofocus_change_listener"), true);
    }

    /** Whether a short loss of the audio focus pauses playback (on by default). */
    public static boolean shouldPausePlayWhenAudioFocusLossTransient() {
        return flag(Settings.getGlobalOption("pause_play_when_audiofocus_loss_transient"), true);
    }

    /** Whether players behave as the system player does (no buffering-progress loop of their own). */
    public static boolean shouldCompatibleWithSystemMediaPlayer() {
        return flag(Settings.getGlobalOption("compatible_with_system_media_player"), false);
    }

    /** Players live in the remote service when the app asked for it and the native core it runs is there. */
    public static boolean mediaPlayerServiceEnable() {
        return Initializer.useRemoteService() && NativeLoader.valid();
    }

    public static String getMediaPlayerServiceClassName() {
        return Initializer.getServiceName();
    }

    /** Binding the service on the calling thread instead of a new one. */
    public static boolean delayCreateMediaPlayerService() {
        return flag(Settings.getGlobalOption("delay_create_media_player_service"), false);
    }

    /** Unbinding the service two minutes after its last player is gone. */
    public static boolean shouldAutoCloseMediaPlayerSerivce() {
        return flag(Settings.getGlobalOption("auto_close_media_player_service"), false);
    }

    /** Where the SDK's own dex was loaded from (none: it is on the app's class path). */
    public static Settings.DexInfo getDexInfo() {
        return sDexInfo;
    }

    /** The kind of user the app reports to the service, as its settings provider answers it. */
    public static int getUserType() {
        return Settings.getIntValue("user_type");
    }

    public static void mediaPlayerServiceInit() {
        if (mediaPlayerServiceEnable()) {
            BpMediaPlayerService.init();
        }
    }

    public static void uninit() {
        BpMediaPlayerService.uninit();
    }
}
