package org.chromium.base.global_settings;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Holds process-wide settings that native code pushes in through the setters. Every setter follows
 * one pattern: return early when the value is unchanged, store it in the field, then either
 * forward it to native (force) or only log it (not force), and finally persist it to settingsStore
 * under a fixed key.
 */
public class GlobalSettings {
    private String adaptiveLayoutBlacklist = "";
    private String appVersion = "";
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private AtomicInteger showNativeCtrlWhenLoadingType = new AtomicInteger(0);
    private String disableShowNativeCtrlWhenLoading = "";
    private String ffmpegAudioDecoderSoPaths = "";
    /**
     * The default holds two entries joined by "^^". Values set later replace it whole; they are
     * not merged.
     */
    private String geolocationAllowPermisionList = "sm.cn^^m.amap.com";
    private String jsapiAsyncFunctionList = "ut.toUT2";
    /**
     * 100663296 bytes is 96 × 1024 × 1024, i.e. 96 MiB. The resource cache limit below uses the
     * same default.
     */
    private AtomicInteger grDiscardableLimitByte = new AtomicInteger(100663296);
    /**
     * 50331648 bytes is 48 × 1024 × 1024, i.e. 48 MiB, half the regular limit. The low-end
     * resource cache limit uses the same default.
     */
    private AtomicInteger grDiscardableLowEndLimitByte = new AtomicInteger(50331648);
    private AtomicInteger grResourceCacheLimitByte = new AtomicInteger(100663296);
    private AtomicInteger grResourceCacheLowEndLimitByte = new AtomicInteger(50331648);
    private String hideUcwebBlackList = "";
    private AtomicBoolean ignoreTouchOnFloatingWin = new AtomicBoolean(false);
    private String injectJSInHeadHostList = "";
    private String injectInHeadJavaScript = "";
    private String injectInHeadJavaScriptUrl = "";
    public AtomicBoolean isRunningInWebViewSdk = new AtomicBoolean(false);
    private String mapsgrpOutput = "s42GY8~d5,2#4dH5";
    /**
     * The default is a ';'-separated list of key=value pairs. Setters store whatever string
     * arrives and never parse or check it here.
     */
    private String mediaPlayerLimits = "alive=5;playing=3";
    private String mediaPlayerPlugin = "";
    private AtomicInteger mediaCodecType = new AtomicInteger(0);
    private String disableAutoplayMANList = "";
    private String autoplayWhiteList = "";
    private AtomicBoolean tempKuyingCheckWithPort = new AtomicBoolean(true);
    /**
     * Every setter that accepts a change writes it here, on both the force and the log path. The
     * key passed must stay equal to the key the matching getter hands to
     * GlobalSettingsChecker.checkSetting.
     */
    private GlobalSettingsNotifier settingsStore;

    protected final HashMap<Integer, ArrayList<String>> listsByType;

    /**
     * Invoked from native through the generated JNI binding, so it is reachable even though it is
     * private. Renaming it or changing its parameters breaks the native lookup.
     */
    @CalledByNative
    private void setShowNativeCtrlWhenLoadingType(int value, boolean force) {
        // An unchanged value returns before logging, the native call and the store write, so
        // repeated pushes of the same value have no side effects.
        if (this.showNativeCtrlWhenLoadingType.get() == value) {
            return;
        }
        this.showNativeCtrlWhenLoadingType.set(value);
        // force decides between the two paths. When it is true, the value is forwarded to native
        // and nothing is logged. When it is false, only a log line is written and native is not
        // called.
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: ShowNativeCtrlWhenLoadingType = " + value, null);
        } else {
            // Below API 21 the native call is tried up to three times.
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {
                try {
                    retryCount++;
                    // A successful call leaves the loop at once, so native receives the value
                    // exactly once per accepted change.
                    nativeSetShowNativeCtrlWhenLoadingType(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // The final failed attempt rethrows the UnsatisfiedLinkError. By then the
                    // field already holds the new value, but the settingsStore write below is
                    // never reached.
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        }
        // The store write runs on both paths, after the native call has succeeded or after the log
        // line.
        this.settingsStore.setInt("show_native_ctrl_when_loading_type", value);
    }

    private int getShowNativeCtrlWhenLoadingType() {
        // The key must match the one used by the setter's store write.
        GlobalSettingsChecker.checkSetting("show_native_ctrl_when_loading_type", true, false);
        return this.showNativeCtrlWhenLoadingType.get();
    }

    @CalledByNative
    private void setDisableShowNativeCtrlWhenLoading(String value, boolean force) {
        // The lock is on the class object, not on this instance. It is shared with every other
        // string setter and getter here, so the compare, assign, native call and persist steps
        // never interleave with another string setting's update.
        synchronized (GlobalSettings.class) {
            // Values are compared by content. A null current value never matches, so any incoming
            // value is accepted and replaces it.
            if (this.disableShowNativeCtrlWhenLoading != null && this.disableShowNativeCtrlWhenLoading.equals(value)) {
                return;
            }
            this.disableShowNativeCtrlWhenLoading = value;
            int tryCount;
            int retryCount;
            if (!force) {
                // Only the first 8 characters are logged. A 20-character value logs its first 8,
                // while a value of 8 characters or fewer is logged whole.
                SandboxLog.log(2, "GlobalSettings", "Update: DisableShowNativeCtrlWhenLoading = " + (value.length() > 8 ? value.substring(0, 8) : value), null);
            } else {
                // Same attempt rule as the int setters: 3 attempts below API 21, 1 attempt from
                // API 21 on.
                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetDisableShowNativeCtrlWhenLoading(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            // Persisting happens while the class lock is still held, so readers never see a field
            // value that differs from the one being stored.
            this.settingsStore.setString("disable_show_native_ctrl_when_loading", value);
        }
    }

    private String getDisableShowNativeCtrlWhenLoading() {
        GlobalSettingsChecker.checkSetting("disable_show_native_ctrl_when_loading", true, false);
        String str;
        // The read takes the same class lock as the setter, so it returns either the value before
        // an update or the value after it.
        synchronized (GlobalSettings.class) {
            str = this.disableShowNativeCtrlWhenLoading;
        }
        return str;
    }

    @CalledByNative
    public void setFFMpegAudioDecoderSoPaths(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.ffmpegAudioDecoderSoPaths != null && this.ffmpegAudioDecoderSoPaths.equals(value)) {
                return;
            }
            this.ffmpegAudioDecoderSoPaths = value;
            int tryCount;
            int retryCount;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: FFMpegAudioDecoderSoPaths = " + ((value.length() <= 8) ? value : value.substring(0, 8)), null);
            } else {
                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetFFMpegAudioDecoderSoPaths(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            // The store key differs from the field name. getFFMpegAudioDecoderSoPaths checks this
            // same key, so both must change together.
            this.settingsStore.setString("crsp_adffso", value);
        }
    }

    public final String getFFMpegAudioDecoderSoPaths() {
        GlobalSettingsChecker.checkSetting("crsp_adffso", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.ffmpegAudioDecoderSoPaths;
        }
        return str;
    }

    @CalledByNative
    private void setGeolocationAllowPermisionList(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.geolocationAllowPermisionList != null && this.geolocationAllowPermisionList.equals(value)) {
                return;
            }
            this.geolocationAllowPermisionList = value;
            int tryCount;
            int retryCount;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: GeolocationAllowPermisionList = " + (value.length() > 8 ? value.substring(0, 8) : value), null);
            } else {
                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetGeolocationAllowPermisionList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            // getGeolocationAllowPermisionList checks the same key.
            this.settingsStore.setString("u3pb_hglist", value);
        }
    }

    private String getGeolocationAllowPermisionList() {
        GlobalSettingsChecker.checkSetting("u3pb_hglist", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.geolocationAllowPermisionList;
        }
        return str;
    }

    @CalledByNative
    private void setJsapiAsyncFunctionList(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.jsapiAsyncFunctionList != null && this.jsapiAsyncFunctionList.equals(value)) {
                return;
            }
            this.jsapiAsyncFunctionList = value;
            int tryCount;
            int retryCount;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: JsapiAsyncFunctionList = " + ((value.length() <= 8) ? value : value.substring(0, 8)), null);
            } else {

                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetJsapiAsyncFunctionList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            this.settingsStore.setString("jsapi_async_function_list", value);
        }
    }

    private String getJsapiAsyncFunctionList() {
        GlobalSettingsChecker.checkSetting("jsapi_async_function_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.jsapiAsyncFunctionList;
        }
        return str;
    }

    @CalledByNative
    private void setGrDiscardableLimitByte(int value, boolean force) {
        // Int settings use AtomicInteger instead of the class lock, so these setters and getters
        // never block the string settings.
        if (this.grDiscardableLimitByte.get() == value) {
            return;
        }
        this.grDiscardableLimitByte.set(value);
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: GrDiscardableLimitByte = " + value, null);
        } else {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {
                try {
                    retryCount++;
                    nativeSetGrDiscardableLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        }
        // getGrDiscardableLimitByte checks this same key.
        this.settingsStore.setInt("GrDiscardableLimitByte", value);
    }

    private int getGrDiscardableLimitByte() {
        GlobalSettingsChecker.checkSetting("GrDiscardableLimitByte", false, true);
        return this.grDiscardableLimitByte.get();
    }

    @CalledByNative
    private void setGrDiscardableLowEndLimitByte(int value, boolean force) {
        if (this.grDiscardableLowEndLimitByte.get() == value) {
            return;
        }
        this.grDiscardableLowEndLimitByte.set(value);
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: GrDiscardableLowEndLimitByte = " + value, null);
        } else {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {

                try {
                    retryCount++;
                    nativeSetGrDiscardableLowEndLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        }
        this.settingsStore.setInt("GrDiscardableLowEndLimitByte", value);
    }

    private int getGrDiscardableLowEndLimitByte() {
        GlobalSettingsChecker.checkSetting("GrDiscardableLowEndLimitByte", false, true);
        return this.grDiscardableLowEndLimitByte.get();
    }

    @CalledByNative
    private void setGrResourceCacheLimitByte(int value, boolean force) {
        if (this.grResourceCacheLimitByte.get() == value) {
            return;
        }
        this.grResourceCacheLimitByte.set(value);
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: GrResourceCacheLimitByte = " + value, null);
        } else {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {

                try {
                    retryCount++;
                    nativeSetGrResourceCacheLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);
        }
        this.settingsStore.setInt("GrResourceCacheLimitByte", value);
    }

    @CalledByNative
    private void setGrResourceCacheLowEndLimitByte(int value, boolean force) {
        if (this.grResourceCacheLowEndLimitByte.get() == value) {
            return;
        }
        this.grResourceCacheLowEndLimitByte.set(value);
        // The branches are ordered the other way round from the other setters, but the behaviour
        // is the same: force calls native, otherwise the value is logged.
        if (force) {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {
                try {
                    retryCount++;
                    nativeSetGrResourceCacheLowEndLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: GrResourceCacheLowEndLimitByte = " + value, null);
        }
        this.settingsStore.setInt("GrResourceCacheLowEndLimitByte", value);
    }

    @CalledByNative
    private void setHideUcwebBlackList(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.hideUcwebBlackList != null && this.hideUcwebBlackList.equals(value)) {
                return;
            }
            this.hideUcwebBlackList = value;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: HideUcwebBlackList = " + (value.length() <= 8 ? value : value.substring(0, 8)), null);
            } else {
                int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int retryCount = 0;
                do {

                    try {
                        retryCount++;
                        nativeSetHideUcwebBlackList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            this.settingsStore.setString("crjs_hide_ucweb_black_list", value);
        }
    }

    private String getHideUcwebBlackList() {
        GlobalSettingsChecker.checkSetting("crjs_hide_ucweb_black_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.hideUcwebBlackList;
        }
        return str;
    }

    @CalledByNative
    private void setIgnoreTouchOnFloatingWin(boolean flag, boolean flag1) {
        // compareAndSet(!flag, flag) succeeds only when the stored value differs from flag. An
        // unchanged value skips native, logging and persisting, and when two threads set the same
        // new value only one passes.
        if (ignoreTouchOnFloatingWin.compareAndSet(!flag, flag)) {
            if (flag1) {
                // i is the attempt limit: 3 below API 21, 1 from API 21 on.
                int i = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    i = 1;
                }
                int j = 0;
                do {
                    try {
                        // j counts attempts made. When it reaches i, the error propagates.
                        j++;
                        nativeSetIgnoreTouchOnFloatingWin(flag);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (j >= i) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: IgnoreTouchOnFloatingWin = " + flag, null);
            }
            // Reached only when compareAndSet succeeded, so only real changes are persisted.
            settingsStore.setBoolean("ignore_touch_on_floating_win", flag);
        }
    }

    public final boolean getIgnoreTouchOnFloatingWin() {
        // The key matches the one persisted by setIgnoreTouchOnFloatingWin.
        GlobalSettingsChecker.checkSetting("ignore_touch_on_floating_win", true, false);
        return ignoreTouchOnFloatingWin.get();
    }

    @CalledByNative
    private void setInjectJSInHeadHostList(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (injectJSInHeadHostList != null && injectJSInHeadHostList.equals(s)) {
                return;
            }
            injectJSInHeadHostList = s;
            if (!flag) {
                // The log text is built by hand, but it matches the other string setters: the
                // first min(8, length) characters of the value.
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: InjectJSInHeadHostList = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                // For example, a 3-character value gives i = 3 and is logged whole.
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetInjectJSInHeadHostList(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getInjectJSInHeadHostList checks this same key.
            settingsStore.setString("crpb_ihhl", s);
        }
    }

    private String getInjectJSInHeadHostList() {
        GlobalSettingsChecker.checkSetting("crpb_ihhl", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = injectJSInHeadHostList;
        }
        return s;
    }

    @CalledByNative
    private void setInjectInHeadJavaScript(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (injectInHeadJavaScript != null && injectInHeadJavaScript.equals(s)) {
                return;
            }
            injectInHeadJavaScript = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: InjectInHeadJavaScript = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetInjectInHeadJavaScript(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getInjectInHeadJavaScript checks this same key.
            settingsStore.setString("crpb_ihjs", s);
        }
    }

    public final String getInjectInHeadJavaScript() {
        GlobalSettingsChecker.checkSetting("crpb_ihjs", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = injectInHeadJavaScript;
        }
        return s;
    }

    @CalledByNative
    public void setInjectInHeadJavaScriptUrl(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (injectInHeadJavaScriptUrl != null && injectInHeadJavaScriptUrl.equals(s)) {
                return;
            }
            injectInHeadJavaScriptUrl = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: InjectInHeadJavaScriptUrl = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetInjectInHeadJavaScriptUrl(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getInjectInHeadJavaScriptUrl checks this same key.
            settingsStore.setString("crpb_ihjs_url", s);
        }
    }

    public final String getInjectInHeadJavaScriptUrl() {
        GlobalSettingsChecker.checkSetting("crpb_ihjs_url", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = injectInHeadJavaScriptUrl;
        }
        return s;
    }

    @CalledByNative
    public void setIsRunningInWebViewSdk(boolean flag, boolean flag1) {
        // Same compare-and-set gate as setIgnoreTouchOnFloatingWin: native, logging and persisting
        // happen only when the value actually flips.
        if (isRunningInWebViewSdk.compareAndSet(!flag, flag)) {
            if (flag1) {
                int i = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    i = 1;
                }
                int j = 0;
                do {
                    try {
                        j++;
                        nativeSetIsRunningInWebViewSdk(flag);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (j >= i) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: IsRunningInWebViewSdk = " + flag, null);
            }
            // This key is persisted in its mixed-case form, unlike most snake_case keys here.
            settingsStore.setBoolean("IsRunningInWebViewSdk", flag);
        }
    }

    @CalledByNative
    private void setMapsgrpOutput(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (mapsgrpOutput != null && mapsgrpOutput.equals(s)) {
                return;
            }
            mapsgrpOutput = s;
            // Only the first 8 characters reach the log, so longer values are never logged in
            // full.
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: MapsgrpOutput = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetMapsgrpOutput(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getMapsgrpOutput checks this same key.
            settingsStore.setString("MapsgrpOutput", s);
        }
    }

    private String getMapsgrpOutput() {
        GlobalSettingsChecker.checkSetting("MapsgrpOutput", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = mapsgrpOutput;
        }
        return s;
    }

    @CalledByNative
    private void setMediaPlayerLimits(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (mediaPlayerLimits != null && mediaPlayerLimits.equals(s)) {
                return;
            }
            mediaPlayerLimits = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: MediaPlayerLimits = ");
                int i;
                // For the default "alive=5;playing=3", i is 8 and the log shows "alive=;" with the
                // first 8 characters, "alive=5;".
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetMediaPlayerLimits(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getMediaPlayerLimits checks this same key.
            settingsStore.setString("media_player_limits", s);
        }
    }

    private String getMediaPlayerLimits() {
        GlobalSettingsChecker.checkSetting("media_player_limits", true, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = mediaPlayerLimits;
        }
        return s;
    }

    @CalledByNative
    private void setMediaPlayerPlugin(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (mediaPlayerPlugin != null && mediaPlayerPlugin.equals(s)) {
                return;
            }
            mediaPlayerPlugin = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: MediaPlayerPlugin = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetMediaPlayerPlugin(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // The value is persisted under this key like the other string settings.
            settingsStore.setString("crsp_mpplgs", s);
        }
    }

    private String getMediaPlayerPlugin() {
        String s;
        // The read uses the same class lock as setMediaPlayerPlugin.
        synchronized (GlobalSettings.class) {
            s = mediaPlayerPlugin;
        }
        return s;
    }

    @CalledByNative
    private void setMediaCodecType(int i, boolean flag) {
        if (mediaCodecType.get() == i) {
            return;
        }
        mediaCodecType.set(i);
        if (!flag) {
            SandboxLog.log(2, "GlobalSettings", "Update: MediaCodecType = " + i, null);
        } else {
            int j;
            // The test is written the other way round, but the limits are the same: 1 attempt from
            // API 21 on, 3 below it.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                j = 1;
            } else {
                j = 3;
            }
            int k = 0;
            do {
                try {
                    k++;
                    nativeSetMediaCodecType(i);
                    break;
                } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                    if (k >= j) {
                        throw unsatisfiedlinkerror;
                    }
                }
            } while (true);
        }
        // getMediaCodecType checks this same key.
        settingsStore.setInt("MediaCodecType", i);
    }

    private int getMediaCodecType() {
        GlobalSettingsChecker.checkSetting("MediaCodecType", true, false);
        return mediaCodecType.get();
    }

    @CalledByNative
    private void setDisableAutoplayMANList(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (disableAutoplayMANList != null && disableAutoplayMANList.equals(s)) {
                return;
            }
            disableAutoplayMANList = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: DisableAutoplayMANList = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetDisableAutoplayMANList(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getDisableAutoplayMANList checks this same key.
            settingsStore.setString("disable_autoplay_man", s);
        }
    }

    private String getDisableAutoplayMANList() {
        GlobalSettingsChecker.checkSetting("disable_autoplay_man", true, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = disableAutoplayMANList;
        }
        return s;
    }

    @CalledByNative
    private void setAutoplayWhiteList(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (autoplayWhiteList != null && autoplayWhiteList.equals(s)) {
                return;
            }
            autoplayWhiteList = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: AutoplayWhiteList = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetAutoplayWhiteList(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getAutoplayWhiteList checks this same key.
            settingsStore.setString("autoplay_white_list", s);
        }
    }

    private String getAutoplayWhiteList() {
        GlobalSettingsChecker.checkSetting("autoplay_white_list", true, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = autoplayWhiteList;
        }
        return s;
    }

    @CalledByNative
    private void setTempKuyingCheckWithPort(boolean flag, boolean flag1) {
        // The field starts as true, so the first call with true is a no-op and nothing is
        // persisted until the value flips to false.
        if (tempKuyingCheckWithPort.compareAndSet(!flag, flag)) {
            if (flag1) {
                int i = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    i = 1;
                }
                int j = 0;
                do {
                    try {
                        j++;
                        nativeSetTempKuyingCheckWithPort(flag);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (j >= i) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: TempKuyingCheckWithPort = " + flag, null);
            }
            // getTempKuyingCheckWithPort checks this same key.
            settingsStore.setBoolean("temp_kuying_check_with_port", flag);
        }
    }

    private boolean getTempKuyingCheckWithPort() {
        GlobalSettingsChecker.checkSetting("temp_kuying_check_with_port", true, false);
        return tempKuyingCheckWithPort.get();
    }
}
