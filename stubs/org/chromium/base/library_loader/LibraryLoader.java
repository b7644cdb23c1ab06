/*
 * Stand-in for Chromium's LibraryLoader of the native web core's Java (not served; its instance is b, loadNow a):
 * loads the web core's native library (libwebviewuc.so) from the given directory; this host ships none, so the load
 * fails as on a device without the core.
 */
package org.chromium.base.library_loader;

import android.content.Context;

import java.io.File;

public final class LibraryLoader {
    public static final LibraryLoader b = new LibraryLoader();
    private boolean loaded;
    private int processType;

    /** Records the process type the loaded library serves (3: the browser process). */
    public synchronized void a(int type) {
        processType = type;
    }

    public synchronized void a(Context context, String libraryDir, String[] extraLibraries) {
        if (loaded) {
            return;
        }
        System.load(new File(libraryDir, "libwebviewuc.so").getAbsolutePath());
        loaded = true;
    }
}
