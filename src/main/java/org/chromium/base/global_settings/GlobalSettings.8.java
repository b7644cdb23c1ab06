package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

public class GlobalSettings {
    private AtomicInteger syncTimes = new AtomicInteger(10);
    private String api_referer = "";
    private String source_mark = "";
    private AtomicInteger methodCallCounter = new AtomicInteger(0);
    private AtomicInteger stateCounter = new AtomicInteger(0);
    private String global_settings = "";
    private String global_config = "";
    private String appKeyA = "";
    private String appKeyB = "";
    private String apiBaseUrl = "";
    private String uBISiVersion = "";
    private String assetBaseUrl = "";
    private String cdnBaseUrl = "";
    private String imageCdnUrl = "";
    private String uBIMiSmsNo = "";
    private String statsUrl = "";
    private String crashUrl = "";
    private String pingUrl = "";
    private String configUrl = "";
    private String uBISiBrandId = "";
    private String helpUrl = "";
    private String termsUrl = "";
    private String privacyUrl = "";
    private String feedbackUrl = "";
    private String shareUrl = "";
    private String loginUrl = "";
    private String logoutUrl = "";
    private String signupUrl = "";

    private GlobalSettingsNotifier mSettingsStore;

    protected final HashMap<Integer, ArrayList<String>> listsByType;

    @CalledByNative
    private void setNetworkFoxyServerAddr(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (appKeyA != null && appKeyA.equals(s)) {
                return;
            }
            appKeyA = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetNetworkFoxyServerAddr(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: NetworkFoxyServerAddr = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("FoxyServerAddr", s);
        }
    }

    private String getNetworkFoxyServerAddr() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return appKeyA;
        }
    }

    @CalledByNative
    private void setNetworkLocalFoxyServerAddr(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (appKeyB != null && appKeyB.equals(s)) {
                return;
            }
            appKeyB = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetNetworkLocalFoxyServerAddr(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: NetworkLocalFoxyServerAddr = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("LocalFoxyServerAddr", s);
        }
    }

    private String getNetworkLocalFoxyServerAddr() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return appKeyB;
        }
    }

    @CalledByNative
    private void setUBISiPlatform(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (apiBaseUrl != null && apiBaseUrl.equals(s)) {
                return;
            }
            apiBaseUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiPlatform(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiPlatform = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("UBISiPlatform", s);
        }
    }

    private String getUBISiPlatform() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return apiBaseUrl;
        }
    }

    @CalledByNative
    private void setUBISiVersion(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (uBISiVersion != null && uBISiVersion.equals(s)) {
                return;
            }
            uBISiVersion = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiVersion(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiVersion = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiVersion() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return uBISiVersion;
        }
    }

    @CalledByNative
    private void setUBISiSubVersion(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (assetBaseUrl != null && assetBaseUrl.equals(s)) {
                return;
            }
            assetBaseUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiSubVersion(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiSubVersion = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("UBISiSubVersion", s);
        }
    }

    private String getUBISiSubVersion() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return assetBaseUrl;
        }
    }

    @CalledByNative
    private void setUBISiLang(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (cdnBaseUrl != null && cdnBaseUrl.equals(s)) {
                return;
            }
            cdnBaseUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiLang(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiLang = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiLang() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return cdnBaseUrl;
        }
    }

    @CalledByNative
    private void setUBIMiMac(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (imageCdnUrl != null && imageCdnUrl.equals(s)) {
                return;
            }
            imageCdnUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIMiMac(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBIMiMac = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIMiMac() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return imageCdnUrl;
        }
    }

    @CalledByNative
    private void setUBIMiSmsNo(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (uBIMiSmsNo != null && uBIMiSmsNo.equals(s)) {
                return;
            }
            uBIMiSmsNo = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIMiSmsNo(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIMiSmsNo() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return uBIMiSmsNo;
        }
    }

    @CalledByNative
    private void setUBIMiImsi(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (statsUrl != null && statsUrl.equals(s)) {
                return;
            }
            statsUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIMiImsi(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBIMiImsi = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIMiImsi() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return statsUrl;
        }
    }

    @CalledByNative
    private void setUBIAid(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (crashUrl != null && crashUrl.equals(s)) {
                return;
            }
            crashUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIAid(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIAid() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return crashUrl;
        }
    }

    @CalledByNative
    private void setUBIEnAid(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (pingUrl != null && pingUrl.equals(s)) {
                return;
            }
            pingUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIEnAid(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIEnAid() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return pingUrl;
        }
    }

    @CalledByNative
    private void setUBIEnUtdId(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (configUrl != null && configUrl.equals(s)) {
                return;
            }
            configUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIEnUtdId(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIEnUtdId() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return configUrl;
        }
    }

    @CalledByNative
    private void setUBISiBrandId(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (uBISiBrandId != null && uBISiBrandId.equals(s)) {
                return;
            }
            uBISiBrandId = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBrandId(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBrandId = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiBrandId() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return uBISiBrandId;
        }
    }

    @CalledByNative
    private void setUBISiProfileId(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (helpUrl != null && helpUrl.equals(s)) {
                return;
            }
            helpUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiProfileId(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiProfileId = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiProfileId() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return helpUrl;
        }
    }

    @CalledByNative
    private void setUBISiBuildSeq(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (termsUrl != null && termsUrl.equals(s)) {
                return;
            }
            termsUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBuildSeq(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBuildSeq = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("UBISiBuildSeq", s);
        }
    }

    private String getUBISiBuildSeq() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return termsUrl;
        }
    }

    @CalledByNative
    private void setUBIDn(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (privacyUrl != null && privacyUrl.equals(s)) {
                return;
            }
            privacyUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIDn(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBIDn() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return privacyUrl;
        }
    }

    @CalledByNative
    private void setUBISiPrd(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (feedbackUrl != null && feedbackUrl.equals(s)) {
                return;
            }
            feedbackUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiPrd(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiPrd() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return feedbackUrl;
        }
    }

    @CalledByNative
    private void setUBISiBtype(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (shareUrl != null && shareUrl.equals(s)) {
                return;
            }
            shareUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBtype(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBtype = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiBtype() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return shareUrl;
        }
    }

    @CalledByNative
    private void setUBISiCh(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (loginUrl != null && loginUrl.equals(s)) {
                return;
            }
            loginUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiCh(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiCh() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return loginUrl;
        }
    }

    @CalledByNative
    private void setUBISiBmode(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (logoutUrl != null && logoutUrl.equals(s)) {
                return;
            }
            logoutUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBmode(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBmode = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private String getUBISiBmode() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return logoutUrl;
        }
    }

    @CalledByNative
    private void setUBISiPver(String s, boolean z) {
        synchronized (GlobalSettings.class) {
            if (signupUrl != null && signupUrl.equals(s)) {
                return;
            }
            signupUrl = s;
            if (z) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiPver(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiPver = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

}
