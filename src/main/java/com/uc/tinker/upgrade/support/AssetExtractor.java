/*
 * Copies one named asset from the app's assets into a destination file. It reports any failure,
 * including a missing result file, as a single IOException with the original cause attached, after
 * logging it.
 */
package com.uc.tinker.upgrade.support;

import android.content.Context;

import com.uc.platform.base.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetExtractor {
    private static final String TAG = "Tinker." + AssetExtractor.class.getSimpleName();

    public static void extractAsset(Context context, String assetName, File desFile) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            outputStream = new FileOutputStream(desFile);
            // If the stream is null, nothing is copied, but the output stream has already created
            // the file.
            if (inputStream != null) {
                IOUtils.copyStream(inputStream, outputStream, false);
            }
            if (!desFile.exists()) {
                throw new IOException("patchFile " + assetName + " not exist.");
            }
        } catch (Exception e) {
            com.tencent.tinker.lib.util.TinkerLog.printErrStackTrace(TAG, e, "decompress patch file fail.");
            throw new IOException("unzip " + assetName + " exception.", e);
        } finally {
            // Both streams are closed on every path; either may still be null if opening failed.
            IOUtils.safeClose(inputStream);
            IOUtils.safeClose(outputStream);
        }
    }
}
