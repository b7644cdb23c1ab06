// Stand-in for the HeyTap (OPPO/OnePlus) OpenID SDK (vendor SDK, not served): the host has no OpenID service,
// so it is never supported and reads no OAID.
package com.heytap.openid.sdk;

import android.content.Context;

public final class OpenIDSDK {
    public static void init(Context context) {
    }

    /**
     * Always false here, while the vendor SDK returns true on devices that have the OpenID
     * service.
     */
    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
