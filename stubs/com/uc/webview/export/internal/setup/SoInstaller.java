// Stand-in for the UC WebView SDK's library installer (com.uc.webview.export.internal.setup, not served): checks a
// core file (it must be there and not empty) and the core's libraries against their table ({name, size, crc32 hex}):
// a CRC mismatch fails the setup.
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class SoInstaller {
    private SoInstaller() {
    }

    public static void verifyFile(Context context, Integer policy, String path) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            throw new UCSetupException(1007, String.format("File [%s] missing or empty.", path));
        }
    }

    public static void verifyLibraries(Context context, String libDir, String[][] libs, Integer policy,
            boolean newWebView) {
        for (String[] lib : libs) {
            if (lib.length < 3 || lib[2] == null) {
                continue;
            }
            File file = new File(libDir, lib[0]);
            long crc = crc32(file);
            if (!Long.toHexString(crc).equalsIgnoreCase(lib[2].trim())) {
                throw new UCSetupException(1009, String.format("So file [%s] crc [%x] mismatch to predefined [%s].",
                        file, crc, lib[2]));
            }
            Log.d("SoInstaller", "crc ok " + file);
        }
    }

    private static long crc32(File file) {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                crc.update(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new UCSetupException(1009, e);
        }
        return crc.getValue();
    }
}
