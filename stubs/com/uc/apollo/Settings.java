// Stand-in for the Apollo SDK's global settings (com.uc.apollo.Settings): the native media library
// is not shipped, so the options and the provider are kept here for the stand-in VideoView to read;
// the library path goes to the core's Global, and the version is asked of the tree's ApolloLibChecker; the remote
// player service asks its key-value, cookie and user-agent questions through here (answered by the provider).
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

    /** Where the SDK's dex, its optimized form and its native libraries were loaded from (empty: not loaded). */
    public static final class DexInfo {
        public String dexPath;
        public String odexPath;
        public String libPath;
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

    /** A copy of the global options (handed on to the player service when it connects). */
    public static synchronized Map<String, String> getGlobalOptions() {
        return new HashMap<>(sGlobalOptions);
    }

    public static String getStringValue(String key) {
        return sProvider != null ? sProvider.getStringValue(key) : null;
    }

    public static int getIntValue(String key) {
        return sProvider != null ? sProvider.getIntValue(key) : 0;
    }

    public static float getFloatValue(String key) {
        return sProvider != null ? sProvider.getFloatValue(key) : 0f;
    }

    public static boolean getBoolValue(String key) {
        return sProvider != null && sProvider.getBoolValue(key);
    }

    public static String getCookie(Uri uri) {
        return sProvider != null ? sProvider.getCookie(uri) : null;
    }

    public static String getUserAgent(Uri uri) {
        return sProvider != null ? sProvider.getUserAgent(uri) : null;
    }

    /** The player service went away; the global options kept here are handed to it again when it reconnects. */
    public static void onServiceDisconnected() {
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
