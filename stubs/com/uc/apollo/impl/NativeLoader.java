// Stand-in for the Apollo SDK's native loader com.uc.apollo.impl.NativeLoader (the Apollo native core, a
// host, not shipped): valid() loads the core's library once; this host has none, so it answers false.
package com.uc.apollo.impl;

public final class NativeLoader {
    private static Boolean sLoaded;

    private NativeLoader() {
    }

    public static synchronized boolean valid() {
        if (sLoaded == null) {
            try {
                System.loadLibrary("u3player");
                sLoaded = Boolean.TRUE;
            } catch (UnsatisfiedLinkError e) {
                sLoaded = Boolean.FALSE;
            }
        }
        return sLoaded;
    }
}
