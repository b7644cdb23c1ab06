// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): value helpers of the SDK's setup: whether the full SDK (not the thin one) is set up, the SDK's stats, value tests, the SDK's directories (under the app's app_ucmsdk), the device's ABIs and the core package a setup's options name.
package com.uc.webview.export.internal.utility;

import android.content.Context;
import android.os.Build;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.UCSetupException;

import java.io.File;
import java.util.Map;

public final class ValueUtil {
    /** The ABIs whose libraries the device takes, preferred first. */
    public static final String[] abis = Build.SUPPORTED_ABIS;

    private ValueUtil() {
    }

    /** The full SDK is set up here (its core glue is built in, no thin shell loads it). */
    public static boolean isFullSetup() {
        return true;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static Boolean optBoolean(Boolean value) {
        return value;
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** Whether an old extra core is always skipped (the system property debug.uc.skip_old_kernel). */
    public static boolean forceSkipOldKernel() {
        return Boolean.parseBoolean(System.getProperty("debug.uc.skip_old_kernel"));
    }

    /** The SDK's directory of that name, made when missing. */
    public static File getDir(Context context, String name) {
        File dir = getDataSubDir(context, name);
        dir.mkdirs();
        return dir;
    }

    /** The SDK's directory of that name (app_ucmsdk/name). */
    public static File getDataSubDir(Context context, String name) {
        return new File(context.getDir("ucmsdk", Context.MODE_PRIVATE), name);
    }

    public static File getSubDir(File dir, String name) {
        File sub = new File(dir, name);
        sub.mkdirs();
        return sub;
    }

    /** The core package to load: the library directory the options name (ucmLibDir), or none. */
    public static UCMPackageInfo getLoadPackage(Context context, Map<String, Object> options) {
        return getVerifyPackage(context, options);
    }

    /** The core package to verify: the library directory the options name (ucmLibDir). */
    public static UCMPackageInfo getVerifyPackage(Context context, Map<String, Object> options) {
        String libDir = (String) options.get("ucmLibDir");
        if (isEmpty(libDir)) {
            throw new UCSetupException(3009, String.format("Option [%s] expected.", "ucmLibDir"));
        }
        return new UCMPackageInfo(new File(libDir).getParent(), libDir);
    }

    public static final class Stats {
        /** Counts each stat key under the event (the SDK's WaStat). */
        public static void report(String event, Map<String, String> params) {
            for (String key : params.keySet()) {
                IWaStat.WaStat.stat(event + "." + key);
            }
        }
    }
}
