// Stand-in for the Apollo native core's globals com.MelvaLor.Apollo.Global (the Apollo native core, a host,
// not shipped): the directory the core's library is loaded from, set through Apollo's Settings.
package com.MelvaLor.Apollo;

public final class Global {
    public static String gApolloSoPath;

    private Global() {
    }
}
