// Stand-in for the UC WebView SDK's 7z service (its native decoder is not served): decodes the archive with Commons
// Compress's SevenZFile; 1 for an archive it cannot read, 7 when an output file cannot be written.
package com.uc.webview.export.cyclone.service;

import android.content.Context;

import com.uc.webview.export.cyclone.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class UCUnSevenZipMultiThreadImpl implements UCUnSevenZip {
    private String failedFile;

    @Override
    public int deccompress(Context context, String inputFilePath, String dirPath) {
        SevenZFile archive;
        try {
            archive = new SevenZFile(new File(inputFilePath));
        } catch (IOException e) {
            Log.d("UCUnSevenZip", "open failed: " + inputFilePath, e);
            return 1;
        }
        try {
            String root = new File(dirPath).getCanonicalPath() + File.separator;
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(dirPath, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    failedFile = target.getPath();
                    return 2;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = archive.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    failedFile = target.getPath();
                    return 7;
                }
            }
            return 0;
        } catch (IOException e) {
            Log.d("UCUnSevenZip", "decode failed: " + inputFilePath, e);
            return 1;
        } finally {
            try {
                archive.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String failedFilePath() {
        return failedFile;
    }
}
