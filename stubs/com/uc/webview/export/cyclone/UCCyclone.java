// Stand-in for the UC WebView SDK's cyclone utilities (com.uc.webview.export.cyclone, not served): the file helpers
// of the SDK's setup (files that must exist, directories made on demand, deletes, source hashes that name the unpack
// directories) and its stats (counted by the SDK's WaStat).
package com.uc.webview.export.cyclone;

import com.uc.webview.export.internal.interfaces.IWaStat;

import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

public final class UCCyclone {
    private UCCyclone() {
    }

    public static File expectFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            throw new UCKnownException(1001, String.format("File [%s] not exists.", path));
        }
        return file;
    }

    public static File expectCreateDirFile(File dir) {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new UCKnownException(1003, String.format("Directory [%s] mkdirs failed.", dir));
        }
        return dir;
    }

    /** A short stable name for a source path. */
    public static String getSourceHash(String path) {
        CRC32 crc = new CRC32();
        crc.update(path.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /** A name for one version of a source: its size and modification time. */
    public static String getSourceHash(long length, long lastModified) {
        return Long.toHexString(length) + Long.toHexString(lastModified);
    }

    /** Deletes the file or the directory tree; keepRoot leaves the directory itself; files in except stay. */
    public static void recursiveDelete(String tag, File file, boolean keepRoot, File[] except) {
        if (except != null) {
            for (File kept : except) {
                if (kept.equals(file)) {
                    return;
                }
            }
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(tag, child, false, except);
            }
        }
        if (!keepRoot && file.exists() && !file.delete()) {
            Log.d(tag, "delete failed: " + file);
        }
    }

    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            throw new UCKnownException(1004, String.format("File [%s] delete failed.", file));
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void stat(String key, Map<String, String> params) {
        IWaStat.WaStat.stat(key);
    }
}
