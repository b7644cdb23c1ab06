// Stand-in for the Apollo SDK's com.uc.apollo.device.DeviceSupport (Apollo media SDK, not in the tree): the
// SDK's built-in lists of device models its core does not run on (unsupported) or runs on without its own
// player (restricted). Those lists are not known here, so no device is on them. It also keeps whether the app is in
// the background when the player service went away.
package com.uc.apollo.device;

public final class DeviceSupport {
    private DeviceSupport() {
    }

    public static boolean isUnsupported() {
        return false;
    }

    private static boolean sBackground;

    public static boolean isSupported() {
        return !isUnsupported();
    }

    public static void setBackground(boolean background) {
        sBackground = background;
    }

    public static boolean isRestrictedDevice() {
        return false;
    }
}
