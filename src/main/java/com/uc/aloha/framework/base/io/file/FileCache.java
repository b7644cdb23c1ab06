package com.uc.aloha.framework.base.io.file;

import android.content.Context;

import java.io.File;

/**
 * The SDK's download cache directory (materials, music) under the app's cache directory.
 */
public class FileCache {
    public static FileCache instance;

    public final File dir;

    public FileCache(Context context) {
        // Lives under the app's cache directory, so the system may clear it.
        dir = new File(context.getCacheDir(), "aloha");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
