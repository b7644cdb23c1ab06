// Stand-in for the Apollo SDK's global settings (com.uc.apollo.Settings): the native media library
// is not shipped, so the options and the provider are kept here for the stand-in VideoView to read;
// the library path goes to the core's Global, and the version is asked of the tree's ApolloLibChecker.
package com.uc.apollo;

import android.content.Context;
import android.net.Uri;

import com.MelvaLor.Apollo.Global;
import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.apollo.media.impl.ApolloLibChecker;

import java.util.HashMap;
import java.util.Map;

public final class Settings {
    /** Answers the player's questions about cookies, user agent and key-value settings. */
    public interface Provider {
        String getCookie(Uri uri);

        String getUserAgent(Uri uri);

        String getStringValue(String key);

        int getIntValue(String key);

        float getFloatValue(String key);

        boolean getBoolValue(String key);
    }

    private static Provider sProvider;
    private static Context sContext;
    private static final Map<Integer, String> sOptions = new HashMap<>();
    private static final Map<String, String> sGlobalOptions = new HashMap<>();

    private Settings() {
    }

    public static void setProvider(Provider provider) {
        sProvider = provider;
    }

    public static Provider getProvider() {
        return sProvider;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized void setOption(int key, String value) {
        sOptions.put(key, value);
    }

    public static synchronized String getOption(int key) {
        return sOptions.get(key);
    }

    public static synchronized void setGlobalOption(String key, String value) {
        sGlobalOptions.put(key, value);
    }

    public static synchronized String getGlobalOption(String key) {
        return sGlobalOptions.get(key);
    }

    /** The directory the native core's library is loaded from (the core reads Global.gApolloSoPath). */
    public static void setApolloSoPath(String path) {
        Global.gApolloSoPath = path;
    }

    public static String getApolloSoPath() {
        return Global.gApolloSoPath;
    }

    /** The loaded core's version, or null when the tree's ApolloLibChecker finds no core to load. */
    public static String getApolloSoVersion() {
        return ApolloLibChecker.valid() ? MediaPlayer.getVersionString() : null;
    }
}
