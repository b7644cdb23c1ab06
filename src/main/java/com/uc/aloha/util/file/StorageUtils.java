package com.uc.aloha.util.file;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

import java.io.File;

/**
 * The SDK's working directories (drafts, records, ...), kept under "aloha" in the app's files
 * directory.
 */
public class StorageUtils {

    /**
     * The directory for the given relative name (e.g. "draft/"), created when missing; the path
     * ends with a slash.
     */
    public static String getDir(String name) {
        // Needs the app context, since the base is its files directory.
        File dir = new File(new File(AlohaRuntime.getAppContext().getFilesDir(), "aloha"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The slash is added, so callers can append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}
