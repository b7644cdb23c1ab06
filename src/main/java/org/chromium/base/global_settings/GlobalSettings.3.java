package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/*
 * Setters and getters for a group of settings, which keep Java state in step with the native side.
 * When a setter is asked to sync, it pushes the new value to native code, retrying on
 * UnsatisfiedLinkError (three tries before API 21, one after); otherwise it only logs the update.
 */
public class GlobalSettings {
    /**
     * Each atomic field starts at the default below. A setter call carrying that same default is a
     * no-op until the value has changed once.
     */
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private AtomicInteger discardableDataKeepSecond = new AtomicInteger(60);
    private AtomicBoolean disconnectJavaObjectsWhenSwap = new AtomicBoolean(true);
    private AtomicBoolean disableDefaultAudioDecoder = new AtomicBoolean(false);
    private String embedViewEmbedSurfaceEnableList = "";
    private String embedViewHybridRenderEnableList = "";
    private String disableAlivePlayerLimit = "";
    private AtomicBoolean disableImageView = new AtomicBoolean(false);
    private String embedViewReattachList = "";
    /**
     * Unlike the other lists, this one starts non-empty. A first call with "newembedbase" returns
     * early, while a first call with "" counts as a change.
     */
    private String embedViewTransparentTypeList = "newembedbase";
    private AtomicBoolean embedViewStatsEnable = new AtomicBoolean(false);
    /**
     * The default is a JSON object whose values are all strings, including "enable", plus an empty
     * "exclude_host" array.
     */
    private String embedViewSurfaceDetectConfig = "{\"enable\":\"false\",\"rate\":\"10\",\"time_min\":\"2\",\"time_max\":\"40\",\"resume_min\":\"1\",\"resume_max\":\"10\",\"exclude_host\":[]}";
    private AtomicBoolean enableGpuStats = new AtomicBoolean(false);
    private AtomicBoolean enableLottie = new AtomicBoolean(true);
    private AtomicBoolean enableLottieStatsUrl = new AtomicBoolean(false);
    private AtomicInteger enableFDSanitizer = new AtomicInteger(0);
    private AtomicBoolean enableNewAudioDecoder = new AtomicBoolean(true);
    private String enableVideoViewUnderWebView = "";
    private String enableVideoSuperToolbar = "";
    private String focusAutoPopupInputWhitelist = "";
    private String videoDisablePopstate = "";
    private String videoEnablePreciseSeek = "";
    private AtomicInteger showMediaExtendViewType = new AtomicInteger(0);
    private AtomicInteger cacheMissCount = new AtomicInteger(0);
    private String disableShowNativeCtrlWhenLoading = "";
    private String extraStringValueTwo = "";
    private String geolocationAllowPermisionList = "sm.cn^^m.amap.com";
    private String jsapiAsyncFunctionList = "ut.toUT2";
    /**
     * 100663296 = 96 × 1048576, that is, 96 MiB.
     */
    private AtomicInteger cacheSizeLimit = new AtomicInteger(100663296);
    private GlobalSettingsNotifier settingsStore;
    protected final HashMap<Integer, ArrayList<String>> listsByType;

    /**
     * Reached from native code through JNI by name and signature, so renaming it or changing its
     * parameters breaks the native caller. When notify is false, the store below is still written;
     * only the native push is replaced by a log line.
     */
    @CalledByNative
    private void setDiscardableDataKeepSecond(int value, boolean notify) {
        // If the value is unchanged, return at once: no native push, no log and no store write.
        // For example, setDiscardableDataKeepSecond(60, true) on a fresh object does nothing,
        // because 60 is the initial value.
        if (discardableDataKeepSecond.get() == value) {
            return;
        }
        // The Java value changes before the native push. If every push attempt fails, the error
        // leaves this method with the field already updated and the store write below skipped.
        discardableDataKeepSecond.set(value);
        if (notify) {
            // Total number of native calls allowed. Below API 21 a failed call is repeated, up to
            // three calls; the third UnsatisfiedLinkError is rethrown. From API 21 on, the first
            // failure is rethrown, so there is no second attempt.
            int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int tries = 0;
            // The loop only ends through the break after a successful push or through the rethrow.
            // The while condition is always true when it is reached, because tries >= retries has
            // already thrown.
            do {
                try {
                    nativeSetDiscardableDataKeepSecond(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    tries++;
                    if (tries >= retries) {
                        throw e;
                    }
                }
            } while (tries < retries);
        } else {
            // Taken only when notify is false, so native code is not called on this path.
            SandboxLog.log(2, "GlobalSettings",
                           "Update: DiscardableDataKeepSecond = " + String.valueOf(value), null);
        }
        // Runs after either branch, so the store follows the Java field. It is skipped only when
        // the native push throws.
        settingsStore.setInt("DiscardableDataKeepSecond", value);
    }

    @CalledByNative
    private void setDisconnectJavaObjectsWhenSwap(boolean enabled, boolean notify) {
        // The compare-and-set succeeds only when the stored value is the opposite of enabled, so
        // the push, log and store write run once per real flip. If two threads pass the same value
        // at the same time, only one of them gets through.
        if (disconnectJavaObjectsWhenSwap.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisconnectJavaObjectsWhenSwap(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisconnectJavaObjectsWhenSwap = " + String.valueOf(enabled),
                               null);
            }
            // This key must stay identical to the one the getter checks, spelling included.
            // Renaming one without the other splits them.
            settingsStore.setBoolean("disconnet_java_objects_when_swap", enabled);
        }
    }

    private boolean getDisconnectJavaObjectsWhenSwap() {
        // Uses the same key as the setter's store write.
        GlobalSettingsChecker.checkSetting("disconnet_java_objects_when_swap", false, false);
        return disconnectJavaObjectsWhenSwap.get();
    }

    @CalledByNative
    public void setDisableDefaultAudioDecoder(boolean enabled, boolean notify) {
        // Same flip-only rule as the other boolean setters: an unchanged value leaves native, the
        // log and the store untouched.
        if (disableDefaultAudioDecoder.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisableDefaultAudioDecoder(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisableDefaultAudioDecoder = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("crsp_wddd", enabled);
        }
    }

    private boolean getDisableDefaultAudioDecoder() {
        GlobalSettingsChecker.checkSetting("crsp_wddd", false, false);
        return disableDefaultAudioDecoder.get();
    }

    @CalledByNative
    private void setEmbedViewEmbedSurfaceEnableList(String str, boolean notify) {
        // A single class-wide lock guards every string setting on every instance. The native push
        // and the store write run while it is held, so string getters and setters for all these
        // settings wait until this call finishes.
        synchronized (GlobalSettings.class) {
            // If the current field is null, the comparison is skipped and the new value is always
            // taken. Otherwise, an exactly equal string (case-sensitive) returns with no push, log
            // or store write.
            if (embedViewEmbedSurfaceEnableList != null && embedViewEmbedSurfaceEnableList.equals(str)) {
                return;
            }
            embedViewEmbedSurfaceEnableList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewEmbedSurfaceEnableList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                // The log shows at most the first 8 characters. For example, "newembedbase" (12
                // chars) is logged as "newembed", and a string of 8 chars or fewer is logged
                // whole.
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewEmbedSurfaceEnableList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // Written inside the lock, so the store sees string updates in the same order as the
            // field.
            settingsStore.setString("crwp_embed_view_embed_surface_enable_list", str);
        }
    }

    private String getEmbedViewEmbedSurfaceEnableList() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_embed_surface_enable_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            // The reference is read under the same lock the setters hold. This makes a value
            // assigned by a finished setter visible here, and since String is immutable, the
            // returned reference can be handed out as is.
            str = embedViewEmbedSurfaceEnableList;
        }
        return str;
    }

    @CalledByNative
    private void setEmbedViewHybridRenderEnableList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Same rule as the other string setters: a null current value always accepts the new
            // one, and an equal string changes nothing.
            if (embedViewHybridRenderEnableList != null && embedViewHybridRenderEnableList.equals(str)) {
                return;
            }
            embedViewHybridRenderEnableList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewHybridRenderEnableList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewHybridRenderEnableList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_hybrid_render_enable_list", str);
        }
    }

    private String getEmbedViewHybridRenderEnableList() {
        GlobalSettingsChecker.checkSetting(
                "crwp_embed_view_hybrid_render_enable_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewHybridRenderEnableList;
        }
        return str;
    }

    @CalledByNative
    private void setDisableAlivePlayerLimit(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Same equality short-cut as the other list settings. A null field never matches, so
            // any incoming value replaces it.
            if (disableAlivePlayerLimit != null && disableAlivePlayerLimit.equals(str)) {
                return;
            }
            disableAlivePlayerLimit = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisableAlivePlayerLimit(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisableAlivePlayerLimit = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("disable_alive_player_limit", str);
        }
    }

    private String getDisableAlivePlayerLimit() {
        GlobalSettingsChecker.checkSetting("disable_alive_player_limit", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = disableAlivePlayerLimit;
        }
        return str;
    }

    @CalledByNative
    private void setDisableImageView(boolean enabled, boolean notify) {
        // The store write and native push happen only when disableImageView actually flips.
        if (disableImageView.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisableImageView(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisableImageView = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("crxr_disable_image_view", enabled);
        }
    }

    /**
     * Public and final, unlike most getters here. The check runs before the atomic read, and the
     * read needs no lock.
     */
    public final boolean getDisableImageView() {
        GlobalSettingsChecker.checkSetting("crxr_disable_image_view", false, false);
        return disableImageView.get();
    }

    @CalledByNative
    private void setEmbedViewReattachList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (embedViewReattachList != null && embedViewReattachList.equals(str)) {
                return;
            }
            embedViewReattachList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewReattachList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewReattachList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_reattach_list", str);
        }
    }

    private String getEmbedViewReattachList() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_reattach_list", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewReattachList;
        }
        return str;
    }

    @CalledByNative
    private void setEmbedViewTransparentTypeList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Compared against the non-empty default "newembedbase", so a first update to that
            // same string is dropped.
            if (embedViewTransparentTypeList != null && embedViewTransparentTypeList.equals(str)) {
                return;
            }
            embedViewTransparentTypeList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewTransparentTypeList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewTransparentTypeList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_transparent_type_list", str);
        }
    }

    private String getEmbedViewTransparentTypeList() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_transparent_type_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewTransparentTypeList;
        }
        return str;
    }

    @CalledByNative
    private void setEmbedViewStatsEnable(boolean enabled, boolean notify) {
        // Flip-only update, like the other boolean settings.
        if (embedViewStatsEnable.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewStatsEnable(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewStatsEnable = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("crwp_embed_view_stats_enable", enabled);
        }
    }

    public final boolean getEmbedViewStatsEnable() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_stats_enable", false, false);
        return embedViewStatsEnable.get();
    }

    @CalledByNative
    private void setEmbedViewSurfaceDetectConfig(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // The comparison is on the raw text, so JSON with the same meaning but different
            // spacing or key order counts as a change and is pushed again.
            if (embedViewSurfaceDetectConfig != null && embedViewSurfaceDetectConfig.equals(str)) {
                return;
            }
            embedViewSurfaceDetectConfig = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewSurfaceDetectConfig(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                // Only the first 8 characters of the JSON are logged. With the default, that is
                // {"enable.
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewSurfaceDetectConfig = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_surface_detect_config", str);
        }
    }

    private String getEmbedViewSurfaceDetectConfig() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_surface_detect_config", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewSurfaceDetectConfig;
        }
        return str;
    }

    @CalledByNative
    private void setEnableGpuStats(boolean enabled, boolean notify) {
        // enableGpuStats has no getter in this class; its value reaches native code only through
        // this push and the store.
        if (enableGpuStats.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableGpuStats(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableGpuStats = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_gpu_stats", enabled);
        }
    }

    @CalledByNative
    private void setEnableLottie(boolean enabled, boolean notify) {
        // enableLottie starts true, so only a call with false can be the first change.
        if (enableLottie.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableLottie(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableLottie = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_lottie", enabled);
        }
    }

    private boolean getEnableLottie() {
        GlobalSettingsChecker.checkSetting("enable_lottie", true, false);
        return enableLottie.get();
    }

    @CalledByNative
    private void setEnableLottieStatsUrl(boolean enabled, boolean notify) {
        if (enableLottieStatsUrl.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableLottieStatsUrl(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableLottieStatsUrl = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_lottie_stats_url", enabled);
        }
    }

    private boolean getEnableLottieStatsUrl() {
        GlobalSettingsChecker.checkSetting("enable_lottie_stats_url", true, false);
        return enableLottieStatsUrl.get();
    }

    @CalledByNative
    private void setEnableFDSanitizer(int value, boolean notify) {
        // Same early return as the other int setters: an equal value leaves native code and the
        // store untouched.
        if (enableFDSanitizer.get() == value) {
            return;
        }
        // As with the other settings, the field changes before the native push, so a push that
        // keeps failing leaves Java and the store out of step.
        enableFDSanitizer.set(value);
        if (notify) {
            int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int tries = 0;
            do {
                try {
                    nativeSetEnableFDSanitizer(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    tries++;
                    if (tries >= retries) {
                        throw e;
                    }
                }
            } while (tries < retries);
        } else {
            SandboxLog.log(2, "GlobalSettings",
                           "Update: EnableFDSanitizer = " + String.valueOf(value), null);
        }
        // The store key differs from the log label "EnableFDSanitizer"; the getter checks the key,
        // not the label.
        settingsStore.setInt("enable_fd_sanitizer", value);
    }

    private int getEnableFDSanitizer() {
        GlobalSettingsChecker.checkSetting("enable_fd_sanitizer", true, false);
        return enableFDSanitizer.get();
    }

    @CalledByNative
    private void setEnableNewAudioDecoder(boolean enabled, boolean notify) {
        // enableNewAudioDecoder starts true, so setEnableNewAudioDecoder(true, ...) before any
        // change is a no-op.
        if (enableNewAudioDecoder.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableNewAudioDecoder(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableNewAudioDecoder = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_new_audio_decoder", enabled);
        }
    }

    private boolean getEnableNewAudioDecoder() {
        GlobalSettingsChecker.checkSetting("enable_new_audio_decoder", true, false);
        return enableNewAudioDecoder.get();
    }

    @CalledByNative
    private void setEnableVideoViewUnderWebView(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (enableVideoViewUnderWebView != null && enableVideoViewUnderWebView.equals(str)) {
                return;
            }
            enableVideoViewUnderWebView = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableVideoViewUnderWebView(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableVideoViewUnderWebView = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // The store key uses a different spelling from the method name; the getter below
            // checks this exact key.
            settingsStore.setString("u4xr_video_view_under_webview", str);
        }
    }

    private String getEnableVideoViewUnderWebView() {
        GlobalSettingsChecker.checkSetting("u4xr_video_view_under_webview", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = enableVideoViewUnderWebView;
        }
        return str;
    }

    @CalledByNative
    private void setEnableVideoSuperToolbar(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (enableVideoSuperToolbar != null && enableVideoSuperToolbar.equals(str)) {
                return;
            }
            enableVideoSuperToolbar = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableVideoSuperToolbar(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableVideoSuperToolbar = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("enable_video_super_toolbar", str);
        }
    }

    private String getEnableVideoSuperToolbar() {
        GlobalSettingsChecker.checkSetting("enable_video_super_toolbar", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = enableVideoSuperToolbar;
        }
        return str;
    }

    @CalledByNative
    private void setFocusAutoPopupInputWhitelist(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (focusAutoPopupInputWhitelist != null && focusAutoPopupInputWhitelist.equals(str)) {
                return;
            }
            focusAutoPopupInputWhitelist = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetFocusAutoPopupInputWhitelist(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: FocusAutoPopupInputWhitelist = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // The store key ("..._input_list") does not match the field name ("...Whitelist"). The
            // getter must keep using the key.
            settingsStore.setString("u4_focus_auto_popup_input_list", str);
        }
    }

    private String getFocusAutoPopupInputWhitelist() {
        GlobalSettingsChecker.checkSetting("u4_focus_auto_popup_input_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = focusAutoPopupInputWhitelist;
        }
        return str;
    }

    @CalledByNative
    private void setVideoDisablePopstate(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (videoDisablePopstate != null && videoDisablePopstate.equals(str)) {
                return;
            }
            videoDisablePopstate = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetVideoDisablePopstate(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: VideoDisablePopstate = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // The key word order ("video_popstate_disable") differs from the method name; setter
            // and getter share this exact string.
            settingsStore.setString("video_popstate_disable", str);
        }
    }

    private String getVideoDisablePopstate() {
        GlobalSettingsChecker.checkSetting("video_popstate_disable", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = videoDisablePopstate;
        }
        return str;
    }

    @CalledByNative
    private void setVideoEnablePreciseSeek(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (videoEnablePreciseSeek != null && videoEnablePreciseSeek.equals(str)) {
                return;
            }
            videoEnablePreciseSeek = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetVideoEnablePreciseSeek(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: VideoEnablePreciseSeek = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("video_enable_precise_seek", str);
        }
    }

    private String getVideoEnablePreciseSeek() {
        GlobalSettingsChecker.checkSetting("video_enable_precise_seek", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = videoEnablePreciseSeek;
        }
        return str;
    }

    @CalledByNative
    private void setShowMediaExtendViewType(int value, boolean notify) {
        // Initial value 0, so a first call with 0 does nothing.
        if (showMediaExtendViewType.get() == value) {
            return;
        }
        // Updated before the native push; if the push throws, the error propagates with this new
        // value kept and the store write skipped.
        showMediaExtendViewType.set(value);
        if (notify) {
            int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int tries = 0;
            do {
                try {
                    nativeSetShowMediaExtendViewType(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    tries++;
                    if (tries >= retries) {
                        throw e;
                    }
                }
            } while (tries < retries);
        } else {
            SandboxLog.log(2, "GlobalSettings",
                           "Update: ShowMediaExtendViewType = " + String.valueOf(value), null);
        }
        // Written on both the notify and log-only paths once the value has changed.
        settingsStore.setInt("show_media_extend_view_type", value);
    }

    private int getShowMediaExtendViewType() {
        GlobalSettingsChecker.checkSetting("show_media_extend_view_type", true, false);
        return showMediaExtendViewType.get();
    }
}
