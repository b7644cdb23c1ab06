package com.uc.ucache.upgrade.pack.proto.platform;

/**
 * Reads the mode of the platform set in PlatformHolder.
 */
public final class PlatformCheck {
    public static int getMode() {
        // Throws NullPointerException while no host has set PlatformHolder.instance.
        return PlatformHolder.instance.mode;
    }
}
