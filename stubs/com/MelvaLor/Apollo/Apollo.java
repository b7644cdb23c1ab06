// Stand-in for the Apollo native core's entry com.MelvaLor.Apollo.Apollo (the Apollo native core, a host,
// not shipped): where the core's library is loaded from, and its build sequence (none: no core is loaded).
package com.MelvaLor.Apollo;

public final class Apollo {
    private static boolean sLoadLibraryFromAppLibPath = true;

    private Apollo() {
    }

    /** true: the app's native library directory; false: Global.gApolloSoPath. */
    public static void setLoadLibraryFromAppLibPath(boolean fromAppLibPath) {
        sLoadLibraryFromAppLibPath = fromAppLibPath;
    }

    public static boolean isLoadLibraryFromAppLibPath() {
        return sLoadLibraryFromAppLibPath;
    }

    public static String getBuildSeq() {
        return MediaPlayer.sLoaded ? MediaPlayer.nativeBuildSeq() : "";
    }
}
