// Stand-in for the Apollo SDK's native loader (com.MelvaLor.Apollo.ApolloSDK; the Apollo native core, a
// host, not shipped): initialize loads the core's library, which this host has not, so it answers false
// and callers take their no-core path.
package com.MelvaLor.Apollo;

import android.content.Context;

public final class ApolloSDK {
    private ApolloSDK() {
    }

    public static boolean initialize(Context context) {
        try {
            System.loadLibrary("u3player");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
