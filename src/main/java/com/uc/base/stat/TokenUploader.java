/*
 * Turns push client events into custom statistics: upload copies the params, adds the action under
 * ev_ac, logs them and records the event push_ plus the action. uploadToken sends a token and its
 * channel as the token action.
 */
package com.uc.base.stat;

import com.uc.base.usertrack.UTStatHelper;
import com.uc.push.PushLog;

import java.util.HashMap;

/**
 * Sends the push client's events (process start, switch state, token, alias, shown/clicked pushes)
 * through the app's statistics.
 */
public final class TokenUploader {
    private static final TokenUploader sInstance = new TokenUploader();

    public static TokenUploader getInstance() {
        return sInstance;
    }

    public final void upload(HashMap<String, String> params, String action) {
        // The copy keeps the caller's map unchanged.
        HashMap<String, String> args = new HashMap<>(params);
        args.put("ev_ac", action);
        PushLog.i("TokenUploader", "upload " + action + " " + args);
        UTStatHelper.getInstance().custom("push_" + action, args);
    }

    public static void uploadToken(String token, String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("channel", channel);
        sInstance.upload(params, "token");
    }
}
