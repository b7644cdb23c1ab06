/*
 * Reads and writes the cached entry in three places: a Settings.System value under the key
 * TYPE_OAID_STORAGE, a file in a hidden folder on external storage, and a file in a hidden folder
 * under the app's files directory, which also holds the lock file. Each method catches and logs
 * its own exceptions, so readers return null and writers do nothing on failure. Path getters
 * create their directories as a side effect, and external storage is used only when
 * WRITE_EXTERNAL_STORAGE is granted.
 */
package com.uc.sdk.oaid.cache;

import static com.uc.sdk.oaid.util.Logger.logDebug;
import static com.uc.sdk.oaid.util.Logger.logWarning;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.uc.sdk.oaid.OaidSdk;
import com.uc.sdk.oaid.permission.PermissionChecker;
import com.uc.sdk.oaid.util.FileUtils;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.sdk.oaid.util.VersionUtils;

import java.io.File;

public final class OaidStorage {

    /** 元数据的文件夹 **/
    private static final String configDirName = ".OAIDSystemConfig" + File.separator + "Global";

    /** 锁名称 **/
    private static final String LOCK_FILE_NAME = "a64e2b9558a6025f";
    /** 存储系统设置的KEY值 **/
    private static final String TYPE_OAID_STORAGE = "5cb0fcbd79dbfd3f";

    /**
     * Resolves to filesDir/.TYPE_OAID_STORAGE/LOCK_FILE_NAME, next to the app file.
     */
    public static String getLockFilePath() {
        return getAppRootDir(OaidSdk.getInstance().mContext) + File.separator + LOCK_FILE_NAME;
    }

    public static String readAppFile() {
        try {
            String filePath = getAppFilePath();
            // FileUtils.readFile returns "" for a missing file, so callers see "" rather than null
            // in that case.
            return FileUtils.readFile(filePath);
        } catch (Exception ignored) {
            logWarning(ignored);
        }
        return null;
    }

    public static void writeAppFile(String oaid) {
        try {
            logDebug("writeOAIDToAppFile oaid=" + oaid);
            String filePath = getAppFilePath();
            FileUtils.writeFile(filePath, oaid);
        } catch (Throwable ignored) {
            logWarning(ignored);
        }
    }

    public static String readSdcardFile() {
        try {
            String sdcardFilePath = getSdcardFilePath();
            if (!TextUtils.isEmpty(sdcardFilePath)) {
                return FileUtils.readFile(sdcardFilePath);
            }
        } catch (Exception ignored) {
            logWarning(ignored);
        }
        return null;
    }

    public static void writeSdcardFile(String oaid) {
        try {
            String filePath = getSdcardFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                logDebug("writeOAIDToSdcardFile oaid=" + oaid);
                FileUtils.writeFile(filePath, oaid);
            }
        } catch (Exception ignored) {
            logWarning(ignored);
        }
    }

    public static void writeSystemSetting(Context context, String oaid) {
        try {
            // Below API 23 no extra grant is needed; from 23 on, canWrite must report the
            // settings-write grant. An identical stored value is left alone, which avoids a
            // redundant write.
            if ((VersionUtils.isLegacyAndroid() || Settings.System.canWrite(context))
                    && !StringUtils.equals(oaid, Settings.System.getString(context.getContentResolver(), TYPE_OAID_STORAGE))) {
                Settings.System.putString(context.getContentResolver(), TYPE_OAID_STORAGE, oaid);
            }
        } catch (Exception ignored) {
            logWarning(ignored);
        }
    }

    public static String readSystemSetting(Context context) {
        try {
            // Reading uses the same gate as writing, so without the grant this returns null even
            // if a value is stored.
            if (VersionUtils.isLegacyAndroid() || Settings.System.canWrite(context)) {
                return Settings.System.getString(context.getContentResolver(), TYPE_OAID_STORAGE);
            }
        } catch (Exception ignored) {
            logWarning(ignored);
        }
        return null;
    }

    /**
     * Without the permission this returns null, so readSdcardFile returns null and writeSdcardFile
     * skips the write.
     */
    private static String getSdcardFilePath() {
        if (PermissionChecker.hasPermission(OaidSdk.getInstance().mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return getSdcardRootDir() + File.separator + TYPE_OAID_STORAGE;
        }
        return null;
    }

    private static String getSdcardRootDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + configDirName;
        logDebug("getSdcardRootFileDir dir:" + dir);
        // The folder is created on every path lookup so the following write does not fail on a
        // missing directory.
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    private static String getAppFilePath() {
        String filePath = getAppRootDir(OaidSdk.getInstance().mContext) + File.separator + TYPE_OAID_STORAGE;
        logDebug("getAppFilePath=" + filePath);
        return filePath;
    }

    private static String getAppRootDir(Context context) {
        String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "." + TYPE_OAID_STORAGE;
        logDebug("getRootAppFileDir=" + dirPath);
        FileUtils.ensureDirectory(dirPath);
        return dirPath;
    }
}
