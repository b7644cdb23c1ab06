// Stand-in for the Apollo SDK's global settings (com.uc.apollo.Settings): the native media library
// is not shipped, so the options and the provider are kept here for the stand-in VideoView to read.
package com.uc.apollo;

import android.content.Context;
import android.net.Uri;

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
    private static String sApolloSoPath;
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

    public static void setApolloSoPath(String path) {
        sApolloSoPath = path;
    }

    public static String getApolloSoPath() {
        return sApolloSoPath;
    }

    /** No native library is loaded by the stand-in, so there is no version to report. */
    public static String getApolloSoVersion() {
        return null;
    }
}
