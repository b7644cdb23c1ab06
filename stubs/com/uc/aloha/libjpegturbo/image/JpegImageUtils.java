/*
 * Stand-in for the Aloha SDK's libjpeg-turbo loader (native, not shipped, not in the tree): init loads the library
 * from the given path when the file is there (it never is on this host); release has nothing to free.
 */
package com.uc.aloha.libjpegturbo.image;

import android.content.Context;

import java.io.File;

public final class JpegImageUtils {
    private JpegImageUtils() {
    }

    public static void init(Context context, String libPath) {
        if (libPath != null && new File(libPath).isFile()) {
            System.load(libPath);
        }
    }

    public static void release(Context context) {
    }
}
