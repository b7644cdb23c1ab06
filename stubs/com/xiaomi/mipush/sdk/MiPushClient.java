// Stand-in for the Xiaomi push SDK (MiPush, not served): no server; registration and the push switch are local state.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;
    private static boolean enabled;

    public static void registerPush(Context context, String newAppId, String appKey) {
        // No server call, unlike MiPush; appKey ignored.
        appId = newAppId;
        Logger.log("registerPush " + newAppId);
    }

    public static void enablePush(Context context) {
        enabled = true;
    }

    public static void disablePush(Context context) {
        enabled = false;
    }

    /** Whether the push switch is on (for a run to read). */
    public static boolean isPushEnabled() {
        return enabled;
    }
}
