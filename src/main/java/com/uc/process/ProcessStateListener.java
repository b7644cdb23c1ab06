package com.uc.process;

/**
 * Callbacks that receive the status, time, name, flags and fallback reason of a process, followed
 * by onFinish.
 */
public interface ProcessStateListener {

    void setStatus(int code);

    void setTime(long time);

    void setName(String procName);

    void setFlags(boolean singleArch, boolean isolate);

    void setCode(int fallbackReason);

    void onFinish();

    /** A heartbeat of an older watchdog session; listeners that only count logged events ignore it. */
    default void onHeartbeatIgnored(int event) {
    }

}
