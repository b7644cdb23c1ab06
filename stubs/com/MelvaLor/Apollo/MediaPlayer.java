// Stand-in for the Apollo native player com.MelvaLor.Apollo.MediaPlayer (the Apollo native core, a host, not
// shipped): the type play actions run against, and the core's global initialization, which loads
// libu3player.so from the app's library directory or from Global.gApolloSoPath. This host has no such
// library, so loading throws UnsatisfiedLinkError as it would on a device without it.
package com.MelvaLor.Apollo;

import android.content.Context;

public class MediaPlayer {
    static boolean sLoaded;
    private static String sFailDesc = "";

    public static synchronized boolean globalInitialization(Context context) {
        if (!sLoaded) {
            if (Apollo.isLoadLibraryFromAppLibPath() || Global.gApolloSoPath == null) {
                System.loadLibrary("u3player");
            } else {
                String dir = Global.gApolloSoPath;
                System.load(dir.endsWith("/") ? dir + "libu3player.so" : dir + "/libu3player.so");
            }
            sLoaded = nativeGlobalInit(context);
            if (!sLoaded) {
                sFailDesc = "native global initialization failed";
            }
        }
        return sLoaded;
    }

    public static String globalInitializationFailDesc() {
        return sFailDesc;
    }

    /** The loaded core's version, "major.minor.build"; empty before a core is loaded. */
    public static String getVersionString() {
        return sLoaded ? nativeVersionString() : "";
    }

    private static native boolean nativeGlobalInit(Context context);

    private static native String nativeVersionString();

    static native String nativeBuildSeq();
}
