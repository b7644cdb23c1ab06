/*
 * Static holder for the one RequestHook; with no hook set, interception reports disabled and
 * onRequest does nothing.
 */
package com.uc.h5offline.core;

public final class RequestHookHolder {

    private static RequestHook hook;
    /**
     * OfflineLog reads this once, when its class initializes.
     */
    public static int logLevel = 1;

    public static void setHook(RequestHook hook) {
        RequestHookHolder.hook = hook;
    }

    public static boolean isEnabled() {
        // The local copy keeps a concurrent setHook(null) between the check and the call from
        // causing a NullPointerException.
        RequestHook hook = RequestHookHolder.hook;
        if (hook != null) {
            return hook.isEnabled();
        }
        return false;
    }

    public static void onRequest() {
        RequestHook hook = RequestHookHolder.hook;
        if (hook != null) {
            hook.onRequest();
        }
    }
}
