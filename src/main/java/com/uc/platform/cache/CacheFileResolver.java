/*
 * Builds an absolute path for a resource inside the unpacked 7z core: runtime bitness picks the
 * relative path, a directory derived from the core file is put in front of it, and the result is
 * logged to the crash SDK before being returned.
 */
package com.uc.platform.cache;

import android.content.Context;

import com.uc.crashsdk.export.CrashApi;
import com.uc.nezha.adapter.impl.CorePaths;
import com.uc.platform.framework.base.app.AppContext;

import org.chromium.base.utils.MiscUtil;

import java.io.File;

public final class CacheFileResolver {

    /**
     * 按运行时位数选择路径，拼接到解压后的内核目录下，并记录到崩溃信息中
     */
    static String resolveCachePath(String originPath, String uMidasPath, String logPre) {
        // 64-bit runtimes use originPath, and all others use uMidasPath.
        boolean is64 = MiscUtil.is64Bit();
        String path = is64 ? originPath : uMidasPath;

        // 1. 获取解压后的base apk路径
        final String downloadPath = CorePaths.get7zCorePath(AppContext.getInstance().mContext);
        File uCoreApkFile = new File(downloadPath);
        String baseDir;
        // If the core file is missing, baseDir stays empty and File resolves path against a
        // default directory instead of the unpacked core folder.
        if (!uCoreApkFile.exists()) {
            baseDir = "";
        } else {
            String dataDir = AppContext.getInstance().mContext.getApplicationInfo().dataDir;
            // The directory is keyed by the core file's path hash, size and modification time, so
            // a replaced core maps to a new folder; a hash of -42 becomes "_42".
            baseDir = dataDir + File.separator + "app_ucmsdk/decompresses2" + File.separator +
                    String.valueOf(uCoreApkFile.getAbsolutePath().hashCode()).replace('-', '_') + File.separator + uCoreApkFile.length() + "_" +
                    uCoreApkFile.lastModified();
        }
        File pathFile = new File(baseDir, path);
        String pathFilePath = pathFile.getAbsolutePath();
        // 上报加载情况
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(logPre)
                    .append(pathFilePath)
                    .append(" fileExit ")
                    .append(pathFile.exists())
                    .append(" isRuntime64 ")
                    .append(is64);
            String logStr = sb.toString();
            // Any failure here is printed and swallowed, so the path is returned either way.
            CrashApi.getInstance().addCachedInfo("user_action:", logStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathFilePath;
    }

}
