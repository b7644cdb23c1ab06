package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Holds settings shared between Java and native code. Each setter is called from native and acts
 * only when the value changes. It then either passes the value back to native or logs it, and
 * finally writes it to the settings store under a fixed key.
 */
public class GlobalSettings {
    /**
     * Integer and boolean settings are kept in atomics and are read and written without the class
     * lock.
     */
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private AtomicInteger discardableDataKeepSecond = new AtomicInteger(60);
    private AtomicBoolean disconnectJavaObjectsWhenSwap = new AtomicBoolean(true);
    private AtomicInteger activityStatus2 = new AtomicInteger(0);
    private AtomicBoolean autoUpdateEnabled = new AtomicBoolean(true);
    /**
     * String settings are read and written only while holding the GlobalSettings.class lock.
     */
    private String bwListPreConnectUrls = "";
    private String enableGetCacheFileList = "*";
    private String dnsFallbackHost = "";
    private String coreLibPath = "";
    private String allowPopupList = "";
    private String preloadVideoSourceList = "*";
    private String fakeAncestorOriginList = "*ads-cdn.example/ltjs/*";
    private String cdParamNetErrorRetryOpt = "-21|-107|";
    private String axSupportServiceList = "";
    private String threadWatchdogDumpRate = "";
    private AtomicBoolean pwaWebappEnable = new AtomicBoolean(true);
    private String pwaWebappBannerBlacklist = "";
    private AtomicInteger pwaWebappBannerTrigger = new AtomicInteger(1);
    /**
     * Float settings are plain fields, so every read and write of them goes through the
     * GlobalSettings.class lock.
     */
    private float pwaWebappBannerShow = 0.30f;
    private float pwaWebappBannerReject = 1.00f;
    private float pwaWebappBannerIconcheck = 30.00f;
    private AtomicBoolean pwaWebappAmbientBadgeEnable = new AtomicBoolean(true);
    private AtomicBoolean pwaWebPushEnable = new AtomicBoolean(true);
    private String pwaWebPushBlacklist = "";
    private AtomicInteger bizAdOpt = new AtomicInteger(0);
    private AtomicBoolean uiIsNightMode = new AtomicBoolean(false);
    private AtomicInteger imgFilterMinW = new AtomicInteger(100);
    private AtomicInteger imgFilterMinH = new AtomicInteger(100);
    private AtomicInteger imgFilterMinCssW = new AtomicInteger(100);
    private AtomicInteger imgFilterMinCssH = new AtomicInteger(100);
    private String networkHostingServiceInstance = "";
    private SettingsStore settingsStore;
    protected final HashMap<Integer, ArrayList<String>> listsByType;

    /**
     * When z is true the new value is passed to native; when false it is only logged. The store
     * write happens in both cases. Nothing at all runs if the value is unchanged.
     */
    @CalledByNative
    private void setEnablePreloadVideoSourceList(String str, boolean z) {
        // The lock is on the class, not the instance, so updates from every instance are
        // serialized. The native call and the store write also run inside the lock.
        synchronized (GlobalSettings.class) {
            // The null check lets a field that was cleared be replaced. An equal string returns
            // without touching native, the log or the store.
            if (preloadVideoSourceList == null || !preloadVideoSourceList.equals(str)) {
                // The field takes the new value before the native call. If the last attempt fails,
                // the error propagates and the store is not written. A later call with the same
                // string is then skipped as unchanged.
                preloadVideoSourceList = str;
                if (z) {
                    // Below API 21 the native call is tried up to three times.
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    // The loop ends only on a successful native call or by rethrowing the final
                    // UnsatisfiedLinkError. On API 21 or later the first failure is thrown at
                    // once.
                    while (true) {
                        attempts++;
                        try {
                            // Only UnsatisfiedLinkError is retried; any other throwable from the
                            // native call leaves the loop on the first attempt.
                            nativeSetEnablePreloadVideoSourceList(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            // attempts already counts the current try, so a maxAttempts of 3
                            // allows at most three native calls.
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    // Only the first eight characters are logged. Math.min keeps shorter values,
                    // including the empty string, from throwing.
                    SandboxLog.log(2, "GlobalSettings", "Update: EnablePreloadVideoSourceList = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                // Persisted under the same key that the getter passes to GlobalSettingsChecker, so
                // both places must change together.
                settingsStore.setString("enable_preload_video_source_list", str);
            }
        }
    }

    private String getPreloadVideoSourceList() {
        // The check runs before the lock is taken, so it never runs while holding
        // GlobalSettings.class.
        GlobalSettingsChecker.checkSetting("enable_preload_video_source_list", true, false);
        synchronized (GlobalSettings.class) {
            return preloadVideoSourceList;
        }
    }

    @CalledByNative
    private void setFakeAncestorOriginList(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (fakeAncestorOriginList == null || !fakeAncestorOriginList.equals(str)) {
                fakeAncestorOriginList = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetFakeAncestorOriginList(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: FakeAncestorOriginList = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("fake_ancestor_origin_list", str);
            }
        }
    }

    private String getFakeAncestorOriginList() {
        GlobalSettingsChecker.checkSetting("fake_ancestor_origin_list", true, false);
        synchronized (GlobalSettings.class) {
            return fakeAncestorOriginList;
        }
    }

    @CalledByNative
    private void setCdParamNetErrorRetryOpt(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (cdParamNetErrorRetryOpt == null || !cdParamNetErrorRetryOpt.equals(str)) {
                cdParamNetErrorRetryOpt = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetCdParamNetErrorRetryOpt(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    // The default "-21|-107|" has nine characters, so the log shows "-21|-107".
                    SandboxLog.log(2, "GlobalSettings", "Update: CdParamNetErrorRetryOpt = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                // This key does not follow the field name; getCdParamNetErrorRetryOpt checks the
                // same "crjz_nerrop" key.
                settingsStore.setString("crjz_nerrop", str);
            }
        }
    }

    private String getCdParamNetErrorRetryOpt() {
        GlobalSettingsChecker.checkSetting("crjz_nerrop", false, false);
        synchronized (GlobalSettings.class) {
            return cdParamNetErrorRetryOpt;
        }
    }

    @CalledByNative
    private void setAXSupportServiceList(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (axSupportServiceList == null || !axSupportServiceList.equals(str)) {
                axSupportServiceList = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetAXSupportServiceList(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: AXSupportServiceList = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("ax_support_service_list", str);
            }
        }
    }

    /**
     * Public accessor. The reference is read under the lock, but a concurrent setter may replace
     * the field right after it is returned.
     */
    public final String getAxSupportServiceList() {
        GlobalSettingsChecker.checkSetting("ax_support_service_list", false, false);
        synchronized (GlobalSettings.class) {
            return axSupportServiceList;
        }
    }

    @CalledByNative
    private void setThreadWatchdogDumpRate(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (threadWatchdogDumpRate == null || !threadWatchdogDumpRate.equals(str)) {
                threadWatchdogDumpRate = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetThreadWatchdogDumpRate(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: ThreadWatchdogDumpRate = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("twd_dump_rate", str);
            }
        }
    }

    private String getThreadWatchdogDumpRate() {
        GlobalSettingsChecker.checkSetting("twd_dump_rate", true, false);
        synchronized (GlobalSettings.class) {
            return threadWatchdogDumpRate;
        }
    }

    @CalledByNative
    private void setPWAWebappEnable(boolean z, boolean z2) {
        // compareAndSet(!z, z) succeeds only when the stored value is the opposite of z, so
        // repeating the current value does nothing. Of two concurrent calls with the same z, only
        // one goes on to native and the store. No class lock is taken here.
        if (pwaWebappEnable.compareAndSet(!z, z)) {
            if (z2) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebappEnable(z);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappEnable = " + z, null);
            }
            settingsStore.setBoolean("crwc_enable_webapp", z);
        }
    }

    private boolean isPwaWebappEnable() {
        GlobalSettingsChecker.checkSetting("crwc_enable_webapp", false, false);
        return pwaWebappEnable.get();
    }

    @CalledByNative
    private void setPWAWebappBannerBlacklist(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (pwaWebappBannerBlacklist == null || !pwaWebappBannerBlacklist.equals(str)) {
                pwaWebappBannerBlacklist = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerBlacklist(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerBlacklist = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("webapp_banner_blacklist", str);
            }
        }
    }

    private String getPwaWebappBannerBlacklist() {
        GlobalSettingsChecker.checkSetting("webapp_banner_blacklist", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerBlacklist;
        }
    }

    @CalledByNative
    private void setPWAWebappBannerTrigger(int i, boolean z) {
        // An unchanged value returns early. The comparison and the set are two separate atomic
        // steps and run without the class lock.
        if (pwaWebappBannerTrigger.get() != i) {
            pwaWebappBannerTrigger.set(i);
            if (z) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebappBannerTrigger(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerTrigger = " + i, null);
            }
            // The key is spelled "triger", and the getter uses the same spelling; the two must
            // stay identical.
            settingsStore.setInt("crwc_webapp_banner_triger", i);
        }
    }

    private int getPwaWebappBannerTrigger() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_triger", false, false);
        return pwaWebappBannerTrigger.get();
    }

    @CalledByNative
    private void setPWAWebappBannerShow(float f, boolean z) {
        synchronized (GlobalSettings.class) {
            // Floats closer than 1e-07 count as equal. Near 0.30, adjacent floats are about 3e-08
            // apart, so a value one step away is ignored. A NaN argument makes this comparison
            // false, so NaN is never stored.
            if (Math.abs(pwaWebappBannerShow - f) >= 1e-07) {
                pwaWebappBannerShow = f;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerShow(f);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerShow = " + f, null);
                }
                settingsStore.setFloat("crwc_webapp_banner_show", f);
            }
        }
    }

    private float getPwaWebappBannerShow() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_show", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerShow;
        }
    }

    @CalledByNative
    private void setPWAWebappBannerReject(float f, boolean z) {
        synchronized (GlobalSettings.class) {
            // Around the default 1.00f, the next smaller float, 0.99999994, differs by about 6e-08
            // and is treated as unchanged.
            if (Math.abs(pwaWebappBannerReject - f) >= 1e-07) {
                pwaWebappBannerReject = f;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerReject(f);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerReject = " + f, null);
                }
                settingsStore.setFloat("crwc_webapp_banner_reject", f);
            }
        }
    }

    private float getPwaWebappBannerReject() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_reject", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerReject;
        }
    }

    @CalledByNative
    private void setPWAWebappBannerIconcheck(float f, boolean z) {
        synchronized (GlobalSettings.class) {
            // Near the default 30.00f, adjacent floats are about 1.9e-06 apart, so any distinct
            // value passes this threshold.
            if (Math.abs(pwaWebappBannerIconcheck - f) >= 1e-07) {
                pwaWebappBannerIconcheck = f;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerIconcheck(f);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerIconcheck = " + f, null);
                }
                settingsStore.setFloat("crwc_webapp_banner_iconcheck", f);
            }
        }
    }

    private float getPwaWebappBannerIconcheck() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_iconcheck", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerIconcheck;
        }
    }

    @CalledByNative
    private void setPWAWebappAmbientBadgeEnable(boolean z, boolean z2) {
        if (pwaWebappAmbientBadgeEnable.compareAndSet(!z, z)) {
            if (z2) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebappAmbientBadgeEnable(z);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappAmbientBadgeEnable = " + z, null);
            }
            settingsStore.setBoolean("crwc_webapp_ambient_badge_enable", z);
        }
    }

    private boolean isPwaWebappAmbientBadgeEnable() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_ambient_badge_enable", false, false);
        return pwaWebappAmbientBadgeEnable.get();
    }

    @CalledByNative
    private void setPWAWebPushEnable(boolean z, boolean z2) {
        if (pwaWebPushEnable.compareAndSet(!z, z)) {
            if (z2) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebPushEnable(z);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebPushEnable = " + z, null);
            }
            settingsStore.setBoolean("crwp_webpush_enable", z);
        }
    }

    private boolean isPwaWebPushEnable() {
        GlobalSettingsChecker.checkSetting("crwp_webpush_enable", false, false);
        return pwaWebPushEnable.get();
    }

    @CalledByNative
    private void setPWAWebPushBlacklist(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (pwaWebPushBlacklist == null || !pwaWebPushBlacklist.equals(str)) {
                pwaWebPushBlacklist = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebPushBlacklist(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebPushBlacklist = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("crwp_webpush_black_list", str);
            }
        }
    }

    private String getPwaWebPushBlacklist() {
        GlobalSettingsChecker.checkSetting("crwp_webpush_black_list", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebPushBlacklist;
        }
    }

    @CalledByNative
    private void setBizAdOpt(int i, boolean z) {
        if (bizAdOpt.get() != i) {
            bizAdOpt.set(i);
            if (z) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetBizAdOpt(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: BizAdOpt = " + i, null);
            }
            settingsStore.setInt("crjz_bizad_opt", i);
        }
    }

    private int getBizAdOpt() {
        GlobalSettingsChecker.checkSetting("crjz_bizad_opt", true, false);
        return bizAdOpt.get();
    }

    @CalledByNative
    private void setUIIsNightMode(boolean z, boolean z2) {
        // Same compareAndSet rule as the other boolean setters; the value is stored under
        // "IsNightMode", which isNightMode also checks.
        if (uiIsNightMode.compareAndSet(!z, z)) {
            if (z2) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetUIIsNightMode(z);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UIIsNightMode = " + z, null);
            }
            settingsStore.setBoolean("IsNightMode", z);
        }
    }

    /**
     * Public accessor without the lock. It returns false until native calls setUIIsNightMode with
     * true.
     */
    public final boolean isNightMode() {
        GlobalSettingsChecker.checkSetting("IsNightMode", false, false);
        return uiIsNightMode.get();
    }

    @CalledByNative
    private void setImgFilterMinW(int i, boolean z) {
        if (imgFilterMinW.get() != i) {
            imgFilterMinW.set(i);
            if (z) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinW(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinW = " + i, null);
            }
            settingsStore.setInt("image_filter_min_w", i);
        }
    }

    private int getImgFilterMinW() {
        GlobalSettingsChecker.checkSetting("image_filter_min_w", true, false);
        return imgFilterMinW.get();
    }

    @CalledByNative
    private void setImgFilterMinH(int i, boolean z) {
        if (imgFilterMinH.get() != i) {
            imgFilterMinH.set(i);
            if (z) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinH(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinH = " + i, null);
            }
            settingsStore.setInt("image_filter_min_h", i);
        }
    }

    private int getImgFilterMinH() {
        GlobalSettingsChecker.checkSetting("image_filter_min_h", true, false);
        return imgFilterMinH.get();
    }

    @CalledByNative
    private void setImgFilterMinCssW(int i, boolean z) {
        if (imgFilterMinCssW.get() != i) {
            imgFilterMinCssW.set(i);
            if (z) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinCssW(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinCssW = " + i, null);
            }
            settingsStore.setInt("image_filter_min_css_w", i);
        }
    }

    private int getImgFilterMinCssW() {
        GlobalSettingsChecker.checkSetting("image_filter_min_css_w", true, false);
        return imgFilterMinCssW.get();
    }

    @CalledByNative
    private void setImgFilterMinCssH(int i, boolean z) {
        if (imgFilterMinCssH.get() != i) {
            imgFilterMinCssH.set(i);
            if (z) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinCssH(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinCssH = " + i, null);
            }
            settingsStore.setInt("image_filter_min_css_h", i);
        }
    }

    private int getImgFilterMinCssH() {
        GlobalSettingsChecker.checkSetting("image_filter_min_css_h", true, false);
        return imgFilterMinCssH.get();
    }

    @CalledByNative
    private void setNetworkHostingServiceInstance(String str, boolean z) {
        synchronized (GlobalSettings.class) {
            if (networkHostingServiceInstance == null || !networkHostingServiceInstance.equals(str)) {
                networkHostingServiceInstance = str;
                if (z) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetNetworkHostingServiceInstance(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: NetworkHostingServiceInstance = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("network_hosting_instance_v1", str);
            }
        }
    }

    private String getNetworkHostingServiceInstance() {
        GlobalSettingsChecker.checkSetting("network_hosting_instance_v1", false, false);
        synchronized (GlobalSettings.class) {
            return networkHostingServiceInstance;
        }
    }
}
