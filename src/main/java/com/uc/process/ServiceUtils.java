/*
 * Static helpers that decide whether and how sandboxed service processes can run. They read config
 * values loosely, look up service class names and counts in manifest meta-data, check that dex,
 * odex and native library files exist, and probe the device to produce an isolation support code.
 * They also forward a crash descriptor found by reflection and detect a changed core build stamp.
 * Several device probes store their 0/1 result in async shared preferences under "u4sdk_svc", so
 * the filesystem or shell is probed only when no value is stored yet. Later calls return the
 * stored answer even if the device has changed since.
 */
package com.uc.process;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOError;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Pattern;

public class ServiceUtils {
    /**
     * Integers are true when non-zero. Strings are true only for "1", "true" or "yes" in any case,
     * so "on" or "" give false rather than defValue. defValue is used only for null and other
     * types.
     */
    public static boolean toBoolean(Object x, boolean defValue) {
        if (x instanceof Boolean) return (boolean)x;
        if (x instanceof Integer) return (int)x != 0;
        if (x instanceof String) {
            final String s = ((String)x).toLowerCase(Locale.getDefault());
            return "1".equals(s) || "true".equals(s) || "yes".equals(s);
        }
        return defValue;
    }

    /**
     * A string that fails to parse falls through to the final check and, not being an Integer,
     * yields defValue: "12" gives 12, "1.5" gives defValue. Null, Long and other numeric types
     * also yield defValue.
     */
    public static int toInt(Object x, int defValue) {
        if (x instanceof String) {
            try {
                return Integer.valueOf((String)x);
            }
            catch (Throwable unused) {
                // Same as else branch
            }
        }
        return (x instanceof Integer) ? (int)x : defValue;
    }

    /**
     * Null stays null rather than becoming the text "null".
     */
    public static String asString(Object x) {
        if (x instanceof String) return (String) x;
        if (x != null) return x.toString();
        return null;
    }

    /**
     * Checks the native library directory first and the data directory only if that fails. A
     * directory qualifies when it has more than six segments by the shown helper and contains two
     * components that each start with a word followed by at least one dotted part. For example, a
     * path ending "/a/b.c/d.e" meets the pattern part.
     */
    static boolean isLibraryPathValid() {
        final android.content.pm.ApplicationInfo ai = org.chromium.base.ContextUtils.getApplicationContext().getApplicationInfo();

        boolean result = false;
        Pattern pattern = Pattern.compile(".+/(\\w+)(\\.\\w*)+.*/(\\w+)(\\.\\w*)+.*");
        result = pattern.matcher(ai.nativeLibraryDir).matches() &&
            org.chromium.base.utils.MiscUtil.countPathSegments(ai.nativeLibraryDir) > 6;

        if (!result)
            result = pattern.matcher(ai.dataDir).matches() &&
                org.chromium.base.utils.MiscUtil.countPathSegments(ai.dataDir) > 6;

        return result;
    }

    /**
     * Resolves a service class name and count from the app's manifest meta-data, with the name
     * meta taking priority over defaultServiceName. When numberMetaName is empty, the returned
     * count stays -1 and defaultServiceNumber only has to be non-negative. Otherwise the count is
     * read from meta-data with defaultServiceNumber as fallback, and a negative result rejects the
     * lookup. Every failure is logged and yields null.
     */
    private static ServiceTarget findService(
            String numberMetaName, int defaultServiceNumber, String nameMetaName, String defaultServiceName
    ) {
        final Context context = org.chromium.base.ContextUtils.getApplicationContext();
        final String packageName = context.getPackageName();
        // This value only feeds log messages until the meta-data has been read.
        String serviceName = TextUtils.isEmpty(defaultServiceName) ? nameMetaName : defaultServiceName;
        try {
            int num = -1;
            ApplicationInfo metaInfo = context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
            if (metaInfo.metaData == null) {
                SandboxLog.logError("ServiceUtils", "could not get application info - " + serviceName);
                return null;
            }
            serviceName = metaInfo.metaData.getString(nameMetaName);
            if (TextUtils.isEmpty(serviceName)) {
                if (TextUtils.isEmpty(defaultServiceName)) {
                    SandboxLog.logError("ServiceUtils", "meta [" + nameMetaName + "] is undefined in AndroidManifest.xml");
                    return null;
                }
                serviceName = defaultServiceName;
            }

            try {
                // Only instance zero, the name plus "0", is probed. A missing declaration returns
                // null instead of propagating the exception.
                context.getPackageManager().getServiceInfo(new ComponentName(packageName, serviceName + "0"), 0);
            }
            catch (PackageManager.NameNotFoundException e) {
                SandboxLog.logErrorWithThrowable("ServiceUtils", "service [" + serviceName + "] is undefined in AndroidManifest.xml", e);
                return null;
            }

            if (TextUtils.isEmpty(numberMetaName)) {
                if (defaultServiceNumber < 0) {
                    SandboxLog.logError("ServiceUtils", "should provide key name of service number for " + serviceName);
                    return null;
                }
            }
            else {
                num = metaInfo.metaData.getInt(numberMetaName, defaultServiceNumber);
                if (num < 0) {
                    SandboxLog.logError("ServiceUtils", "should define number meta of " + serviceName + " in AndroidManifest.xml");
                    return null;
                }
            }

            return new ServiceTarget(serviceName, num);
        }
        catch (Throwable throwable) {
            SandboxLog.logErrorWithThrowable("ServiceUtils", "test service enabled failed - " + serviceName, throwable);
            return null;
        }
    }

    /**
     * Falls back to one privileged service and the default class name when the meta entries are
     * absent.
     */
    static ServiceTarget getPrivilegedServiceInfo() {
        return findService("org.chromium.content.browser.NUM_PRIVILEGED_SERVICES", 1,
                "org.chromium.content.browser.SANDBOXED_PRIVILEGED_SERVICES_NAME",
                "org.chromium.content.app.PrivilegedProcessService");
    }

    /**
     * There are no defaults here: without both the name meta and a count meta in the manifest, the
     * result is null.
     */
    static ServiceTarget getGpuServiceInfo() {
        return findService("org.chromium.content.browser.NUM_GPU_SERVICES", -1,
                "org.chromium.content.browser.GPU_SERVICES_NAME", null);
    }

    /**
     * This is the non-dumping variant, so a missing file returns false instead of throwing.
     */
    static boolean checkFiles(String module, String dexPath, String odexPath, String coreSoPath) {
        return checkFilesExist(module, dexPath, odexPath, coreSoPath, false);
    }

    /**
     * All three paths empty returns true, and individual empty paths are skipped. coreSoPath names
     * a directory that gets the core library file name appended with exactly one slash: "/x/lib"
     * and "/x/lib/" both become "/x/lib/" plus the name. The first missing file either throws
     * IOError wrapping FileNotFoundException when dump is set, or is logged and returns false.
     */
    static boolean checkFilesExist(String module, String dexPath, String odexPath, String coreSoPath, boolean dump) {
        String[] paths = { dexPath, odexPath, coreSoPath };

        if (TextUtils.isEmpty(dexPath) && TextUtils.isEmpty(odexPath) && TextUtils.isEmpty(coreSoPath)) {
            SandboxLog.logError(module, "dex, odex and inner core so path is empty");
            return true;
        }

        if (!TextUtils.isEmpty(coreSoPath)) {
            coreSoPath += (coreSoPath.endsWith("/") ? "" : "/") + "libwebviewuc.so";
            paths[2] = coreSoPath;
        }

        for (int i = 0, s = 3; i < s; i++) {
            String message = null;
            final String path = paths[i];
            if (TextUtils.isEmpty(path)) continue;

            if (DebugFlags.rendererDebugLogEnabled) {
                SandboxLog.log(2, "ServiceUtils", "test " + path, null);
            }

            try {
                if (!new File(path).exists()){
                    message = "file not exists(" + path + ")";
                }
            }
            catch (Throwable e) {
                message = "check file exists exception(" + path + ") " + e;
            }

            if (null != message) {
                if (dump) {
                    SandboxLog.logError(module, message);
                    throw new IOError(new FileNotFoundException(message));
                }

                SandboxLog.logError(module, "disable multi process - " + message);
                return false;
            }
        }

        return true;
    }

    /**
     * 是否支持多进程框架。
     *
     * @param dexLoader 为空时跳过 dex loader 相关检查
     * @return 错误码，表示是否支持，0 表示支持。
     */
    static int getIsolationSupportCode(String dexLoader) {
        // Only the first failing check sets the code. API below 21 gives 21, the brand sandbox 26,
        // and a rejected kernel 27. With a non-empty dexLoader, missing ART deps give 23, a
        // missing loader library 24, and a loader library carrying the temporary install label 25.
        // The three dex loader probes, and their caches, are reached only in that case.
        String errorMessage = null;
        final Context context = org.chromium.base.ContextUtils.getApplicationContext();

        int errorCode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            errorCode = 21;
            errorMessage = "android < 21";
        }
        else if (isQikuSandbox()) {
            errorMessage = "360 sandbox mode";
            errorCode = 26;
        }
        else if (!isLinuxIsolateSupported()) {
            errorMessage = "linux not support isolate";
            errorCode = 27;
        }
        else {
            if (!TextUtils.isEmpty(dexLoader)) {
                if (!isDexLoaderDepsExist()) {
                    errorMessage = "dex loader deps file not exists";
                    errorCode = 23;
                }
                else if (!isDexLoaderLibExists(context)) {
                    errorMessage = "libservicedexloader.so not exists";
                    errorCode = 24;
                }
                else if (isLibInTmpDir(context)) {
                    errorMessage = "libservicedexloader.so in tmp dir";
                    errorCode = 25;
                }
            }
        }

        if (null != errorMessage) {
            SandboxLog.logError("ServiceUtils", "system not support isolated process because of " + errorMessage);
        }

        return errorCode;
    }

    private static boolean isDexLoaderLibExists(Context context) {
        // Cached as 1 or 0 under "cfg_test_DLSOE", with -1 meaning nothing stored. The file check
        // therefore runs once, and later calls trust the stored value even if the library appears
        // or disappears.
        int cachedState = org.chromium.base.utils.AsyncSharedPreferences.getInt("u4sdk_svc", "cfg_test_DLSOE", -1);
        if (-1 != cachedState) {
            return 1 == cachedState;
        }

        final File file = new File(context.getApplicationInfo().nativeLibraryDir, "libservicedexloader.so");
        int exists = file.exists() ? 1 : 0;

        org.chromium.base.utils.AsyncSharedPreferences.putInt("u4sdk_svc", "cfg_test_DLSOE", exists);

        return 1 == exists;
    }

    /**
     * Check whether the ART libraries the dex loader depends on exist on the device.
     */
    private static boolean isDexLoaderDepsExist() {
        // Cached like the other probes, under "cfg_test_DLDFE". The candidates depend on process
        // bitness and on API 29. Below it, libart.so is looked for in the system or runtime apex
        // directory. From 29 on, libartbase.so and libdexfile.so are looked for under two apex
        // directories.
        final int DEFAULT = -1;
        int cachedState = org.chromium.base.utils.AsyncSharedPreferences.getInt("u4sdk_svc", "cfg_test_DLDFE", DEFAULT);
        if (DEFAULT != cachedState) {
            return 1 == cachedState;
        }

        String libs[] = null;
        if (!org.chromium.base.utils.MiscUtil.is64Bit()) {
            if (Build.VERSION.SDK_INT < 29) {
                libs = new String[] { "/system/lib/libart.so", "/apex/com.android.runtime/lib/libart.so" };
            }
            else {
                libs = new String[]{"/apex/com.android.runtime/lib/libartbase.so",
                        "/apex/com.android.runtime/lib/libdexfile.so",
                        "/apex/com.android.art/lib/libartbase.so",
                        "/apex/com.android.art/lib/libdexfile.so"};
            }
        }
        else {
            if (Build.VERSION.SDK_INT < 29) {
                libs = new String[] { "/system/lib64/libart.so", "/apex/com.android.runtime/lib64/libart.so" };
            }
            else {
                libs = new String[]{"/apex/com.android.runtime/lib64/libartbase.so",
                        "/apex/com.android.runtime/lib64/libdexfile.so",
                        "/apex/com.android.art/lib64/libartbase.so",
                        "/apex/com.android.art/lib64/libdexfile.so"};
            }
        }

        int exists = 0;
        // The loop stops at the first existing path, leaving 1. If none exist, the last
        // candidate's 0 is what gets stored.
        for (String lib : libs) {
            SandboxLog.logVerboseFormatted("ServiceUtils", "test %s file...", new Object[] { lib });
            exists = new File(lib).exists() ? 1 : 0;
            SandboxLog.logVerboseFormatted("ServiceUtils", "%s file exists: %b", new Object[] { lib, 1 == exists });

            if (1 == exists)
                break;
        }

        org.chromium.base.utils.AsyncSharedPreferences.putInt("u4sdk_svc", "cfg_test_DLDFE", exists);

        return 1 == exists;
    }

    /**
     * Detects the 360 (Qiku) sandbox mode from the process's SELinux label.
     */
    private static boolean isQikuSandbox() {
        // Only devices whose brand equals this constant exactly are probed. The first line of the
        // process's own SELinux context must contain the sandbox label. Any read failure counts as
        // not sandboxed.
        final String BRAND_QIKU = "360";
        if (!Build.BRAND.equals(BRAND_QIKU))
        {
            return false;
        }

        try {
            FileReader currentLabel = new FileReader("/proc/self/attr/current");
            try {
                BufferedReader reader = new BufferedReader(currentLabel);
                try {
                    String label = reader.readLine();
                    return null != label && label.contains("qiku_sandbox_app");
                }
                finally {
                    reader.close();
                }
            }
            finally {
                currentLabel.close();
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    private static boolean isLinuxIsolateSupported() {
        // Only checked on API 28: the linux kernel version decides
        if (Build.VERSION.SDK_INT == 28) {
            // Only the first two dot-separated parts are parsed. "4.14.116-xyz" gives 4.14 and is
            // rejected, while "4.9.82" passes. A version with fewer than three parts is accepted
            // without parsing.
            String kernelVersion = System.getProperty("os.version");
            String[] versionParts = kernelVersion.split("\\.");
            boolean versionValid = true;
            if (versionParts.length >= 3) {
                int major = Integer.parseInt(versionParts[0]);
                int minor = Integer.parseInt(versionParts[1]);
                // Disable isolate mode when kernel version >= 4.13
                if ((major > 4) || (major == 4 && minor >= 13)) {
                    versionValid = false;
                }
            }

            if (!versionValid) {
                SandboxLog.logError("ServiceUtils", "linux version " + kernelVersion + " can not support isolate mode");
                return false;
            }
        }

        return true;
    }

    /**
     * Checks via "ls -Z" whether the dex loader library carries the apk_tmp_file label.
     */
    private static boolean isLibInTmpDir(Context context) {
        // Runs "ls -Z" on the loader library once and caches 0 or 1 under "cfg_test_ALITID". It
        // returns true only when the first output line contains the temporary install label. A
        // failed exec or read leaves valid at 0, which is stored too, so later calls do not retry.
        int cachedState = org.chromium.base.utils.AsyncSharedPreferences.getInt("u4sdk_svc", "cfg_test_ALITID", -1);
        if (-1 != cachedState) {
            return 1 == cachedState;
        }

        String lib = context.getApplicationInfo().nativeLibraryDir + "/libservicedexloader.so";
        String command = "ls -Z " + lib;
        int valid = 0;
        Runtime runtime = Runtime.getRuntime();

        try {
            InputStream input = runtime.exec(command).getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));

            String line = reader.readLine();
            if (null != line && line.contains("apk_tmp_file")) {
                SandboxLog.logError("ServiceUtils", "u4 lib in tmp install dir: " + line);
                valid = 1;
            }

            reader.close();
        } catch (Throwable e) {
            final String msg = "test libInTmpInstallDir failure";
            SandboxLog.logErrorWithThrowable("ServiceUtils", msg, e);
        }

        org.chromium.base.utils.AsyncSharedPreferences.putInt("u4sdk_svc", "cfg_test_ALITID", valid);

        return 1 == valid;
    }

    /**
     * Maps a bare library name to its file name: "foo" becomes "libfoo.so".
     */
    public static String getLibFileName(String libName) {
        return "lib" + libName + ".so";
    }

    /**
     * Applies the same mapping element by element, keeping the input's length and order.
     */
    public static String[] getLibFileNames(String[] libraryNames) {
        String[] res = new String[libraryNames.length];
        for (int i = 0; i < res.length; i++) {
            res[i] = getLibFileName(libraryNames[i]);
        }

        return res;
    }

    /**
     * Reaches the crash API class by reflection, so a missing class or method is caught and logged
     * rather than failing the caller. getHostFd is preferred, and getIsolatedHostFd is used when
     * the former is not declared. Returns true only when a ParcelFileDescriptor was put into args
     * under "crash.fd".
     */
    public static boolean attachCrashFd(Bundle args) {
        ParcelFileDescriptor crashFd = null;
        try {
            final Class<?> crashApi = Class.forName("com.uc.crashsdk.export.CrashApi");
            if (null != crashApi) {
                Object instance = crashApi.getDeclaredMethod("getInstance").invoke(null);
                if (null != instance) {
                    Method method = null;
                    try {
                        method = crashApi.getDeclaredMethod("getHostFd");
                    }
                    catch (Exception e) {
                        method = crashApi.getDeclaredMethod("getIsolatedHostFd");
                    }
                    Object ret = method.invoke(instance);
                    if (ret instanceof ParcelFileDescriptor) {
                        crashFd = (ParcelFileDescriptor) ret;
                    }
                }
            }
        }
        catch (Throwable e) {
            SandboxLog.logErrorWithThrowable("ServiceUtils", "putCrashFd", e);
        }

        final String key = "crash.fd";
        if (null != crashFd) {
            args.putParcelable(key, crashFd);
            return true;
        }

        return false;
    }

    /**
     * Holds one of the three states described on checkCoreUpdated; it is static, so the answer
     * lasts for the process.
     */
    private static int sSandboxState;

    /**
     * With no arguments the format is returned untouched, so a literal "%" in a plain message does
     * not make String.format throw.
     */
    static String formatMessage(String format, Object... args) {
        return null == args || 0 == args.length ? format : String.format(Locale.getDefault(), format, args);
    }

    /**
     * Only the last vararg is inspected: (1, ex) yields ex, while (ex, 1) yields null.
     */
    static Throwable getThrowableArg(Object[] args) {
        if (null == args || 0 == args.length) {
            return null;
        }

        final Object last = args[args.length - 1];

        return !(last instanceof Throwable) ? null : (Throwable) last;
    }

    /**
     * An empty or null path returns null. An open failure is instead logged and rethrown as
     * IOError wrapping FileNotFoundException, so callers can tell absence from failure.
     */
    static ParcelFileDescriptor openFileDescriptor(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        ParcelFileDescriptor pfd = null;
        try {
            pfd = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Throwable e) {
            final String error = "open file failure(" + filePath + "): " + e;
            SandboxLog.logErrorWithThrowable("ServiceUtils", error, e);
            throw new IOError(new FileNotFoundException(error));
        }

        return pfd;
    }

    /**
     * sSandboxState: 0 = not checked yet, 1 = core updated (stamp stored), 2 = unchanged.
     */
    static boolean checkCoreUpdated() {
        // The comparison runs at most once per process. When the stamp differs or is absent, the
        // new one is stored right away, so a later process sees it as unchanged.
        if (sSandboxState == 0) {
            final String BUILD_TIMESTAMP = "230221113047";
            if (isCoreTimestampChanged()) {
                org.chromium.base.utils.AsyncSharedPreferences.putString("u4sdk_svc", "core_stamp", BUILD_TIMESTAMP);
                sSandboxState = 1;
            } else {
                sSandboxState = 2;
            }
        }

        return 1 == sSandboxState;
    }

    private static boolean isCoreTimestampChanged() {
        // An empty stored stamp, such as when none has been stored yet, counts as changed. Only an
        // exact string match counts as unchanged.
        final String keyCoreTimestamp = "core_stamp";
        final String BUILD_TIMESTAMP = "230221113047";
        final String localCoreStamp = org.chromium.base.utils.AsyncSharedPreferences.getString2("u4sdk_svc", keyCoreTimestamp, "");
        if (!TextUtils.isEmpty(localCoreStamp)) {
            if (localCoreStamp.equals(BUILD_TIMESTAMP)) {
                return false;
            } else {
                SandboxLog.logInfoFormatted("ServiceUtils", "core timestamp changed - %s <- %s", BUILD_TIMESTAMP, localCoreStamp);
            }
        } else {
            SandboxLog.logInfoFormatted("ServiceUtils", "core updated, timestamp: %s", BUILD_TIMESTAMP);
        }

        return true;
    }
}
