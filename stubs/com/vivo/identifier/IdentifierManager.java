// Stand-in for the vivo identifier SDK (vendor SDK, not served): the host has no vivo id provider, so it is
// never supported and reads no OAID.
package com.vivo.identifier;

import android.content.Context;

public final class IdentifierManager {
    public static boolean isSupported(Context context) {
        // Always false, unlike vivo's device check.
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
