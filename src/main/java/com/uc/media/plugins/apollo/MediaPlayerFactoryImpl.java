/*
 * Prepares the native player and hands out players once it is ready. init resolves the plugin
 * directory through PluginConfig, requires libu3player.so and libffmpeg.so there, sets the global
 * library path, runs MediaPlayer.globalInitialization and applies any configured global options;
 * only full success sets mValid. createPlayer returns null until then, and also for app asset or
 * resource URLs and a few file extensions so other players take them. isTypeSupported and
 * isMediaSupported report true for any input.
 */
package com.uc.media.plugins.apollo;

import android.content.Context;
import android.net.Uri;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.Apollo.Global;
import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.player.plugin.api.MediaControllerApi;
import com.uc.player.plugin.api.MediaPlayerApi;
import com.uc.player.plugin.api.PlayerSettings;
import com.uc.media.plugins.apollo.adapter.PluginConfig;
import com.uc.media.plugins.apollo.adapter.ReflectConfig;

import java.io.File;
import java.util.Map;

/**
 * Apollo实现的播放器工厂
 */
class MediaPlayerFactoryImpl {

    private static final String TAG = "ApolloMediaPlayerFactory";
    private PlayerSettings mSettings;
    /**
     * Set only at the end of a successful init; no path here resets it to false.
     */
    private boolean mValid = false;

    public boolean valid() {
        return mValid;
    }

    public void init(Context context, Object config, String soDir) {
        // Config objects of another class are wrapped in ReflectConfig so the overload below can
        // treat them as PlayerSettings.
        if (config instanceof PlayerSettings) {
            init(context, (PlayerSettings) config, soDir);
        } else {
            init(context, new ReflectConfig(config), soDir);
        }
    }

    public void init(Context context, PlayerSettings config, String soDir) {
        // Stored even when init later fails, and shared by every player created afterwards.
        mSettings = config;
        PluginConfig pluginConfig = PluginConfig.parse(context, soDir);
        if (pluginConfig.soDir == null
                || pluginConfig.soDir.length() == 0) {
            return;
        }
        // Both libraries must exist; the first missing file ends init with mValid unchanged.
        String[] filenames = {"libu3player.so", "libffmpeg.so"};
        for (String filename : filenames) {
            File file = new File(pluginConfig.soDir, filename);
            if (!file.exists()) {
                new StringBuilder("init failed: file ")
                        .append("is not exists")
                        .append(" - ")
                        .append(file.getAbsolutePath());
                return;
            }
        }

        // Both global settings are applied before globalInitialization is called.
        Apollo.setLoadLibraryFromAppLibPath(false);
        Global.gApolloSoPath = pluginConfig.soDir;
        // Options are applied only after global initialisation succeeds; if it returns false
        // nothing more happens and mValid stays false.
        if (MediaPlayer.globalInitialization(context)) {
            if (pluginConfig.options != null
                    && !pluginConfig.options.isEmpty()) {
                for (Map.Entry<String, String> entry : pluginConfig.options.entrySet()) {
                    MediaPlayer.setGlobalOption(entry.getKey(), entry.getValue());
                }
            }
            mValid = true;
        }
    }

    public boolean isTypeSupported(String type) {
        return true;
    }

    public boolean isMediaSupported(String url) {
        return true;
    }

    public String[] typeSupports() {
        return null;
    }

    public MediaPlayerApi create(int flags, Context context, String type,
                                      boolean headerDisabled, boolean error, String url) {
        return createPlayer(flags, context, type, headerDisabled, error, url);
    }

    public MediaPlayerImpl createPlayer(int flags, Context context, String type,
                                      boolean headerDisabled, boolean error, String url) {
        // A caller-reported error always blocks creation, even once init has succeeded.
        if (!mValid || error) {
            return null;
        }
        if (url != null) {
            if (url.startsWith("file:///android_asset/")
                    || url.startsWith("android.resource://")) {
                return null;
            }

            // Extensions listed here are left to other players
            String path = Uri.parse(url).getPath();
            // Uri.getPath excludes query and fragment, so "a.flac?x=1" still yields the extension.
            int idx = path == null ? -1 : path.lastIndexOf(".");
            // A dot as the final character counts as no extension.
            if (idx != -1 && idx < path.length() - 1) {
                // The trailing dot makes contains match a whole entry: "/a/song.flac" gives
                // ".flac.", which occurs in the list, while ".fla." does not. Matching is
                // case-sensitive, so ".FLAC." is not excluded.
                String ext = path.substring(idx) + ".";
                if (".webm.flac.au.midi.ape.".contains(ext)){
                    return null;
                }
            }
        }

        // Any Throwable from construction, including linkage errors, yields null instead of
        // propagating.
        try {
            return new MediaPlayerImpl(context, mSettings);
        } catch (Throwable e) {
            return null;
        }
    }

    public MediaControllerApi createMediaController(int flags, Context context) {
        return null;
    }


    public String playerName() {
        return "ApolloMediaPlayer";
    }

    @Override
    public String toString() {
        return TAG;
    }

    public boolean mediaControllerOnlyForSelfPlayer() {
        return false;
    }

}
