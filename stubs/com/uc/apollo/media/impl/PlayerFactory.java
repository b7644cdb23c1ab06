// Stand-in for the Apollo SDK's player type flags (com.uc.apollo.media.impl.PlayerFactory; Apollo media SDK, not
// served): the flag a backend is made with tells which kind of player it is (the system player is type 2, the
// emulated one 3).
package com.uc.apollo.media.impl;

public final class PlayerFactory {
    public static final int FLAG_MEDIA_TYPE_SYSTEM = 2;
    public static final int FLAG_MEDIA_TYPE_EMULATED = 3;

    private PlayerFactory() {
    }
}
