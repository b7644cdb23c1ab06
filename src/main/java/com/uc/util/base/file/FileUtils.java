package com.uc.util.base.file;

import java.io.File;
import java.io.IOException;

/**
 * File path helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * True when file, with "..", "." and links resolved, lies inside folder (the folder itself
     * does not count). A path that cannot be resolved counts as outside.
     */
    public static boolean isFileInFolder(File file, File folder) {
        if (file == null || folder == null) {
            return false;
        }
        try {
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                folderPath += File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }
}
