package com.uc.platform.home.publisher;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

/**
 * 文件大小统计
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * The summed length in bytes of the given files; a missing file counts 0.
     */
    public static long totalFileSize(@Nullable List<String> paths) {
        long total = 0;
        if (paths == null) {
            return total;
        }
        for (String path : paths) {
            // Null entries are skipped.
            if (path != null) {
                // File.length() returns 0 for a missing file and does not throw.
                total += new File(path).length();
            }
        }
        return total;
    }
}
