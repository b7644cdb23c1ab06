/*
 * Base ApolloConfig that answers the cookie, user-agent and typed-value queries with empty, zero
 * or false values, and turns off the custom option and hardware decoding. Subclasses still provide
 * the image loader and listener, and may override the other defaults.
 */
package com.uc.platform.elite;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class DefaultApolloConfig implements ApolloInitializer.ApolloConfig {

    protected final Context mContext;
    public DefaultApolloConfig(Context context){
        // Storing the application context instead of the one passed in avoids keeping a
        // short-lived context such as an Activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public String getCustomOption() {
        return "";
    }

    @Override
    public boolean isHardwareAccelEnabled() {
        return false;
    }

    @Override
    public final String getCacheDir() {
        File cacheDir = mContext.getExternalFilesDir(".apolloCache");
        if (cacheDir == null) {
            cacheDir = new File("sdcard/Android/data/" + mContext.getPackageName() + "/files/.apolloCache");
        }
        return cacheDir.getAbsolutePath();
    }

    @Override
    public String getCookie(Uri uri) {
        return "";
    }

    @Override
    public String getUserAgent(Uri uri) {
        return "";
    }

    @Override
    public String getStringValue(String key) {
        return "";
    }

    @Override
    public int getIntValue(String key) {
        return 0;
    }

    @Override
    public float getFloatValue(String key) {
        return 0;
    }

    @Override
    public boolean getBoolValue(String key) {
        return false;
    }


}
