/*
 * Keeps one identifier entry consistent across three stores (a system setting, an external-storage
 * file and an app-private file) and hands out its value. getOriginOaid takes a cross-process file
 * lock, picks the best stored entry, copies it into the stores that disagree, then decodes it.
 * cacheOaid stamps the value with the current time so a later read can pick the newest copy. Both
 * public methods are synchronized on the singleton.
 */
package com.uc.sdk.oaid.cache;

import static com.uc.sdk.oaid.util.Logger.logDebug;
import static com.uc.sdk.oaid.util.Logger.logError;

import android.content.Context;
import android.text.TextUtils;

import com.uc.sdk.oaid.OaidSdk;
import com.uc.sdk.oaid.util.OaidFileLock;
import com.uc.channelsdk.base.util.StringUtils;

public final class OaidManager {

    /**
     * The holder class gives a lazily created singleton through class initialisation.
     */
    public static final class ManagerHolder {
        private static final OaidManager instance = new OaidManager();

        public static OaidManager getInstance() {
            return instance;
        }
    }

    private OaidManager() {}

    /**
     * Returns only the identifier part, or "" when nothing is stored or the chosen entry does not
     * decode; readCachedOaid does not validate file contents, so this second decode is what
     * filters bad entries.
     */
    public final synchronized String getOriginOaid() {
        String cacheOaid = readCachedOaid();
        logDebug("getOriginOAID cacheOAID=" + cacheOaid);

        if (StringUtils.isNotEmpty(cacheOaid)) {
            CachedOaid cached = OaidFileDecoder.decode(cacheOaid);
            if (cached.valid) {
                return cached.oaid;
            }
        }
        return "";
    }

    public final synchronized void cacheOaid(String oaid) {
        logDebug("cacheOAID oaid=" + oaid);
        // Null or empty input writes nothing, so an existing cache is never cleared here.
        if (StringUtils.isNotEmpty(oaid)) {
            String oaidCache = "";
            if (StringUtils.isNotEmpty(oaid)) {
                // Uses the format OaidFileDecoder.decode expects, e.g. "abc" written at time 42
                // becomes "abc&&-&&42".
                oaidCache = oaid + OaidFileDecoder.COL_SEPARATOR + System.currentTimeMillis();
            }

            OaidStorage.writeSystemSetting(OaidSdk.getInstance().mContext, oaidCache);
            OaidStorage.writeSdcardFile(oaidCache);
            OaidStorage.writeAppFile(oaidCache);
        }
    }

    private String readCachedOaid() {
        try {
            // The lock is taken inside try so the finally block releases it on every return path,
            // including the early returns below.
            OaidFileLock.lockOaidFile();

            Context context = OaidSdk.getInstance().mContext;
            if (context != null) {
                String cacheOaid = OaidStorage.readSystemSetting(context);
                if (!TextUtils.isEmpty(cacheOaid)) {
                    CachedOaid cached = OaidFileDecoder.decode(cacheOaid);
                    if (cached.valid) {
                        OaidStorage.writeAppFile(cacheOaid);
                        OaidStorage.writeSdcardFile(cacheOaid);
                        // A valid setting is copied to both files so they agree with it.
                        return cacheOaid;
                    }
                }

                String sdcardStorage = OaidStorage.readSdcardFile();
                String appStorage = OaidStorage.readAppFile();
                long cacheTime1 = 0;
                CachedOaid cachedOAID1 = null;
                if (!TextUtils.isEmpty(sdcardStorage)) {
                    cachedOAID1 = OaidFileDecoder.decode(sdcardStorage);
                    // An undecodable entry keeps timestamp 0, so it loses to any decodable one.
                    cacheTime1 = cachedOAID1.timestamp;
                }
                long cacheTime2 = 0;
                CachedOaid cachedOAID2 = null;
                if (!TextUtils.isEmpty(appStorage)) {
                    // Equal contents skip decoding and leave cacheTime2 at 0; the equal branch
                    // below returns before the times are compared.
                    if (!appStorage.equals(sdcardStorage)) {
                        cachedOAID2 = OaidFileDecoder.decode(appStorage);
                    }
                    if (cachedOAID2 != null) {
                        cacheTime2 = cachedOAID2.timestamp;
                    }
                }

                if (!TextUtils.isEmpty(sdcardStorage) && !TextUtils.isEmpty(appStorage)) {
                    if (StringUtils.equals(sdcardStorage, appStorage)) {
                        return sdcardStorage;
                    } else {
                        // The newer entry wins and is copied to the other stores, and a tie goes
                        // to the app file: sdcard "a&&-&&5" against app "b&&-&&9" returns the app
                        // entry.
                        if (cacheTime1 > cacheTime2) {
                            OaidStorage.writeAppFile(sdcardStorage);
                            OaidStorage.writeSystemSetting(context, sdcardStorage);
                            return sdcardStorage;
                        } else {
                            OaidStorage.writeSdcardFile(appStorage);
                            OaidStorage.writeSystemSetting(context, appStorage);
                            return appStorage;
                        }
                    }
                } else if (!TextUtils.isEmpty(sdcardStorage) && TextUtils.isEmpty(appStorage)) {
                    OaidStorage.writeAppFile(sdcardStorage);
                    OaidStorage.writeSystemSetting(context, sdcardStorage);
                    return sdcardStorage;
                } else if (TextUtils.isEmpty(sdcardStorage) && !TextUtils.isEmpty(appStorage)) {
                    OaidStorage.writeSdcardFile(appStorage);
                    OaidStorage.writeSystemSetting(context, appStorage);
                    return appStorage;
                }
                // Reached when both files are empty or unreadable.
                return "";
            }
        } catch (Throwable t) {
            logError("getOAIDFromFile", t);
        } finally {
            OaidFileLock.releaseOaidFile();
        }

        return "";
    }
}
