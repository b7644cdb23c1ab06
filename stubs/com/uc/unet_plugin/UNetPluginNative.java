/*
 * Stand-in for libunet_plugin.so, the UNet Flutter plugin's native library (a host library beside libunet, not on
 * the JVM): what UNetPluginJni's natives hand to it. install() puts the library file in the app's native library
 * directory, as an APK install would; loadLibrary() loads that file, and hands any other library on to
 * System.loadLibrary. It keeps the UNet network hosting service instance the plugin is bound to and answers the
 * hosting API version it is built against.
 */
package com.uc.unet_plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class UNetPluginNative {
    private static final String NAME = "unet_plugin";
    private static final String LIBRARY_MARK = "unet_plugin host library";
    private static volatile File sInstalled;
    private static volatile boolean sLoaded;
    private static volatile long sUNetInstance;

    private UNetPluginNative() {
    }

    /** Puts the library file into the app's native library directory (the host's part of an install). */
    public static void install(Context context) throws IOException {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        File lib = new File(dir != null ? dir : context.getApplicationInfo().dataDir + "/lib", System.mapLibraryName(NAME));
        lib.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(lib)) {
            out.write(LIBRARY_MARK.getBytes(StandardCharsets.UTF_8));
        }
        sInstalled = lib;
    }

    /** The loader: the installed library file is this host; anything else goes to System.loadLibrary. */
    static void loadLibrary(String name) {
        File lib = sInstalled;
        if (lib != null && lib.isFile() && lib.getName().equals(System.mapLibraryName(name))) {
            sLoaded = true;
            return;
        }
        System.loadLibrary(name);
    }

    private static void checkLoaded() {
        if (!sLoaded) {
            throw new UnsatisfiedLinkError("libunet_plugin is not loaded");
        }
    }

    static void setUNetInstance(long unetInstance) {
        checkLoaded();
        sUNetInstance = unetInstance;
    }

    static String networkHostingApiVersion() {
        checkLoaded();
        return "1";
    }
}
