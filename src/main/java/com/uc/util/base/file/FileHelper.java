package com.uc.util.base.file;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File system helpers: existence, directory creation and copying an asset out to a file.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static boolean exists(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).exists();
    }

    /** Creates the directory and its parents; true when it exists afterwards. */
    public static boolean mkdirsStatus(String path) {
        File dir = new File(path);
        // An existing directory is true without creating anything; a plain file at path gives
        // false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Copies the asset to dstPath (replacing it); false when the asset cannot be read or the file written. */
    public static boolean copyAsset(AssetManager assets, String assetName, String dstPath) {
        // Append false replaces an existing file; both streams are closed, also when copying
        // fails.
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(dstPath, false)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, a null argument included, gives false; a partly written file stays at
            // dstPath.
            return false;
        }
    }
}
