package com.uc.push;

import android.app.Application;
import android.content.Context;

/**
 * A vendor push channel (Xiaomi, ...) that starts once the main ACCS registration has succeeded.
 */
public abstract class ChannelBase {
    protected final String mName;
    protected String mAppId;
    protected String mAppKey;

    public ChannelBase(String name) {
        mName = name;
    }

    /**
     * Returns this, so a channel can be built and configured in one expression.
     */
    public final ChannelBase setAppInfo(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
        return this;
    }

    public abstract void init(Application application, boolean enableFileLog);

    public void onRegistered(Context context, boolean isDebug) {
        // The application context is cast to Application. isDebug becomes init's file-log switch.
        init((Application) context.getApplicationContext(), isDebug);
    }
}
