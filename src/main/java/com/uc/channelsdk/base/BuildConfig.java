package com.uc.channelsdk.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    @Deprecated
    public static final String APPLICATION_ID = "com.uc.channelsdk.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String SERVER_URL = "https://adtrack.ucweb.com";
    public static final String LIBRARY_PACKAGE_NAME = "com.uc.channelsdk.base";
    public static final boolean DEBUGGABLE = Integer.parseInt("0") == 1;
    public static final String CHANNEL_SDK_VERSION = "1.5.62-chihuo";
    public static final boolean LOG_ENABLE = false;
}
