/*
 * Forwards each platform log level to the android.util.Log priority with the same letter. The tag
 * is passed unchanged, and each message goes through String.valueOf so that a null message is
 * logged as the text "null".
 */
package com.uc.platform.app.feature.platform;

import android.util.Log;

import com.uc.platform.base.log.PlatformLog;

/**
 * Writes the platform log to the Android log, one priority per level.
 */
public final class PlatformLogImpl implements PlatformLog.PlatformLogImp {
    @Override
    public void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
