package com.uc.util.base.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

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
            // Canonical paths resolve "..", "." and links before comparing.
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                // The separator stops "/data/app" from matching "/data/app2/x", and the folder
                // itself does not start with "/data/app/".
                folderPath += File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes, read in chunks of bufferSize bytes.
     */
    public static String computeMd5(File file, long bufferSize) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // A size below 1 becomes 1, so every read has room.
        byte[] buffer = new byte[(int) Math.max(1, bufferSize)];
        try (InputStream in = new FileInputStream(file)) {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // The mask keeps negative bytes positive: -1 gives "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The whole file, or null when it is missing or cannot be read.
     */
    public static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        try {
            // Reads the whole file into memory at once; any failure, a missing file included,
            // gives null.
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
