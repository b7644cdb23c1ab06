package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Holds per-feature settings as Java fields, with one setter and usually one getter for each.
 * Every setter follows the same order. It returns early if the value is unchanged and otherwise
 * stores the new value in the field. It then forwards the value to the native side when fromNative
 * is true, or writes a shortened log line when it is false. Finally it persists the value through
 * settingsStore. String fields are guarded by the lock on GlobalSettings.class, which all
 * instances share; int and boolean fields rely on their atomic wrappers instead.
 */
public class GlobalSettings {
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private String autoplayMacText = "";
    private String allowedOriginPattern = "*";
    /**
     * Starts at -1, so a first call to setPreloadResourceLifetime with -1 counts as unchanged and
     * reaches neither native code nor the store.
     */
    private AtomicInteger pageLoadTimeoutMs = new AtomicInteger(-1);
    private AtomicBoolean cookieSyncEnabled = new AtomicBoolean(false);
    private String appVersionCode = "";
    private String appChannel = "";
    private AtomicBoolean metaAutoplayDisabled = new AtomicBoolean(false);
    /**
     * Default host list with entries joined by "^^". A setter replaces the whole string; it never
     * merges entries into it.
     */
    private String videoEnableMSE = "m.youtube.com^^www.youtube.com^^www.meijuxingqiu.com^^html5test.com^^tv.cctv.com/live/cctv5";
    private String localEnableMSE = "";
    /**
     * Starts true, so a first setEnableMSEAdaptive(true) is a no-op and nothing is persisted.
     */
    private AtomicBoolean enableMSEAdaptive = new AtomicBoolean(true);
    private String cctvHost = "tv.cctv.com";
    /**
     * Starts at 0, so setMSEListType(0) before any other value changes nothing.
     */
    private AtomicInteger mseListType = new AtomicInteger(0);
    private String videoEnableUploadStats = "*";
    private String bilibiliHost = "m.bilibili.com";
    private String visibilityChangeEventDisable = "m.youtube.com";
    private String mediaEnableAutoPlayList = "";
    private String mediaDisableFloatingWindow = "m.youku.com";
    private AtomicBoolean adBlockEnabled = new AtomicBoolean(false);
    /**
     * Also joined by "^^", but this default begins with the separator, so splitting it literally
     * on "^^" yields an empty first entry.
     */
    private String contentHostWhitelist = "^^www.51cg3.com^^8736h.com^^www.51cg7.com^^yxy003.com^^sina.cn^^i.ifeng.com^^j.jxcn.cn^^weibo.com^^xw.qq.com^^m.people.cn^^m.huanqiu.com^^m.hupu.com^^tv.cctv.com^^3g.163.com";
    private String ingressUrl = "";
    /**
     * Receives every accepted change. Setters call it last, after the field update and after the
     * native call or the log line.
     */
    private GlobalSettingsNotifier settingsStore;
    /**
     * Final: the map reference is fixed once the object exists, though the lists inside can still
     * change.
     */
    protected final HashMap<Integer, ArrayList<String>> listsByType;

    /**
     * Called from native code. Applies the value only when it differs from the current one; an
     * equal value leaves native state, the log and the store untouched.
     */
    @CalledByNative
    private void setDisableAutoplayMACList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            // A null current value always counts as changed. String.equals compares contents, so a
            // different instance with the same text is still skipped.
            if (this.autoplayMacText == null || !this.autoplayMacText.equals(value)) {
                // The field is written before the native call. If that call finally throws, the
                // field keeps the new value while settingsStore is not written. A later call with
                // the same value is then skipped by the check above.
                this.autoplayMacText = value;
                int i;
                if (fromNative) {
                    i = 1;
                    // Sets how many times the native call is attempted: once on API 21 and later,
                    // three times on older releases. On API 19, for example, the call is tried up
                    // to three times before the error escapes.
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetDisableAutoplayMACList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            // Only UnsatisfiedLinkError is retried. Once attempt reaches the limit
                            // the error is rethrown and the store write below never runs. Any
                            // other throwable leaves on the first attempt.
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: DisableAutoplayMACList = ");
                    // Logs at most the first 8 characters. A 20-character list shows only its
                    // first 8; a 5-character value shows in full.
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                // Persists under this exact key string; changing the string writes to a different
                // entry.
                this.settingsStore.setString("disable_autoplay_mac", value);
            }
        }
    }

    /**
     * Returns the value last accepted by the setter. The access is recorded before the lock is
     * taken, so the tracker counts the read even if the caller then waits on the lock.
     */
    private String getDisableAutoplayMACList() {
        GlobalSettingsAccessTracker.onAccess("disable_autoplay_mac", true, false);
        synchronized (GlobalSettings.class) {
            // Reading under the same class lock as the setter returns the value from the latest
            // completed setter call.
            return autoplayMacText;
        }
    }

    /**
     * Same pattern as setDisableAutoplayMACList. The value is persisted under
     * enable_preload_video_based_rh.
     */
    @CalledByNative
    private void setEnablePreloadVideoBasedResponseHeader(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.allowedOriginPattern == null || !this.allowedOriginPattern.equals(value)) {
                this.allowedOriginPattern = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetEnablePreloadVideoBasedResponseHeader(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: EnablePreloadVideoBasedResponseHeader = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("enable_preload_video_based_rh", value);
            }
        }
    }

    private String getEnablePreloadVideoBasedResponseHeader() {
        GlobalSettingsAccessTracker.onAccess("enable_preload_video_based_rh", true, false);
        synchronized (GlobalSettings.class) {
            return allowedOriginPattern;
        }
    }

    /**
     * Int form of the setter. It takes no lock; the AtomicInteger alone holds the value.
     */
    @CalledByNative
    private void setPreloadResourceLifetime(int value, boolean fromNative) {
        // An unchanged value returns early. With the default of -1, passing -1 does nothing.
        if (this.pageLoadTimeoutMs.get() != value) {
            this.pageLoadTimeoutMs.set(value);
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetPreloadResourceLifetime(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: PreloadResourceLifetime = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            // Stored with setInt, so this key holds an int rather than a string.
            this.settingsStore.setInt("crjz_preload_lifetime", value);
        }
    }

    /**
     * Reads without the class lock; AtomicInteger.get returns the latest value set.
     */
    private int getPreloadResourceLifetime() {
        // Unlike the other getters here, this one passes false as the second flag to the tracker.
        GlobalSettingsAccessTracker.onAccess("crjz_preload_lifetime", false, false);
        return pageLoadTimeoutMs.get();
    }

    /**
     * Boolean form of the setter. It takes no lock; change detection and the update happen in one
     * compare-and-set.
     */
    @CalledByNative
    private void setVideoUseStandardMode(boolean value, boolean fromNative) {
        // compareAndSet(!value, value) succeeds only when the field holds the opposite value,
        // flipping it atomically. Repeating the current value fails and skips everything below.
        // Among concurrent callers passing the same value, exactly one proceeds.
        if (this.cookieSyncEnabled.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetVideoUseStandardMode(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: VideoUseStandardMode = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            // Persisted with setBoolean under this exact key string.
            this.settingsStore.setBoolean("video_hardward_accelerate", value);
        }
    }

    /**
     * Reads the atomic directly; no class lock is involved.
     */
    private boolean getVideoUseStandardMode() {
        GlobalSettingsAccessTracker.onAccess("video_hardward_accelerate", true, false);
        return cookieSyncEnabled.get();
    }

    /**
     * Same pattern as the other string setters. The value is persisted under u4xr_video_st_list.
     */
    @CalledByNative
    private void setVideoUseStandardModeList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.externalHostRules == null || !this.externalHostRules.equals(value)) {
                this.externalHostRules = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoUseStandardModeList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoUseStandardModeList = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("u4xr_video_st_list", value);
            }
        }
    }

    private String getVideoUseStandardModeList() {
        GlobalSettingsAccessTracker.onAccess("u4xr_video_st_list", true, false);
        synchronized (GlobalSettings.class) {
            return externalHostRules;
        }
    }

    /**
     * String setter; the value is persisted under video_use_surface_view and logged truncated to 8
     * characters.
     */
    @CalledByNative
    private void setVideoUseSurfaceView(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.appVersionCode == null || !this.appVersionCode.equals(value)) {
                this.appVersionCode = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoUseSurfaceView(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoUseSurfaceView = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_use_surface_view", value);
            }
        }
    }

    private String getVideoUseSurfaceView() {
        GlobalSettingsAccessTracker.onAccess("video_use_surface_view", true, false);
        synchronized (GlobalSettings.class) {
            return appVersionCode;
        }
    }

    /**
     * String setter; the value is persisted under video_disable_mse.
     */
    @CalledByNative
    private void setVideoDisableMSE(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.appChannel == null || !this.appChannel.equals(value)) {
                this.appChannel = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoDisableMSE(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoDisableMSE = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_disable_mse", value);
            }
        }
    }

    private String getVideoDisableMSE() {
        GlobalSettingsAccessTracker.onAccess("video_disable_mse", true, false);
        synchronized (GlobalSettings.class) {
            return appChannel;
        }
    }

    /**
     * Boolean setter; only a real flip of metaAutoplayDisabled reaches native code and the store.
     */
    @CalledByNative
    private void setVideoDisableMetaAutoPlay(boolean value, boolean fromNative) {
        if (this.metaAutoplayDisabled.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetVideoDisableMetaAutoPlay(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: VideoDisableMetaAutoPlay = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            this.settingsStore.setBoolean("video_disable_meta_autoplay", value);
        }
    }

    private boolean getVideoDisableMetaAutoPlay() {
        GlobalSettingsAccessTracker.onAccess("video_disable_meta_autoplay", true, false);
        return metaAutoplayDisabled.get();
    }

    /**
     * Replaces the whole "^^"-joined default list with the given string. The value is persisted
     * under u4xr_mse_list.
     */
    @CalledByNative
    private void setVideoEnableMSE(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.videoEnableMSE == null || !this.videoEnableMSE.equals(value)) {
                this.videoEnableMSE = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoEnableMSE(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoEnableMSE = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("u4xr_mse_list", value);
            }
        }
    }

    private String getVideoEnableMSE() {
        GlobalSettingsAccessTracker.onAccess("u4xr_mse_list", true, false);
        synchronized (GlobalSettings.class) {
            return videoEnableMSE;
        }
    }

    @CalledByNative
    private void setLocalEnableMSE(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.localEnableMSE == null || !this.localEnableMSE.equals(value)) {
                this.localEnableMSE = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetLocalEnableMSE(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: LocalEnableMSE = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("local_enable_mse", value);
            }
        }
    }

    private String getLocalEnableMSE() {
        GlobalSettingsAccessTracker.onAccess("local_enable_mse", true, false);
        synchronized (GlobalSettings.class) {
            return localEnableMSE;
        }
    }

    /**
     * Boolean setter built on compareAndSet; repeating the current value is a no-op.
     */
    @CalledByNative
    private void setEnableMSEAdaptive(boolean value, boolean fromNative) {
        if (this.enableMSEAdaptive.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetEnableMSEAdaptive(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: EnableMSEAdaptive = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            // The key string must stay exactly as written, since the value is persisted under it.
            this.settingsStore.setBoolean("enalbe_mse_adaptive", value);
        }
    }

    private boolean getEnableMSEAdaptive() {
        GlobalSettingsAccessTracker.onAccess("enalbe_mse_adaptive", true, false);
        return enableMSEAdaptive.get();
    }

    /**
     * String setter; the value is persisted under disable_mse_adaptive_list.
     */
    @CalledByNative
    private void setDisableMSEAdaptiveList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.cctvHost == null || !this.cctvHost.equals(value)) {
                this.cctvHost = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetDisableMSEAdaptiveList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: DisableMSEAdaptiveList = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("disable_mse_adaptive_list", value);
            }
        }
    }

    private String getDisableMSEAdaptiveList() {
        GlobalSettingsAccessTracker.onAccess("disable_mse_adaptive_list", true, false);
        synchronized (GlobalSettings.class) {
            return cctvHost;
        }
    }

    /**
     * Int setter with the same early return as setPreloadResourceLifetime.
     */
    @CalledByNative
    private void setMSEListType(int value, boolean fromNative) {
        // An equal value returns early, so the store only ever sees actual changes.
        if (this.mseListType.get() != value) {
            this.mseListType.set(value);
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetMSEListType(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: MSEListType = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            this.settingsStore.setInt("mse_list_type", value);
        }
    }

    private int getMSEListType() {
        GlobalSettingsAccessTracker.onAccess("mse_list_type", true, false);
        return mseListType.get();
    }

    /**
     * String setter; the default is "*". The value is persisted under u4xr_video_stats_list.
     */
    @CalledByNative
    private void setVideoEnableUploadStats(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.videoEnableUploadStats == null || !this.videoEnableUploadStats.equals(value)) {
                this.videoEnableUploadStats = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoEnableUploadStats(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoEnableUploadStats = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("u4xr_video_stats_list", value);
            }
        }
    }

    private String getVideoEnableUploadStats() {
        GlobalSettingsAccessTracker.onAccess("u4xr_video_stats_list", true, false);
        synchronized (GlobalSettings.class) {
            return videoEnableUploadStats;
        }
    }

    /**
     * String setter; the value is persisted under video_ignore_first_pos.
     */
    @CalledByNative
    private void setVideoIgnoreFirstPos(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.bilibiliHost == null || !this.bilibiliHost.equals(value)) {
                this.bilibiliHost = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoIgnoreFirstPos(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoIgnoreFirstPos = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_ignore_first_pos", value);
            }
        }
    }

    private String getVideoIgnoreFirstPos() {
        GlobalSettingsAccessTracker.onAccess("video_ignore_first_pos", true, false);
        synchronized (GlobalSettings.class) {
            return bilibiliHost;
        }
    }

    /**
     * String setter; the value is persisted under webkitvisibilitychange_disable_whitelist.
     */
    @CalledByNative
    private void setVisibilityChangeEventDisable(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.visibilityChangeEventDisable == null || !this.visibilityChangeEventDisable.equals(value)) {
                this.visibilityChangeEventDisable = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVisibilityChangeEventDisable(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VisibilityChangeEventDisable = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("webkitvisibilitychange_disable_whitelist", value);
            }
        }
    }

    private String getVisibilityChangeEventDisable() {
        GlobalSettingsAccessTracker.onAccess("webkitvisibilitychange_disable_whitelist", true, false);
        synchronized (GlobalSettings.class) {
            return visibilityChangeEventDisable;
        }
    }

    /**
     * String setter; the value is persisted under video_play_gesture_whitelist.
     */
    @CalledByNative
    private void setMediaEnableAutoPlayList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.mediaEnableAutoPlayList == null || !this.mediaEnableAutoPlayList.equals(value)) {
                this.mediaEnableAutoPlayList = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetMediaEnableAutoPlayList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: MediaEnableAutoPlayList = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_play_gesture_whitelist", value);
            }
        }
    }

    private String getMediaEnableAutoPlayList() {
        GlobalSettingsAccessTracker.onAccess("video_play_gesture_whitelist", true, false);
        synchronized (GlobalSettings.class) {
            return mediaEnableAutoPlayList;
        }
    }

    /**
     * String setter; the value is persisted under video_fixed_sw_hostlist.
     */
    @CalledByNative
    private void setMediaDisableFloatingWindow(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.mediaDisableFloatingWindow == null || !this.mediaDisableFloatingWindow.equals(value)) {
                this.mediaDisableFloatingWindow = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetMediaDisableFloatingWindow(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: MediaDisableFloatingWindow = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_fixed_sw_hostlist", value);
            }
        }
    }

    private String getMediaDisableFloatingWindow() {
        GlobalSettingsAccessTracker.onAccess("video_fixed_sw_hostlist", true, false);
        synchronized (GlobalSettings.class) {
            return mediaDisableFloatingWindow;
        }
    }

    /**
     * Boolean setter that updates adBlockEnabled via compareAndSet; the value is persisted under
     * video_enable_below_fixed.
     */
    @CalledByNative
    private void setEnableBelowFloatingWindow(boolean value, boolean fromNative) {
        if (this.adBlockEnabled.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetEnableBelowFloatingWindow(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: EnableBelowFloatingWindow = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            this.settingsStore.setBoolean("video_enable_below_fixed", value);
        }
    }

    /**
     * Public and final, unlike the other getters here, which are private. It reads the atomic
     * without the class lock.
     */
    public final boolean getEnableBelowFloatingWindow() {
        GlobalSettingsAccessTracker.onAccess("video_enable_below_fixed", true, false);
        return adBlockEnabled.get();
    }

    /**
     * String setter that replaces the whole "^^"-joined list. The value is persisted under
     * video_disable_extend_view_float.
     */
    @CalledByNative
    private void setDisableExtendViewFloat(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.contentHostWhitelist == null || !this.contentHostWhitelist.equals(value)) {
                this.contentHostWhitelist = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetDisableExtendViewFloat(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: DisableExtendViewFloat = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_disable_extend_view_float", value);
            }
        }
    }

    private String getDisableExtendViewFloat() {
        GlobalSettingsAccessTracker.onAccess("video_disable_extend_view_float", true, false);
        synchronized (GlobalSettings.class) {
            return contentHostWhitelist;
        }
    }

    /**
     * String setter; the value is persisted under local_video_disable_extend_view_float.
     */
    @CalledByNative
    private void setLocalDisableExtendViewFloat(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            // A null current field always counts as changed, as in the other string setters.
            if (this.ingressUrl == null || !this.ingressUrl.equals(value)) {
                this.ingressUrl = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetLocalDisableExtendViewFloat(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: LocalDisableExtendViewFloat = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("local_video_disable_extend_view_float", value);
            }
        }
    }
}
