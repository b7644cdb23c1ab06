/*
 * Static entry points that bring up the engine: obtaining the runtime provider, loading the native
 * library from a given directory, and registering the application context. Library loading reports
 * success as a boolean. On one blacklisted device fingerprint, it first scans the process's memory
 * maps and fails if a vendor copy of the library is already mapped. Context setup uses the shared
 * initialized flag with double-checked locking, so the application context is replaced at most
 * once across threads.
 */
package org.chromium.android_webview;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.uc.aosp.android.webkit.WebRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.base.ak;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.ContextUtils;
import org.chromium.base.UcLog;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.metrics.ScopedSysTraceEvent;

/**
 * WebView Engine foundation.
 */
public class WebViewEngine {
    private static final String TAG = "WebViewEngine";

    /**
     * Set only after initContext replaces the application context; stays false when the given
     * context already matched.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initChromiumProvider() {
        try (ScopedSysTraceEvent scope = ScopedSysTraceEvent.scoped("WebViewEngine.initChromiumProvider")) {
            WebRuntime.getProvider();
        }
    }

    public static boolean initNativeLibrary(String libraryDir) {
        UcLog.logInfo(TAG, "initNativeLibrary libraryDir:" + String.valueOf(libraryDir));
        try (ScopedSysTraceEvent scope = new ScopedSysTraceEvent(61026458, "WebViewEngine.initNativeLibrary")) {
            // On blacklisted builds, refuse to load if the vendor copy of the library is already mapped.
            if (Build.FINGERPRINT.endsWith("test-keys") && Build.FINGERPRINT.startsWith("alps/b906_800x1280/b906_800x1280:4.4.2/KOT49H")) {
                UcLog.logInfo(TAG, "fp in black list:" + Build.FINGERPRINT);

                // The vendor file's presence is only logged; the decision below depends on the
                // maps scan alone.
                File check = new File("/system/vendor/lib/libwebviewuc.so");
                if (check.exists()) {
                    UcLog.logInfo(TAG, "vendor file found.");
                }

                String found = "";
                BufferedReader reader = null;
                try {
                    // Each line of /proc/<pid>/maps describes one mapping and ends with the mapped
                    // file's path, so endsWith matches it.
                    reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/maps"));
                    String so = "/system/vendor/lib/libwebviewuc.so";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.endsWith(so)) {
                            found = "so loaded in maps so:" + so + " line:" + line;
                            break;
                        }
                    }
                } catch (Throwable err) {
                    // A read failure leaves found empty, so loading goes ahead.
                    UcLog.logInfo(TAG, "read maps err:" + String.valueOf(err));
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignore) {}
                    }
                }

                if (!found.isEmpty()) {
                    // Caught by the outer handler, so the method returns false instead of loading.
                    throw new Exception(found);
                }
            }
            LibraryLoader loader = LibraryLoader.b;
            UcLog.logInfo("LibraryLoader", "ucstartup loadNow libraryDir:" + String.valueOf(libraryDir));
            loader.a(ContextUtils.getApplicationContext(), libraryDir, null);
        } catch (Throwable crash) {
            return false;
        }
        return true;
    }

    public static void initContext(Context ctx) {
        if (ctx == null) {
            UcLog.logInfo(TAG, "initContext ctx is null");
            return;
        }

        // Lock-free fast path once setup is done; the check is repeated under the lock because
        // another thread may finish setup in between.
        if (initialized.get()) {
            return;
        }

        try (ScopedSysTraceEvent scope = ScopedSysTraceEvent.scoped("WebViewEngine.initContext")) {
            synchronized (initialized) {
                if (initialized.get()) {
                    return;
                }

                Context appCtx = ctx.getApplicationContext();
                if (appCtx == null) {
                    UcLog.logInfo(TAG, "initContext ctx.getApplicationContext == null.");
                    // Falls back to the passed context when it has no application context.
                    appCtx = ctx;
                }

                if (appCtx instanceof Application) {
                    org.chromium.base.helper.ApplicationHolder.application = (Application) appCtx;
                }

                // Only a differing context is installed and marks setup done; an equal one leaves
                // the flag false, so later calls check again.
                if (appCtx != ContextUtils.getApplicationContext()) {
                    UcLog.logWarning(TAG, "initContext update ApplicationContext.");
                    ContextUtils.initApplicationContext(ep.a(appCtx));
                    initialized.set(true);
                } else {
                    UcLog.logWarning(TAG, "initContext ApplicationContext not updated.");
                }
            }
        }
    }

    @CalledByNative
    public static boolean isHardwareAccelerated() {
        return ak.a;
    }
}
