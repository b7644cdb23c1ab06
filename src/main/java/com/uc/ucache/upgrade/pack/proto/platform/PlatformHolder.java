package com.uc.ucache.upgrade.pack.proto.platform;

/**
 * The platform the codec runs on, when the host sets one; its mode 0 turns the codec's debug names on.
 */
public final class PlatformHolder {
    public static PlatformHolder instance;

    /**
     * Any value other than 0, this default 4 included, leaves debug names off.
     */
    public int mode = 4;
}
