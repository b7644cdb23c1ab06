package com.uc.platform.vps;

/** Global Vps settings: the app's delegate (set by EliteInitTask) and the Vps server address. */
public final class VpsConfig {
    /**
     * Null until it is set; VpsHelper.log drops every message while it is.
     */
    public static volatile VpsDelegate delegate;

    /** Base URL of the Vps server; the system property "vps.server" sets it where the app starts. */
    public static volatile String serverUrl = System.getProperty("vps.server");

    private VpsConfig() {
    }
}
