/*
 * Builds one flat string map describing the current launch, writes it to the log and passes it to
 * UTStatHelper as a custom event. report reads boot type, install state, whether this is the first
 * report of the day, the Android id, the last known location, launch source and channel, total
 * memory, the logged-in account and six permission states. The once-a-day flag relies on a day
 * number kept in preferences, which the first report of each new day overwrites.
 */
package com.uc.platform.app;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import com.amap.api.location.AMapLocation;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.app.base.version.VersionInstallInfo;
import com.uc.platform.app.feature.location.LocationService;
import com.uc.platform.app.feature.permission.PermissionManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BootType;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.push.util.NotificationUtil;
import com.uc.util.base.device.DeviceIdUtils;
import com.uc.util.base.device.MemoryUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class AppBootStats {
    /**
     * Renders one entry as key=value; a missing or null value prints as key=null through string
     * concatenation.
     */
    private static String formatEntry(final Map<String, String> stats, final String key) {
        return key + "=" + stats.get(key);
    }

    public static void report(final BootType bootType, final String launchSrc, final String channelId) {
        final Map<String, String> stats = new HashMap<>();

        // Both account values start empty, so uid and loginType are always in the map, even when
        // no one is logged in.
        String accountUid = "";
        String accountLoginType = "";

        stats.put("start_type", bootType.isColdBoot() ? "cold_start" : "hot_start");
        // Checked in this order: a new install wins over an upgrade, and anything else is normal.
        stats.put("run_type", VersionInstallInfo.isNewInstall() ? "new_install_first" :
                VersionInstallInfo.isDeployOrReplaceInstall() ? "upgrade_install_first" : "normal");

        // Day number in UTC+8: adding 8 hours before dividing by 86,400,000 ms moves the day
        // boundary. For example 19000 × 86,400,000 − 3,600,000 ms plus 28,800,000 gives 19000 ×
        // 86,400,000 + 25,200,000, so today is 19000 where plain division would give 18999.
        final long today = (System.currentTimeMillis() + 3600000 * 8) / (60 * 60 * 24 * 1000);
        final long lastStatsDayTime = PrefsUtil.getLong("3F456909739EFF70DE8B2D238C110F88",
                "90E7A89F53D0780CCB5D3E7B995BA77B", 0);
        // With nothing stored, the default 0 differs from the current day, so the first report
        // ever counts as first; once the new day is stored, later reports that day send 0.
        final boolean firstStatsToday = lastStatsDayTime != today;
        if (firstStatsToday) {
            PrefsUtil.putLong("3F456909739EFF70DE8B2D238C110F88",
                    "90E7A89F53D0780CCB5D3E7B995BA77B", today);
        }
        stats.put("is_first", firstStatsToday ? "1" : "0");

        final String androidId = com.uc.util.base.device.DeviceIdUtils.getAndroidId();
        stats.put("android_id", androidId);

        // When this returns null, lat and lon are left out of the map instead of being sent empty.
        final AMapLocation location = LocationService.getInstance().locationClient.getLastKnownLocation();
        if (null != location) {
            stats.put("lat", String.valueOf(location.getLatitude()));
            stats.put("lon", String.valueOf(location.getLongitude()));
        }

        // launchSrc and channelId go in as passed; HashMap accepts null values, which then print
        // as null in the log.
        stats.put("srce", launchSrc);
        stats.put("third_src", channelId);
        stats.put("ram", String.valueOf(MemoryUtils.getTotalMemory()));

        // Account values are filled only when logged in and account info is present; otherwise
        // they stay empty strings.
        if (AccountSDKAPI.isLogin()) {
            final AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
            if (null != accountInfo) {
                accountLoginType = accountInfo.getThirdpartyPlatform().getThirdpartyName();
                accountUid = accountInfo.getUid();
            }
        }
        stats.put("uid", accountUid);
        stats.put("loginType", accountLoginType);

        // A permission counts as granted only when checkSinglePermission returns exactly 1; any
        // other result is reported as 0.
        final boolean isExternalStoragePermissionGranted = 1 == PermissionManager.getInstance()
                .checkSinglePermission(WRITE_EXTERNAL_STORAGE);
        stats.put("storage_permission", isExternalStoragePermissionGranted ? "1" : "0");

        final boolean isPhonePermissionGranted = 1 == PermissionManager.getInstance()
                .checkSinglePermission(READ_PHONE_STATE);
        stats.put("device_info_permission", isPhonePermissionGranted ? "1" : "0");

        final boolean isCameraPermissionGranted = 1 == PermissionManager.getInstance()
                .checkSinglePermission(CAMERA);
        stats.put("camera_permission", isCameraPermissionGranted ? "1" : "0");

        final boolean isRecordPermissionGranted = 1 == PermissionManager.getInstance()
                .checkSinglePermission(RECORD_AUDIO);
        stats.put("mic_permission", isRecordPermissionGranted ? "1" : "0");

        final boolean isLocationPermissionGranted = 1 == PermissionManager.getInstance()
                .checkSinglePermission(ACCESS_FINE_LOCATION);
        stats.put("gps_info_permission", isLocationPermissionGranted ? "1" : "0");

        // Push permission is read from the notification settings for the application context
        // instead of through PermissionManager.
        final boolean isNotificationPermissionGranted = NotificationUtil
                .isNotificationEnabled(AppContext.getInstance().mContext);
        stats.put("push_permission", isNotificationPermissionGranted ? "1" : "0");

        stats.put("_priority", "9");

        // HashMap iteration order is unspecified, so entries print in no fixed order, for example
        // {is_first=1, start_type=cold_start, ...}.
        PlatformLog.i("statAppBootEnd", stats.keySet().stream()
                .map(key -> formatEntry(stats, key))
                .collect(Collectors.joining(", ", "{", "}")));

        // The whole map goes in as the last argument, with the fixed code 1012 and empty strings
        // for the other arguments.
        UTStatHelper.getInstance().customAdver("", 1012, "",
                "", "", stats);
    }
}
