/*
 * File helpers that delete a tree depth first and copy an asset, or any stream, into a file. The
 * copy goes to a temporary sibling file that is then renamed into place. copyAssetToFile opens the
 * asset and hands it to writeStreamToFile, which drives copyStream. An IOException anywhere in
 * that chain becomes a false return.
 */
package org.chromium.base;

import android.content.Context;

import com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public FileUtils() {
    }

    /**
     * Returns true for a path that does not exist. Children are deleted first so the directory is
     * empty when its own delete runs. Their results are ignored, so a failed child shows up only
     * as this directory's delete failing, with a logged warning.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles can return null, for example on an I/O error; then only the directory
                // itself is tried.
                if (files != null) {
                    File[] entries = files;
                    int count = files.length;

                    for(int index = 0; index < count; ++index) {
                        deleteRecursively(entries[index]);
                    }
                }
            }

            boolean ret = file.delete();
            if (!ret) {
                UcLog.logWarning("FileUtils", "Failed to delete: %s", new Object[]{file});
            }

            return ret;
        }
    }

    public static boolean copyAssetToFile(Context context, String assetName, File dest) {
        try {
            InputStream istream = context.getAssets().open(assetName);
            // Hand-written try-with-resources: if closing fails after an earlier failure, the
            // close error is attached as suppressed so the first exception stays primary.
            Throwable primaryException = null;

            try {
                writeStreamToFile(istream, dest);
            } catch (Throwable e) {
                primaryException = e;
                throw e;
            } finally {
                if (istream != null) {
                    if (primaryException != null) {
                        try {
                            istream.close();
                        } catch (Throwable closeException) {
                            ThrowableExtension.addSuppressed(primaryException, closeException);
                        }
                    } else {
                        istream.close();
                    }
                }

            }

            // Only IOException maps to false; other exceptions, such as runtime errors, still
            // propagate to the caller.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyStream(InputStream istream, OutputStream ostream) throws IOException {
        // Copies in 8192-byte chunks until read returns -1; a read of 0 bytes writes nothing and
        // the loop goes on.
        byte[] buffer = new byte[8192];

        while(true) {
            int bytesRead = istream.read(buffer);
            if (bytesRead == -1) {
                return;
            }

            ostream.write(buffer, 0, bytesRead);
        }
    }

    /**
     * For dest a.bin the bytes go to a.bin.tmp first, and dest is untouched until the rename. The
     * input stream is not closed here; the caller keeps ownership of it.
     */
    public static void writeStreamToFile(InputStream istream, File dest) throws IOException {
        // Write to a temporary file first, then rename it over the destination.
        File temp = new File(dest.getPath() + ".tmp");
        OutputStream ostream = new FileOutputStream(temp);
        Throwable primaryException = null;

        try {
            UcLog.logVerbose("FileUtils", "Writing to %s", new Object[]{dest});
            copyStream(istream, ostream);
        } catch (Throwable e) {
            primaryException = e;
            throw e;
        } finally {
            if (primaryException != null) {
                try {
                    ostream.close();
                } catch (Throwable closeException) {
                    ThrowableExtension.addSuppressed(primaryException, closeException);
                }
            } else {
                ostream.close();
            }

        }

        // A failed rename throws an IOException with no message.
        if (!temp.renameTo(dest)) {
            throw new IOException();
        }
    }
}
