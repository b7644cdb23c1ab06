package com.uc.player.plugin.api;

/**
 * A plugin player as the host drives it: every command goes through execute, and its events go to
 * the listener the host sets.
 */
public interface MediaPlayerApi {
    /**
     * The meaning of arg1, arg2, obj and the returned object depends on cmdId.
     */
    Object execute(String cmdId, int arg1, int arg2, Object obj);

    void setListener(Object listener);
}
