/*
 * Keeps CMS data as text files under the app's files directory and falls back to JSON bundled in
 * assets. Every cache path passes through cacheRootDir, which picks a subfolder from the
 * configured env and creates it, so even reads create directories. The main cache uses one fixed
 * file name, while per-index caches live in their own subdirectories. File reads, writes and
 * deletes run under the class lock, and read failures give an empty string rather than an
 * exception.
 */
package com.uc.sdk.cms.model.cache;

import android.content.Context;

import com.uc.platform.base.util.ProcessUtils;
import com.uc.sdk.cms.config2.CmsConfigHolder;
import com.uc.sdk.cms.context.AppContextHolder;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.sdk.cms.utils.StringUtils;

import java.io.File;

public class CmsCache {
    public static void writeMainCache(String data) {
        try {
            synchronized (CmsCache.class) {
                String fileName = cacheRootDir() + File.separator + "0b48a05c5516bd9e";
                FileUtils.saveFile(fileName, data);
            }
        } catch (Throwable e) {
            Logger.w(e);
        }
    }

    public static String readMainCache() {
        try {
            String cacheRootDir = cacheRootDir();
            String fileName = cacheRootDir + File.separator + "0b48a05c5516bd9e";
            if (FileUtils.fileExists(fileName)) {
                synchronized (CmsCache.class) {
                    return FileUtils.readFile(fileName);
                }
            }
        } catch (Throwable e) {
            Logger.w(e);
        }

        // A missing file and a failed read both come back as an empty string.
        return "";
    }

    public static String readHardcodeDefault() {
        try {
            // This path is relative to the assets root, not to the cache directory.
            String fileName = "cms_hardcode" + File.separator + "data.json";

            return FileUtils.readAssetFile(AppContextHolder.InstanceHolder.getInstance().getContext(), fileName);
        } catch (Throwable e) {
            Logger.w(e);
            return "";
        }
    }

    public static String readCache(String index) {
        try {
            String cacheFilePath = cacheFilePath(index);
            if (FileUtils.fileExists(cacheFilePath)) {
                synchronized (CmsCache.class) {
                    return FileUtils.readFile(cacheFilePath);
                }
            }
        } catch (Throwable e) {
            Logger.e(e);
        }

        return "";
    }

    public static String readHardcode(String index) {
        try {
            String fileName = "cms_hardcode" + File.separator + index + File.separator + "data.json";

            return FileUtils.readAssetFile(AppContextHolder.InstanceHolder.getInstance().getContext(), fileName);
        } catch (Throwable e) {
            Logger.e(e);
            return "";
        }
    }

    /**
     * Writes are skipped outside the main process, so only that process updates per-index cache
     * files.
     */
    public static void writeCache(String index, String data) {
        Context context = AppContextHolder.InstanceHolder.getInstance().getContext();
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        try {
            synchronized (CmsCache.class) {
                FileUtils.saveFile(cacheFilePath(index), data);
            }
        } catch (Throwable e) {
            Logger.w(e);
        }
    }

    /**
     * With env 0 and index "feed", for example, the path is the root's "0" folder, then the
     * toDirName("feed") folder, then feed.cms.
     */
    private static String cacheFilePath(String index) {
        return cacheDirFor(index) + File.separator + index + ".cms";
    }

    public static String cacheDirFor(String index) {
        String dir = cacheRootDir() + File.separator + StringUtils.toDirName(index);
        FileUtils.createDirectory(dir);
        return dir;
    }

    public static String cacheRootDir() {
        String filesDir = AppContextHolder.InstanceHolder.getInstance().getContext().getFilesDir().getAbsolutePath();
        String dir = filesDir + File.separator + ".062d39fef2df6582" + File.separator + cacheSubdirName();
        FileUtils.createDirectory(dir);
        return dir;
    }

    private static String cacheSubdirName() {
        // Env 0 maps to folder "0" and every other value maps to "1", which keeps the two kinds of
        // env data apart.
        int index = CmsConfigHolder.getInstance().env;
        if (index == 0) {
            return "0";
        }
        return "1";
    }

    /**
     * Removes the whole index directory that cacheDirFor builds, not only the .cms file. Unlike
     * the other methods, this one does not catch errors.
     */
    public static void deleteCache(String index) {
        String cacheFilePath = cacheRootDir() + File.separator + StringUtils.toDirName(index);
        if (FileUtils.fileExists(cacheFilePath)) {
            synchronized (CmsCache.class) {
                FileUtils.delete(cacheFilePath);
            }
        }

    }
}
