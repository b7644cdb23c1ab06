package com.uc.ucache.base;

/**
 * Where UCache's debug lines go (UCacheGlobals.logger); UCacheLog falls back to LogUtils without one.
 */
public interface UCacheLogger {
    void logd(String tag, String msg);
}
