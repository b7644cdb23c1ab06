// Stand-in for the Apollo SDK's com.uc.apollo.device.DeviceSupport (Apollo media SDK, not in the tree): the
// SDK's built-in lists of device models its core does not run on (unsupported) or runs on without its own
// player (restricted). Those lists are not known here, so no device is on them.
package com.uc.apollo.device;

public final class DeviceSupport {
    private DeviceSupport() {
    }

    public static boolean isUnsupported() {
        return false;
    }

    public static boolean isRestrictedDevice() {
        return false;
    }
}
