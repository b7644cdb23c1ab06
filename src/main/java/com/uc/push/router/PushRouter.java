/*
 * Holds the process-wide map from message style to event listener that PushDispatcher consults,
 * plus a context.
 */
package com.uc.push.router;

import android.content.Context;

import com.uc.push.export.PushEventListener;

import java.util.HashMap;

public final class PushRouter {

    private static PushRouter instance = new PushRouter();

    /**
     * Keyed by the PushMessage.style value.
     */
    public HashMap<Integer, PushEventListener> handlers = new HashMap<>();

    public Context mContext;

    public static PushRouter getInstance() {
        return instance;
    }
}
