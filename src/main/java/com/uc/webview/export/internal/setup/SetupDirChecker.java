package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.text.TextUtils;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.utility.ValueUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class SetupDirChecker {

    private static final Object lock = new Object();
    private static Boolean cachedOutdated;

    /**
     * Version number exclusion rules with comma-separated.
     * <p>
     * The exclusion rules is string with comma-separated, and each item can be a prefix or a complete regular expression.
     * If the tacking version matches any one of the exclusion rules, will throw an exception.
     * Any failure, including a matched rule, is reported as an invalid-rules setup exception.
     * <p>
     * For example: <code>8.1.,8.3.6</code> will exclude version by prefix is <code>8.1.</code> or <code>8.3.6</code>.
     * <code>\d\.2\.\d\.\d{3}</code> will exclude version by full regular expression matching.
     */
    static final void checkExcludeRules(String excludeVersions, String sdkUcmVer) {
        try {
            if (!TextUtils.isEmpty(excludeVersions) && !TextUtils.isEmpty(sdkUcmVer)) {
                String[] ruls = excludeVersions.split(",");
                if (ruls.length == 0)
                    return;
                for (String rul : ruls) {
                    rul = rul.trim();
                    if (rul.length() != 0 && (sdkUcmVer.startsWith(rul) || sdkUcmVer.matches(rul))) {
                        throw new UCSetupException(4013,
                                String.format("UCM version [%s] is excluded by rules [%s].", sdkUcmVer, excludeVersions));
                    }
                }
            }
        } catch (Exception e) {
            // The 4013 exception thrown inside the try is caught here too, so a matched rule and a
            // bad regex both surface as 4012, with the 4013 exception as the cause.
            throw new UCSetupException(4012, e);
        }
    }

    // The result is computed once and cached for the lifetime of the process.
    public static boolean isDataDirOutdated(Context ctx, SetupConfig setupConfig, ConcurrentHashMap<String, Object> extraStats) {
        // All threads share one cached answer, so the first caller's config and stats decide it
        // for the process; later arguments are ignored.
        synchronized (lock) {
            if (cachedOutdated != null) {
                return cachedOutdated.booleanValue();
            }

            // Every branch overwrites this, so the default is never returned.
            boolean outdated = true;
            String ucmZipFile = (String) extraStats.get("ucmZipFile");
            if (!ValueUtil.isEmpty(ucmZipFile)) {
                File decompDir = ValueUtil.getDataSubDir(ctx, "decompresses2");
                if (setupConfig.dataDir.startsWith(decompDir.getAbsolutePath())) {
                    File zip = new File(ucmZipFile);
                    File cur = new File(decompDir, UCCyclone.getSourceHash(zip.getAbsolutePath()));
                    // The second hash level follows the zip's size and modification time, so
                    // replacing the zip at the same path lands in a new subdirectory and marks the
                    // old data dir outdated.
                    cur = new File(cur, UCCyclone.getSourceHash(zip.length(), zip.lastModified()));
                    outdated = !setupConfig.dataDir.startsWith(cur.getAbsolutePath());
                } else {
                    // A data dir outside the decompress area is never reported outdated.
                    outdated = false;
                }
            } else {
                String ucmUpdUrl = (String) extraStats.get("ucmUpdUrl");
                if (!ValueUtil.isEmpty(ucmUpdUrl)) {
                    File updateDir = ValueUtil.getDataSubDir(ctx, "updates");
                    if (setupConfig.dataDir.startsWith(updateDir.getAbsolutePath())) {
                        File cur = new File(updateDir, UCCyclone.getSourceHash(ucmUpdUrl));
                        outdated = !setupConfig.dataDir.startsWith(cur.getAbsolutePath());
                    } else {
                        outdated = false;
                    }
                } else {
                    // With neither a zip file nor an update URL recorded, nothing can be compared
                    // and the dir counts as current.
                    outdated = false;
                }
            }
            cachedOutdated = outdated;

            return cachedOutdated;
        }
    }
}
