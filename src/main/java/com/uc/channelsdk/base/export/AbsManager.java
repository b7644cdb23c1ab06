package com.uc.channelsdk.base.export;

import android.content.Context;

/**
 * Base of the SDK entry points: they hold the host context and take the host's package info
 * (Const keys such as "ch", "bid", "utdid").
 */
public abstract class AbsManager {

    /**
     * Pathfinder passes the application context here.
     */
    protected final Context mContext;

    public AbsManager(Context context) {
        mContext = context;
    }

    /**
     * Keys are Const names such as "ch"; values are stored as given.
     */
    public abstract void updatePackageInfo(String key, String value);

    public abstract String getPackageInfo(String key);
}
