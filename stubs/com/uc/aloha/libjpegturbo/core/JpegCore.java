/*
 * Stand-in for the Aloha SDK's libjpeg-turbo core (its native library, not shipped, not in the tree): the path the
 * library would be loaded from, in the app's native library directory.
 */
package com.uc.aloha.libjpegturbo.core;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

import java.io.File;

public final class JpegCore {
    private JpegCore() {
    }

    public static String getLibPath() {
        return new File(AlohaRuntime.getAppContext().getApplicationInfo().nativeLibraryDir, "libaloha_jpeg.so").getPath();
    }
}
