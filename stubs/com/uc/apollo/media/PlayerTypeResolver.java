// Stand-in for the Apollo SDK's com.uc.apollo.media.PlayerTypeResolver (Apollo media SDK, not served): the backend
// type the factory makes for a wanted player type; a type the SDK has no backend for gets the system player.
package com.uc.apollo.media;

public final class PlayerTypeResolver {
    private PlayerTypeResolver() {
    }

    public static int resolve(int type) {
        return type >= PlayerTypes.SYSTEM && type <= PlayerTypes.REMOTE ? type : PlayerTypes.SYSTEM;
    }
}
