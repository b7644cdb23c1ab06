/*
 * Reports whether a URI was resolved by dispatching event 10 to the player, with the boolean
 * stored under uri_resolve_result.
 */
package com.uc.platform.elite.util;

import android.os.Bundle;

import com.uc.platform.elite.player.PlayerApi;

public final class UriResolveNotifier {

    public static void notifyUriResolved(PlayerApi player, boolean result){
        Bundle param = new Bundle();
        param.putBoolean("uri_resolve_result", result);
        player.dispatchEvent(10, param);
    }
}
