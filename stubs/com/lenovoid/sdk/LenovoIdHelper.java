// Stand-in for the Lenovo device-id SDK (vendor SDK on Lenovo/ZUK devices, not served): the host has no Lenovo id
// service, so init answers "not supported" (anything but 1) and no OAID is read.
package com.lenovoid.sdk;

import android.content.Context;

public final class LenovoIdHelper {
    private boolean supported;

    public int init(Context context) {
        supported = false;
        return 0;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOAID() {
        return null;
    }
}
