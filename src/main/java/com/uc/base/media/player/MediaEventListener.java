package com.uc.base.media.player;

/**
 * Where a plugin player sends its events by name (onPrepared, onCompletion, onError, ...), with two
 * ints and an optional object.
 */
public interface MediaEventListener {
    /**
     * obj is optional and may be null.
     */
    void onMessage(String msgId, int arg1, int arg2, Object obj);
}
