package com.uc.application.plworker.util;

import com.uc.application.plworker.bundle.BundleEntry;
import com.uc.application.plworker.bundle.BundleInfo;
import com.uc.application.plworker.bundle.BundleManager;

/**
 * Loads a worker bundle's worker script.
 */
public final class StringUtil {
    public interface LoadCallback {
        void onSuccess(String script);

        void onFail(String bundleName);
    }

    /** The script of the bundle's "worker" entry, or onFail when the bundle or its worker is missing. */
    public static void loadWorkerScript(final String bundleName, final LoadCallback callback) {
        // The callback runs on whatever thread the bundle listener is called on; nothing here
        // moves it.
        BundleManager.getInstance().loadBundleByName(bundleName, info -> {
            String script = workerScript(info);
            if (script == null) {
                callback.onFail(bundleName);
            } else {
                callback.onSuccess(script);
            }
        });
    }

    private static String workerScript(BundleInfo info) {
        if (info != null && info.workers != null) {
            for (BundleEntry entry : info.workers) {
                // The first "worker" entry is used even if others follow. A null url there counts
                // as missing and leads to onFail.
                if ("worker".equals(entry.mType)) {
                    return entry.url;
                }
            }
        }
        return null;
    }
}
