// Stand-in for the Xiaomi device-id SDK (vendor SDK, not served): the host has no Xiaomi id provider, so it is
// never supported and reads no OAID.
package com.xiaomiid.sdk;

import android.content.Context;

public final class XiaomiIdHelper {
    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
