package com.uc.share.sdk.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {

    /**
     * A path is valid when it names an existing, non-empty file.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // An empty file or a directory counts as invalid.
        return file.isFile() && file.length() > 0;
    }
}
