/* Stand-in for the UT analytics SDK (not served): the entry point; holds the default tracker and the app's UT settings, uploads nothing. */
package com.ut.mini;

import android.app.Application;

import com.ut.mini.core.sign.IUTRequestAuthentication;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {

    private static final UTAnalytics sInstance = new UTAnalytics();
    private static volatile boolean sWindvaneDisabled;

    private final UTTracker mDefaultTracker = new UTTracker();
    private final Map<String, String> mSessionProperties = new HashMap<>();
    private volatile boolean mAutoPageTrack = true;
    private volatile Application mApplication;
    private volatile boolean mLogEnabled;
    private volatile String mAppVersion;
    private volatile String mChannel;
    private volatile String mAppkey;

    public static UTAnalytics getInstance() {
        return sInstance;
    }

    public static void setDisableWindvane(boolean disable) {
        sWindvaneDisabled = disable;
    }

    public static boolean isWindvaneDisabled() {
        return sWindvaneDisabled;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    /** No page is tracked automatically here either way; the flag is kept for isAutoPageTrackOn. */
    public void turnOffAutoPageTrack() {
        mAutoPageTrack = false;
    }

    public boolean isAutoPageTrackOn() {
        return mAutoPageTrack;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApp) {
        mApplication = application;
        if (utApp != null) {
            mLogEnabled = utApp.isUTLogEnable();
            mAppVersion = utApp.getUTAppVersion();
            mChannel = utApp.getUTChannel();
            IUTRequestAuthentication auth = utApp.getUTRequestAuthInstance();
            mAppkey = auth == null ? null : auth.getAppkey();
        }
    }

    public void updateSessionProperties(Map<String, String> properties) {
        if (properties == null) {
            return;
        }
        synchronized (mSessionProperties) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mSessionProperties.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    Map<String, String> getSessionProperties() {
        synchronized (mSessionProperties) {
            return new HashMap<>(mSessionProperties);
        }
    }

    boolean isLogEnabled() {
        return mLogEnabled;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getAppkey() {
        return mAppkey;
    }
}
