// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.MediaPlayerState (Apollo media SDK, not in the
// tree): the player's states with the int values they travel as (across the service binder and in
// messages). States below IDLE are ended ones (clients hear onStop); seeking needs PREPARING or later.
package com.uc.apollo.media.impl;

public enum MediaPlayerState {
    ERROR(-2),
    STOPPED(-1),
    IDLE(0),
    INITIALIZED(1),
    PREPARING(2),
    PREPARED(3),
    STARTED(4),
    PAUSED(5),
    COMPLETED(6);

    public final int value;

    MediaPlayerState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of that value; IDLE for a value no state has. */
    public static MediaPlayerState from(int value) {
        for (MediaPlayerState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return IDLE;
    }
}
