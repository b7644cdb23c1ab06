package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Holds settings pushed from native code. Every setter follows the same order: return if the value
 * is unchanged, store it in memory, then either forward it to native (lazyUpdate true) or only log
 * it (lazyUpdate false), and in both cases write it to settingsStore. settingsStore must be
 * assigned before any setter receives a changed value. A value equal to the field's starting value
 * is never written to the store unless the field changed away from it first.
 */
public class GlobalSettings {

    protected final HashMap<Integer, ArrayList<String>> listsByType;
    private AtomicInteger retryLimit = new AtomicInteger(10);

    private AtomicBoolean disableDefaultAudioDecoder = new AtomicBoolean(false);

    private String cdnHost = "";
    private String cdnPath = "";
    private String cdnScheme = "";

    private AtomicBoolean abtestFlag = new AtomicBoolean(true);

    private String crjzNhData = "";
    private AtomicInteger bizAdOpt = new AtomicInteger(0);

    private AtomicBoolean crossProcessEnabled = new AtomicBoolean(false);
    private AtomicInteger imgFilterMinW = new AtomicInteger(100);
    private AtomicInteger heightPercent = new AtomicInteger(100);
    private AtomicInteger imgFilterMinCssW = new AtomicInteger(100);
    private AtomicInteger imgFilterMinCssH = new AtomicInteger(100);

    private String layoutName = "";

    /**
     * Starts at -1, so the first setAbTestFlag with any other value counts as a change, and a
     * first call with -1 does nothing at all.
     */
    private AtomicInteger abTestFlag = new AtomicInteger(-1);

    private AtomicBoolean autoplayEnabled = new AtomicBoolean(true);
    private String autoplayHost = "";

    /**
     * In effect, and returned by getCoreIncognitoExcludes, until setNetworkHostingRetryCr stores a
     * different string.
     */
    private String coreIncognitoExcludes = "-301|";

    private AtomicBoolean pinchZoomStatsEnable = new AtomicBoolean(false);

    private String mediaHost = "";

    private String mediaPath = "";

    private String ad302 = "";

    private AtomicBoolean mediaCacheEnabled = new AtomicBoolean(true);

    private String kernelABDataId = "";

    /**
     * Returned by getJsonDemo until setJsonDemo replaces it. The text is never parsed here, so a
     * replacement is stored and forwarded exactly as given.
     */
    private String arrayRulesJson = "{\"flag\":\"false\",\"arrays\":[{\"x\":\"123\",\"y\":\"321\",\"a\":\"0\",\"b\":\"0\"}]}";

    private AtomicBoolean haUseEfs = new AtomicBoolean(false);

    private AtomicBoolean canvasCheckEnabled = new AtomicBoolean(true);

    private AtomicBoolean canvasAlertEnabled = new AtomicBoolean(false);

    private AtomicBoolean blackBlockEnabled = new AtomicBoolean(true);

    private AtomicBoolean blankCheckEnabled = new AtomicBoolean(true);

    /**
     * The default is three tokens joined by "^^". A replacement is stored whole and is not split
     * or checked.
     */
    private String bwListUploadStatKeys = "core_errpage^^t1t3detail^^bkpg";

    private String bwListEmbedderWarmUpUrls = "https://search.example/api/rest?method=search.ls&format=html^^ext:lp:home^^";

    private AtomicBoolean enableBlockNavigation = new AtomicBoolean(true);

    private String globalDefaultUserAgent = "";

    private SettingsStore settingsStore;

    /**
     * Unlike the boolean setters, the change check is a separate get and set rather than one
     * atomic compare. Two calls racing with the same new value can both pass it, and both then
     * forward and persist.
     */
    @CalledByNative
    private void setAbTestFlag(int abTestFlag, boolean lazyUpdate) {
        // Returning here also skips the native call and the store write, so repeating a value
        // never sends it again.
        if (this.abTestFlag.get() == abTestFlag)
            return;
        // The field is updated before the native call. If that call finally throws, the new value
        // stays in memory but is not written to settingsStore, and a repeat with the same value
        // stops at the check above.
        this.abTestFlag.set(abTestFlag);
        if (lazyUpdate) {
            // Before API 21 the native call is attempted up to three times.
            int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
            int count = 0;
            // Leaves on the first native call that returns. Below API 21, an UnsatisfiedLinkError
            // on attempts 1 and 2 is swallowed and the call is retried, and the third one
            // propagates. From API 21 on, tries is 1, so the first error propagates.
            while (true) {
                count++;
                try {
                    nativeSetAbTestFlag(abTestFlag);
                    break;
                } catch (UnsatisfiedLinkError err) {
                    if (count >= tries)
                        throw err;
                }
            }
        } else {
            // With lazyUpdate false, native code is not called from here; the change is only
            // logged.
            SandboxLog.log(2, "GlobalSettings", "Update: AbTestFlag = " + abTestFlag, null);
        }
        // Reached on both branches, and on the native branch only after the native call returned.
        settingsStore.setInt("abtest_flag", abTestFlag);
    }

    private int getAbTestFlag() {
        GlobalSettingsChecker.checkSetting("abtest_flag", true, false);
        return abTestFlag.get();
    }

    /**
     * compareAndSet(!v, v) succeeds only when the stored value is the opposite of v. The native
     * call and the store write therefore run once per real flip, even when callers race. The value
     * is held in autoplayEnabled and persisted as "crjz_nh".
     */
    @CalledByNative
    private void setEnableNetworkHosting(boolean enableNetworkHosting, boolean lazyUpdate) {
        if (autoplayEnabled.compareAndSet(!enableNetworkHosting, enableNetworkHosting)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetEnableNetworkHosting(enableNetworkHosting);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableNetworkHosting = " + enableNetworkHosting, null);
            }
            settingsStore.setBoolean("crjz_nh", enableNetworkHosting);
        }
    }

    /**
     * Reads the field the setter writes, after checking the same key the setter persists.
     */
    private boolean getEnableNetworkHosting() {
        GlobalSettingsChecker.checkSetting("crjz_nh", false, false);
        return autoplayEnabled.get();
    }

    /**
     * String settings share the lock on GlobalSettings.class, which spans every instance and every
     * string setter here. The compare, the assignment, the native call and the store write for one
     * value finish before another string setting can change. A null current value always counts as
     * changed.
     */
    @CalledByNative
    private void setNetworkHostingRetry(String networkHostingRetry, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (autoplayHost == null || !autoplayHost.equals(networkHostingRetry)) {
                autoplayHost = networkHostingRetry;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetNetworkHostingRetry(networkHostingRetry);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    // Only the first 8 characters are logged. A 12-character value logs its first
                    // 8, and a value of 8 or fewer is logged whole. The argument must be non-null
                    // on this path, since its length is read.
                    String debug_val = networkHostingRetry.length() > 8 ?
                            networkHostingRetry.substring(0, 8) : networkHostingRetry;
                    SandboxLog.log(2, "GlobalSettings", "Update: NetworkHostingRetry = " + debug_val, null);
                }
                settingsStore.setString("crjz_nh_ret", networkHostingRetry);
            }
        }
    }

    /**
     * checkSetting runs before the lock is taken. The read itself holds the same class lock as the
     * setter, so it never sees a value whose native call is still in progress.
     */
    private String getNetworkHostingRetry() {
        GlobalSettingsChecker.checkSetting("crjz_nh_ret", false, false);
        synchronized (GlobalSettings.class) {
            return this.autoplayHost;
        }
    }

    /**
     * Stored in coreIncognitoExcludes and persisted as "crjz_nh_crret". The getter for this field
     * is getCoreIncognitoExcludes.
     */
    @CalledByNative
    private void setNetworkHostingRetryCr(String networkHostingRetryCr, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (coreIncognitoExcludes == null || !coreIncognitoExcludes.equals(networkHostingRetryCr)) {
                coreIncognitoExcludes = networkHostingRetryCr;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetNetworkHostingRetryCr(networkHostingRetryCr);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = networkHostingRetryCr.length() > 8 ?
                            networkHostingRetryCr.substring(0, 8) : networkHostingRetryCr;
                    SandboxLog.log(2, "GlobalSettings", "Update: NetworkHostingRetryCr = " + debug_val, null);
                }
                settingsStore.setString("crjz_nh_crret", networkHostingRetryCr);
            }
        }
    }

    private String getCoreIncognitoExcludes() {
        GlobalSettingsChecker.checkSetting("crjz_nh_crret", false, false);
        synchronized (GlobalSettings.class) {
            return coreIncognitoExcludes;
        }
    }

    /**
     * Starts false, so a first call with false changes nothing and writes nothing.
     */
    @CalledByNative
    private void setPinchZoomStatsEnable(boolean pinchZoomStatsEnable, boolean lazyUpdate) {
        if (this.pinchZoomStatsEnable.compareAndSet(!pinchZoomStatsEnable, pinchZoomStatsEnable)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetPinchZoomStatsEnable(pinchZoomStatsEnable);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PinchZoomStatsEnable = " + pinchZoomStatsEnable, null);
            }
            settingsStore.setBoolean("pin_zoom_stats_enable", pinchZoomStatsEnable);
        }
    }

    private boolean getPinchZoomStatsEnable() {
        GlobalSettingsChecker.checkSetting("pin_zoom_stats_enable", true, false);
        return pinchZoomStatsEnable.get();
    }

    /**
     * Stored in mediaHost and persisted as "test_list".
     */
    @CalledByNative
    private void setTestList(String testList, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.mediaHost == null || !this.mediaHost.equals(testList)) {
                this.mediaHost = testList;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetTestList(testList);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = testList.length() > 8 ? testList.substring(0, 8) : testList;
                    SandboxLog.log(2, "GlobalSettings", "Update: TestList = " + debug_val, null);
                }
                settingsStore.setString("test_list", testList);
            }
        }
    }

    private String getTestList() {
        GlobalSettingsChecker.checkSetting("test_list", false, false);
        synchronized (GlobalSettings.class) {
            return this.mediaHost;
        }
    }

    /**
     * Stored in mediaPath and persisted as "test_list_a".
     */
    @CalledByNative
    private void setTestListA(String testListA, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.mediaPath == null || !this.mediaPath.equals(testListA)) {
                this.mediaPath = testListA;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetTestListA(testListA);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = testListA.length() > 8 ? testListA.substring(0, 8) : testListA;
                    SandboxLog.log(2, "GlobalSettings", "Update: TestListA = " + debug_val, null);
                }
                settingsStore.setString("test_list_a", testListA);
            }
        }
    }

    private String getTestListA() {
        GlobalSettingsChecker.checkSetting("test_list_a", false, false);
        synchronized (GlobalSettings.class) {
            return this.mediaPath;
        }
    }

    /**
     * The parameter shadows the field, so "this." is what selects the field in the compare and the
     * assignment. Persisted as "enable_cancel_ad_302".
     */
    @CalledByNative
    private void setAd302(String ad302, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.ad302 == null || !this.ad302.equals(ad302)) {
                this.ad302 = ad302;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetAd302(ad302);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = ad302.length() > 8 ? ad302.substring(0, 8) : ad302;
                    SandboxLog.log(2, "GlobalSettings", "Update: Ad302 = " + debug_val, null);
                }
                settingsStore.setString("enable_cancel_ad_302", ad302);
            }
        }
    }

    private String getAd302() {
        GlobalSettingsChecker.checkSetting("enable_cancel_ad_302", true, false);
        synchronized (GlobalSettings.class) {
            return this.ad302;
        }
    }

    /**
     * Stored in mediaCacheEnabled, which starts true, so a first call with true changes nothing.
     * Persisted as "pending_onload_event".
     */
    @CalledByNative
    private void setPrerenderPendingOnLoadEvent(boolean prerenderPendingOnLoadEvent, boolean lazyUpdate) {
        if (mediaCacheEnabled.compareAndSet(!prerenderPendingOnLoadEvent, prerenderPendingOnLoadEvent)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetPrerenderPendingOnLoadEvent(prerenderPendingOnLoadEvent);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PrerenderPendingOnLoadEvent = " + prerenderPendingOnLoadEvent, null);
            }
            settingsStore.setBoolean("pending_onload_event", prerenderPendingOnLoadEvent);
        }
    }

    private boolean getPrerenderPendingOnLoadEvent() {
        GlobalSettingsChecker.checkSetting("pending_onload_event", true, false);
        return mediaCacheEnabled.get();
    }

    /**
     * The parameter shadows the field. The value is persisted as "kernel_ab_data_id", which is
     * also the key the getter checks.
     */
    @CalledByNative
    private void setKernelABDataId(String kernelABDataId, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.kernelABDataId == null || !this.kernelABDataId.equals(kernelABDataId)) {
                this.kernelABDataId = kernelABDataId;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetKernelABDataId(kernelABDataId);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = kernelABDataId.length() > 8 ? kernelABDataId.substring(0, 8) : kernelABDataId;
                    SandboxLog.log(2, "GlobalSettings", "Update: KernelABDataId = " + debug_val, null);
                }
                settingsStore.setString("kernel_ab_data_id", kernelABDataId);
            }
        }
    }

    private String getKernelABDataId() {
        GlobalSettingsChecker.checkSetting("kernel_ab_data_id", true, false);
        synchronized (GlobalSettings.class) {
            return this.kernelABDataId;
        }
    }

    /**
     * Swaps the whole arrayRulesJson string. A malformed JSON string passes the equality check
     * like any other and is forwarded and persisted as is.
     */
    @CalledByNative
    private void setJsonDemo(String JsonDemo, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.arrayRulesJson == null || !this.arrayRulesJson.equals(JsonDemo)) {
                this.arrayRulesJson = JsonDemo;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetJsonDemo(JsonDemo);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = JsonDemo.length() > 8 ? JsonDemo.substring(0, 8) : JsonDemo;
                    SandboxLog.log(2, "GlobalSettings", "Update: JsonDemo = " + debug_val, null);
                }
                settingsStore.setString("json_demo", JsonDemo);
            }
        }
    }

    private String getJsonDemo() {
        GlobalSettingsChecker.checkSetting("json_demo", false, false);
        synchronized (GlobalSettings.class) {
            return this.arrayRulesJson;
        }
    }

    /**
     * Starts false. The public isHAUseEfs reads the same field without taking any lock.
     */
    @CalledByNative
    private void setHAUseEfs(boolean ha_use_efs, boolean lazyUpdate) {
        if (this.haUseEfs.compareAndSet(!ha_use_efs, ha_use_efs)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetHAUseEfs(ha_use_efs);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: HAUseEfs = " + ha_use_efs, null);
            }
            settingsStore.setBoolean("ha_use_efs", ha_use_efs);
        }
    }

    /**
     * Reads the atomic directly, so it can run while a setter's native call is in progress and
     * already see the new value.
     */
    public final boolean isHAUseEfs() {
        GlobalSettingsChecker.checkSetting("ha_use_efs", true, false);
        return this.haUseEfs.get();
    }

    /**
     * Stored in canvasCheckEnabled, which starts true, so only a call with false is a first
     * change. Persisted as "quark_ha_use_efs".
     */
    @CalledByNative
    private void setQuarkHAUseEfs(boolean quark_ha_use_efs, boolean lazyUpdate) {
        if (this.canvasCheckEnabled.compareAndSet(!quark_ha_use_efs, quark_ha_use_efs)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetQuarkHAUseEfs(quark_ha_use_efs);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: QuarkHAUseEfs = " + quark_ha_use_efs, null);
            }
            settingsStore.setBoolean("quark_ha_use_efs", quark_ha_use_efs);
        }
    }

    private boolean getQuarkHAUseEfs() {
        GlobalSettingsChecker.checkSetting("quark_ha_use_efs", true, false);
        return this.canvasCheckEnabled.get();
    }

    /**
     * Stored in canvasAlertEnabled, which starts false, and persisted as "core_use_incognito".
     */
    @CalledByNative
    private void setCoreUseIncognito(boolean core_use_incognito, boolean lazyUpdate) {
        if (this.canvasAlertEnabled.compareAndSet(!core_use_incognito, core_use_incognito)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetCoreUseIncognito(core_use_incognito);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: CoreUseIncognito = " + core_use_incognito, null);
            }
            settingsStore.setBoolean("core_use_incognito", core_use_incognito);
        }
    }

    private boolean getCoreUseIncognito() {
        GlobalSettingsChecker.checkSetting("core_use_incognito", true, false);
        return this.canvasAlertEnabled.get();
    }

    /**
     * Persisted as "black_screen_config", the key getBlackScreenConfig checks before it reads
     * under the class lock.
     */
    @CalledByNative
    private void setBlackScreenConfig(String blackScreenConfig, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.canvasBlackListJson == null || !this.canvasBlackListJson.equals(blackScreenConfig)) {
                this.canvasBlackListJson = blackScreenConfig;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetBlackScreenConfig(blackScreenConfig);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = blackScreenConfig.length() > 8 ?
                            blackScreenConfig.substring(0, 8) : blackScreenConfig;
                    SandboxLog.log(2, "GlobalSettings", "Update: BlackScreenConfig = " + debug_val, null);
                }
                settingsStore.setString("black_screen_config", blackScreenConfig);
            }
        }
    }

    private String getBlackScreenConfig() {
        GlobalSettingsChecker.checkSetting("black_screen_config", false, false);
        synchronized (GlobalSettings.class) {
            return this.canvasBlackListJson;
        }
    }

    /**
     * Stored in blackBlockEnabled, which starts true, so false is the only value that changes
     * anything on a first call. No getter here reads this field. Persisted as "mojo_stat_enabled".
     */
    @CalledByNative
    private void setMojoStatEnabled(boolean force, boolean lazyUpdate) {
        if (this.blackBlockEnabled.compareAndSet(!force, force)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetMojoStatEnabled(force);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: MojoStatEnabled = " + force, null);
            }
            settingsStore.setBoolean("mojo_stat_enabled", force);
        }
    }

    /**
     * Stored in blankCheckEnabled, which starts true, and persisted as "image_deep_search".
     * isImageDeepSearch reads the same field.
     */
    @CalledByNative
    private void setImageDeepSearch(boolean force, boolean lazyUpdate) {
        if (this.blankCheckEnabled.compareAndSet(!force, force)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetImageDeepSearch(force);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImageDeepSearch = " + force, null);
            }
            settingsStore.setBoolean("image_deep_search", force);
        }
    }

    public final boolean isImageDeepSearch() {
        GlobalSettingsChecker.checkSetting("image_deep_search", false, false);
        return this.blankCheckEnabled.get();
    }

    /**
     * A changed key list is forwarded or logged, then persisted as "bwlist_upld_statkeys", all
     * under the class lock.
     */
    @CalledByNative
    private void setBwListUploadStatKeys(String keys, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.bwListUploadStatKeys == null || !this.bwListUploadStatKeys.equals(keys)) {
                this.bwListUploadStatKeys = keys;

                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetBwListUploadStatKeys(keys);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = keys.length() > 8 ? keys.substring(0, 8) : keys;
                    SandboxLog.log(2, "GlobalSettings",
                            "Update: BwListUploadStatKeys = " + debug_val, null);
                }

                settingsStore.setString("bwlist_upld_statkeys", keys);
            }
        }
    }

    private String getBwListUploadStatKeys() {
        GlobalSettingsChecker.checkSetting("bwlist_upld_statkeys", false, false);
        synchronized (GlobalSettings.class) {
            return this.bwListUploadStatKeys;
        }
    }

    /**
     * Persisted as "bwlist_ewu_urls". The default ends in "^^", and a replacement is kept as given
     * with no trimming.
     */
    @CalledByNative
    private void setBwListEmbedderWarmUpUrls(String urls, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.bwListEmbedderWarmUpUrls == null || !this.bwListEmbedderWarmUpUrls.equals(urls)) {
                this.bwListEmbedderWarmUpUrls = urls;

                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetBwListEmbedderWarmUpUrls(urls);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = urls.length() > 8 ? urls.substring(0, 8) : urls;
                    SandboxLog.log(2, "GlobalSettings",
                            "Update: BwListEmbedderWarmUpUrls = " + debug_val, null);
                }

                settingsStore.setString("bwlist_ewu_urls", urls);
            }
        }
    }

    private String getBwListEmbedderWarmUpUrls() {
        GlobalSettingsChecker.checkSetting("bwlist_ewu_urls", false, false);
        synchronized (GlobalSettings.class) {
            return this.bwListEmbedderWarmUpUrls;
        }
    }

    /**
     * Starts true, so a first call with true is a no-op. A flip to false is forwarded or logged,
     * then persisted as "enable_block_navigation".
     */
    @CalledByNative
    private void setEnableBlockNavigation(boolean enableBlockNavigation, boolean lazyUpdate) {
        if (this.enableBlockNavigation.compareAndSet(!enableBlockNavigation, enableBlockNavigation)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetEnableBlockNavigation(enableBlockNavigation);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableBlockNavigation = " + enableBlockNavigation, null);
            }
            settingsStore.setBoolean("enable_block_navigation", enableBlockNavigation);
        }
    }

    public final boolean isEnableBlockNavigation() {
        GlobalSettingsChecker.checkSetting("enable_block_navigation", false, false);
        return this.enableBlockNavigation.get();
    }

    /**
     * Persisted under "GlobalDefaultUserAgent", the same key getGlobalDefaultUserAgent checks. An
     * empty starting value means any non-empty agent is a change on the first call.
     */
    @CalledByNative
    private void setGlobalDefaultUserAgent(String globalDefaultUserAgent, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.globalDefaultUserAgent == null || !this.globalDefaultUserAgent.equals(globalDefaultUserAgent)) {
                this.globalDefaultUserAgent = globalDefaultUserAgent;

                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetGlobalDefaultUserAgent(globalDefaultUserAgent);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = globalDefaultUserAgent.length() > 8 ? globalDefaultUserAgent.substring(0, 8) : globalDefaultUserAgent;
                    SandboxLog.log(2, "GlobalSettings",
                            "Update: GlobalDefaultUserAgent = " + debug_val, null);
                }

                settingsStore.setString("GlobalDefaultUserAgent", globalDefaultUserAgent);
            }
        }
    }

    /**
     * Public and final, so subclasses cannot bypass the key check or the class lock around the
     * read.
     */
    public final String getGlobalDefaultUserAgent() {
        GlobalSettingsChecker.checkSetting("GlobalDefaultUserAgent", false, false);
        synchronized (GlobalSettings.class) {
            return this.globalDefaultUserAgent;
        }
    }
}
