/*
 * Sends share-SDK statistics events to the platform stat service under the "share_sdk_android"
 * tag. Before sending, it adds app-level fields from the platform's APK info service and a fixed
 * sdk_version field to the caller's key-value map. Callers go through statEvent, which fills the
 * map, logs the event and hands it to PlatformInnerAPI.statSdk with the real-time flag set to
 * false.
 */
package com.uc.share.sdk.base.stat;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.share.sdk.base.ShareLog;

public final class ShareStatAgent {
    private static final String TAG = "ShareStatAgent";

    /**
     * A null keyValue is allowed: fillCommonParams replaces it with a fresh builder, so a caller
     * can pass null to report only the common fields.
     */
    public static void statEvent(String eventCategory, String eventAction, StatMapBuilder keyValue) {
        sendStatEvent(eventCategory, eventAction, fillCommonParams(keyValue), false);
    }

    /**
     * send stat event for share, always as a non real-time event
     */
    private static void sendStatEvent(String eventCategory, String eventAction, StatMapBuilder keyValue, boolean isRealTime) {
        ShareLog.i(TAG, String.format("statEvent, eventCategory:%s, eventAction:%s, isRealTime:%s", eventCategory, eventAction, "false"));
        PlatformInnerAPI.statSdk("share_sdk_android",
                eventCategory, eventAction, false,
                fillCommonParams(keyValue));
    }

    /**
     * add params for share stat
     */
    private static StatMapBuilder fillCommonParams(StatMapBuilder keyValue) {
        // Missing map is replaced rather than rejected, so this method never returns null.
        if (keyValue == null) {
            keyValue = StatMapBuilder.newInstance();
        }
        IApkInfoService apkInfoService = PlatformInnerAPI.get(IApkInfoService.class);
        // If the APK info service cannot be resolved, only an error is logged and the app fields
        // are skipped; sdk_version is still added, so the event is still sent.
        if (apkInfoService == null) {
            ShareLog.e(TAG, "ApkInfoService is NULL");
        } else {
            keyValue.put("pfid", apkInfoService.getAppPfid());
            keyValue.put("prf", apkInfoService.getAppPrd());
            keyValue.put("build_sequence", apkInfoService.getAppBuildSequence());
            keyValue.put("version_name", apkInfoService.getAppVersionName());
            keyValue.put("sub_version", apkInfoService.getAppSubversion());
        }
        keyValue.put("sdk_version", "0.0.14");
        return keyValue;
    }
}
