/*
 * File helpers for the cache storage: read a whole file into a string, overwrite a file, and
 * create a directory. They log rather than throw and return "" or false on failure, and the reader
 * and writer both use the platform default charset.
 */
package com.uc.sdk.oaid.util;

import static com.uc.sdk.oaid.util.Logger.logDebug;
import static com.uc.sdk.oaid.util.Logger.logError;
import static com.uc.sdk.oaid.util.Logger.logWarning;

import android.text.TextUtils;

import com.uc.channelsdk.base.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public final class FileUtils {

    /**
     * Returns "" for an empty path, a missing file or a read error, and never returns null.
     */
    public static String readFile(String filePath) {
        logDebug("readFile filePath=" + filePath);
        String info = "";
        if (!fileExists(filePath)) {
            return info;
        }

        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(filePath));
            char[] buffer = new char[100];
            int read = 0;
            StringBuilder builder = new StringBuilder();
            // Reads in 100-char chunks until read returns -1, appending only the count actually
            // read.
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
            info = builder.toString();
        } catch (Exception e1) {
            logWarning(e1);
            info = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                    logError("readFile", e2);
                }
            }
        }
        return info;
    }

    // if file exist
    private static boolean fileExists(String filePath) {
        // An empty path, or any exception while checking, counts as not existing.
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            java.io.File f = new java.io.File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean writeFile(String filePath, String content) {
        logDebug("saveFile filePath=" + filePath + ", content:" + content);
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        FileWriter fw = null;
        BufferedWriter bf = null;
        try {
            // FileWriter truncates an existing file, so the new content fully replaces the old
            // entry; null content makes write throw, and the method returns false.
            fw = new FileWriter(new File(filePath));
            bf = new BufferedWriter(fw);
            bf.write(content);
            bf.flush();
        } catch (Exception e) {
            logError("saveFile", e);
            return false;
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    logError("saveFile", e);
                }
            }

            // Closing fw as well covers the case where bf was never created; closing an already
            // closed writer has no effect.
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    logError("saveFile", e);
                }
            }
        }
        return true;
    }

    public static void ensureDirectory(String fileDir) {
        if (!TextUtils.isEmpty(fileDir)) {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                // mkdirs also creates missing parents; if it fails, the later read or write fails
                // and is caught there.
                dir.mkdirs();
            }
        }
    }
}
