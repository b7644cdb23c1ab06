/*
 * Stand-in for the UC crash SDK (not served): keeps the version, header info, cached info and custom
 * logs in memory for reading back; it installs no crash handler, runs no crash host and uploads nothing.
 */
package com.uc.crashsdk.export;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashApi {

    private static final String TAG = "CrashApi";
    private static final int DEFAULT_CACHED_CAPACITY = 32;
    private static volatile CrashApi sInstance;

    private final Context mContext;
    private final String mAppId;
    private final boolean mDebug;
    private VersionInfo mVersionInfo = new VersionInfo();
    private boolean mForeground;
    private final Map<String, String> mHeaderInfo = new LinkedHashMap<>();
    private final Map<String, CachedInfo> mCachedInfo = new LinkedHashMap<>();
    private final List<String> mCustomLogs = new ArrayList<>();

    private static final class CachedInfo {
        final int capacity;
        final int type;
        final List<String> items = new ArrayList<>();

        CachedInfo(int capacity, int type) {
            this.capacity = capacity > 0 ? capacity : DEFAULT_CACHED_CAPACITY;
            this.type = type;
        }
    }

    private CrashApi(Context context, String appId, boolean debug) {
        mContext = context;
        mAppId = appId;
        mDebug = debug;
    }

    /** Made once; later calls return the first instance. */
    public static synchronized CrashApi createInstanceEx(Context context, String appId, boolean debug) {
        if (sInstance == null) {
            sInstance = new CrashApi(context, appId, debug);
        }
        return sInstance;
    }

    /** Null until createInstanceEx has run. */
    public static CrashApi getInstance() {
        return sInstance;
    }

    public synchronized void updateVersionInfo(VersionInfo versionInfo) {
        mVersionInfo = new VersionInfo(versionInfo);
    }

    public synchronized VersionInfo getVersionInfo() {
        return new VersionInfo(mVersionInfo);
    }

    public synchronized void addHeaderInfo(String itemName, String itemValue) {
        if (itemName != null) {
            mHeaderInfo.put(itemName, itemValue);
        }
    }

    public synchronized Map<String, String> getHeaderInfo() {
        return new LinkedHashMap<>(mHeaderInfo);
    }

    public synchronized void setForeground(boolean foreground) {
        mForeground = foreground;
    }

    public synchronized boolean isForeground() {
        return mForeground;
    }

    /** A category keeps its latest {@code capacity} items; returns 1 when made, 0 when it already was. */
    public synchronized int createCachedInfo(String category, int capacity, int type) {
        if (category == null || mCachedInfo.containsKey(category)) {
            return 0;
        }
        mCachedInfo.put(category, new CachedInfo(capacity, type));
        return 1;
    }

    /** A category not made yet is made with the default capacity; returns the items it now holds. */
    public synchronized int addCachedInfo(String category, String data) {
        if (category == null || data == null) {
            return 0;
        }
        CachedInfo info = mCachedInfo.get(category);
        if (info == null) {
            info = new CachedInfo(DEFAULT_CACHED_CAPACITY, 0);
            mCachedInfo.put(category, info);
        }
        if (info.items.size() >= info.capacity) {
            info.items.remove(0);
        }
        info.items.add(data);
        if (mDebug) {
            Log.d(TAG, category + " " + data);
        }
        return info.items.size();
    }

    public synchronized List<String> getCachedInfo(String category) {
        CachedInfo info = mCachedInfo.get(category);
        return info == null ? new ArrayList<String>() : new ArrayList<>(info.items);
    }

    /** Kept as one log text: the category, the extra values and the body; returns 1. */
    public synchronized int generateCustomLog(StringBuffer content, String category, Bundle extra) {
        StringBuilder log = new StringBuilder();
        log.append(category);
        if (extra != null) {
            for (String key : extra.keySet()) {
                log.append('\n').append(key).append(": ").append(extra.get(key));
            }
        }
        if (content != null) {
            log.append('\n').append(content);
        }
        mCustomLogs.add(log.toString());
        Log.i(TAG, "custom log " + category);
        return 1;
    }

    public synchronized List<String> getCustomLogs() {
        return new ArrayList<>(mCustomLogs);
    }

    /** No crash host process runs here, so there is no descriptor to hand to a child process. */
    public ParcelFileDescriptor getHostFd() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }
}
