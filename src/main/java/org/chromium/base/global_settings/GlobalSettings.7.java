package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Mirrors a set of settings between Java and native code. Each setter returns early when the value
 * is unchanged. Otherwise it stores the new value, then either forwards it to native
 * (isNativeCalledJava true) or writes a log line (false). Last, it hands the value to
 * settingsStore under that setter's key.
 */
public class GlobalSettings {
    /**
     * Scalar settings are atomics, so their getters read without a lock. The string settings that
     * have setters below are read and written under the GlobalSettings.class lock instead.
     */
    private AtomicInteger  retryLimit = new AtomicInteger(10);
    private AtomicInteger   discardableReleaseFreeAfterSecond = new AtomicInteger(10);
    private AtomicBoolean   compressionEnabled = new AtomicBoolean(false);
    private AtomicInteger   compressionLevel = new AtomicInteger(-1);
    private String          keywordHyperlinkStatVersion = "1";
    private AtomicInteger   batchSize = new AtomicInteger(1);
    private AtomicBoolean   enabledByDefault = new AtomicBoolean(true);
    private AtomicInteger   maxDomTreeDepth = new AtomicInteger(256);
    private AtomicBoolean   enableKeywordHyperlink = new AtomicBoolean(false);
    private AtomicBoolean   enableKeywordHyperlinkStat = new AtomicBoolean(false);
    private AtomicInteger   keywordHyperlinkCount = new AtomicInteger(50);
    private AtomicInteger   keywordHyperlinkInterval = new AtomicInteger(60);
    private AtomicInteger   keywordHyperlinkLength = new AtomicInteger(60);
    private String          keywordHyperlinkChannelDistribution = "";
    private String          keywordHyperlinkSensitiveWords = "";
    private String          keywordHyperlinkBlacklist = "";
    private AtomicBoolean   enableFitScreenTextWrap = new AtomicBoolean(false);
    private String          fitScreenTextWrapBlacklist = "";
    private AtomicBoolean   enableCloudBoost = new AtomicBoolean(true);
    private AtomicBoolean   pageEnableAdBlock = new AtomicBoolean(false);
    private AtomicBoolean   pageEnableSmartReader = new AtomicBoolean(false);
    private AtomicInteger   pageLayoutStyle = new AtomicInteger(1);
    private AtomicInteger   pageImageQuality = new AtomicInteger(2);
    private String          t2StatRenderProcessConnected = "";
    private String          t2StatRenderProcessReady = "";
    private AtomicInteger   ubiMiScreenWidth = new AtomicInteger(0);
    private AtomicInteger   ubiMiScreenHeight = new AtomicInteger(0);
    private String          ubiSn2 = "";
    private String          networkWifiFoxyServerAddr = "";

    /**
     * Every setter that changes a value calls this, so it must be assigned before the first change
     * arrives.
     */
    private GlobalSettingsNotifier settingsStore;
    protected final HashMap<Integer, ArrayList<String>> stringListMap;

    @CalledByNative
    private void setMaxDomTreeDepth(int value, boolean isNativeCalledJava) {
        // An equal value returns here, so a repeated value causes no native call, no log line and
        // no store write.
        if(maxDomTreeDepth.get() == value){
            return;
        }
        // The field is updated before the native call. If the last native attempt rethrows, the
        // field keeps the new value but the settingsStore write below never runs.
        maxDomTreeDepth.set(value);
        if (isNativeCalledJava) {
            // Below Lollipop the native call gets up to three attempts when it fails with
            // UnsatisfiedLinkError; from Lollipop on it gets one. For example, on API 19 two
            // failures followed by a success return normally, while three failures rethrow the
            // third error.
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetMaxDomTreeDepth(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // Only the final failure escapes; earlier failures fall through to the next
                    // attempt.
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: MaxDomTreeDepth = " + value, null);
        }
        // This key must stay equal to the one getMaxDomTreeDepth passes to GlobalSettingsChecker.
        this.settingsStore.setInt("max_dom_tree_depth", value);
    }
    /**
     * The key is checked before the read; the atomic read itself needs no lock.
     */
    private int getMaxDomTreeDepth() {
        GlobalSettingsChecker.checkSetting("max_dom_tree_depth", true, false);
        return maxDomTreeDepth.get();
    }

    @CalledByNative
    private void setEnableKeywordHyperlink(boolean value, boolean isNativeCalledJava) {
        // compareAndSet(!value, value) succeeds only when the current value is the opposite one. A
        // repeated value therefore skips the native call, the log line and the store write. Of two
        // racing calls with the same value, only one gets through.
        if (enableKeywordHyperlink.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableKeywordHyperlink(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableKeywordHyperlink = " + value, null);
            }
            this.settingsStore.setBoolean("enable_keyword_hyperlink", value);
        }
    }
    private boolean getEnableKeywordHyperlink() {
        GlobalSettingsChecker.checkSetting("enable_keyword_hyperlink", true, false);
        return enableKeywordHyperlink.get();
    }

    @CalledByNative
    private void setEnableKeywordHyperlinkStat(boolean value, boolean isNativeCalledJava) {
        // Same single-winner compareAndSet guard as setEnableKeywordHyperlink.
        if (enableKeywordHyperlinkStat.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableKeywordHyperlinkStat(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableKeywordHyperlinkStat = " + value, null);
            }
            this.settingsStore.setBoolean("enable_keyword_hyperlink_stat", value);
        }
    }
    private boolean getEnableKeywordHyperlinkStat() {
        GlobalSettingsChecker.checkSetting("enable_keyword_hyperlink_stat", true, false);
        return enableKeywordHyperlinkStat.get();
    }

    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth.
     */
    @CalledByNative
    private void setKeywordHyperlinkCount(int value, boolean isNativeCalledJava) {
        if(keywordHyperlinkCount.get() == value){
            return;
        }
        keywordHyperlinkCount.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetKeywordHyperlinkCount(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkCount = " + value, null);
        }
        this.settingsStore.setInt("keyword_hyperlink_count", value);
    }
    private int getKeywordHyperlinkCount() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_count", true, false);
        return keywordHyperlinkCount.get();
    }

    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth.
     */
    @CalledByNative
    private void setKeywordHyperlinkInterval(int value, boolean isNativeCalledJava) {
        if(keywordHyperlinkInterval.get() == value){
            return;
        }
        keywordHyperlinkInterval.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetKeywordHyperlinkInterval(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkInterval = " + value, null);
        }
        this.settingsStore.setInt("keyword_hyperlink_interval", value);
    }
    private int getKeywordHyperlinkInterval() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_interval", true, false);
        return keywordHyperlinkInterval.get();
    }

    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth.
     */
    @CalledByNative
    private void setKeywordHyperlinkLength(int value, boolean isNativeCalledJava) {
        if(keywordHyperlinkLength.get() == value){
            return;
        }
        keywordHyperlinkLength.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetKeywordHyperlinkLength(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkLength = " + value, null);
        }
        this.settingsStore.setInt("keyword_hyperlink_length", value);
    }
    private int getKeywordHyperlinkLength() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_length", true, false);
        return keywordHyperlinkLength.get();
    }

    @CalledByNative
    private void setKeywordHyperlinkChannelDistribution(String value, boolean isNativeCalledJava) {
        // This class-wide lock is shared by every string setter and getter in every instance. The
        // native call and the store write run while it is held, so they block all other string
        // settings until they return.
        synchronized (GlobalSettings.class) {
            // A null current value never matches, so any write after a null goes through. A null
            // argument also never matches a non-null current value.
            if (null != this.keywordHyperlinkChannelDistribution && this.keywordHyperlinkChannelDistribution.equals(value)) {
                return;
            }
            this.keywordHyperlinkChannelDistribution = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetKeywordHyperlinkChannelDistribution(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                // At most the first 8 characters are logged; for example, "abcdefghijk" is logged
                // as "abcdefgh". The value.length() call requires a non-null value whenever
                // isNativeCalledJava is false.
                SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkChannelDistribution = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("keyword_hyperlink_channel_distribution", value);
        }
    }
    /**
     * checkSetting runs outside the lock; only the field read is synchronized.
     */
    private String getKeywordHyperlinkChannelDistribution() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_channel_distribution", true, false);
        // Reading under the same lock as the setter returns the latest value written by any
        // thread.
        synchronized (GlobalSettings.class) {
            return this.keywordHyperlinkChannelDistribution;
        }
    }

    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setKeywordHyperlinkSensitiveWords(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.keywordHyperlinkSensitiveWords && this.keywordHyperlinkSensitiveWords.equals(value)) {
                return;
            }
            this.keywordHyperlinkSensitiveWords = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetKeywordHyperlinkSensitiveWords(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkSensitiveWords = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("keyword_hyperlink_sensitive_words", value);
        }
    }
    private String getKeywordHyperlinkSensitiveWords() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_sensitive_words", true, false);
        synchronized (GlobalSettings.class) {
            return this.keywordHyperlinkSensitiveWords;
        }
    }

    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setKeywordHyperlinkBlacklist(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.keywordHyperlinkBlacklist && this.keywordHyperlinkBlacklist.equals(value)) {
                return;
            }
            this.keywordHyperlinkBlacklist = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetKeywordHyperlinkBlacklist(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkBlacklist = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("keyword_hyperlink_blacklist", value);
        }
    }
    private String getKeywordHyperlinkBlacklist() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_blacklist", true, false);
        synchronized (GlobalSettings.class) {
            return this.keywordHyperlinkBlacklist;
        }
    }

    /**
     * Boolean setting using the same compareAndSet guard as setEnableKeywordHyperlink.
     */
    @CalledByNative
    private void setEnableFitScreenTextWrap(boolean value, boolean isNativeCalledJava) {
        if (enableFitScreenTextWrap.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableFitScreenTextWrap(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableFitScreenTextWrap = " + value, null);
            }
            this.settingsStore.setBoolean("enable_fit_screen_text_wrap", value);
        }
    }
    private boolean getEnableFitScreenTextWrap() {
        GlobalSettingsChecker.checkSetting("enable_fit_screen_text_wrap", true, false);
        return enableFitScreenTextWrap.get();
    }

    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setFitScreenTextWrapBlacklist(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.fitScreenTextWrapBlacklist && this.fitScreenTextWrapBlacklist.equals(value)) {
                return;
            }
            this.fitScreenTextWrapBlacklist = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetFitScreenTextWrapBlacklist(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: FitScreenTextWrapBlacklist = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("fit_screen_text_wrap_blacklist", value);
        }
    }
    private String getFitScreenTextWrapBlacklist() {
        GlobalSettingsChecker.checkSetting("fit_screen_text_wrap_blacklist", true, false);
        synchronized (GlobalSettings.class) {
            return this.fitScreenTextWrapBlacklist;
        }
    }

    /**
     * Boolean setting using the same compareAndSet guard; it starts true, so the first effective
     * call is one that passes false.
     */
    @CalledByNative
    private void setEnableCloudBoost(boolean value, boolean isNativeCalledJava) {
        if (enableCloudBoost.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableCloudBoost(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableCloudBoost = " + value, null);
            }
            this.settingsStore.setBoolean("EnableCloudBoost", value);
        }
    }
    private boolean getEnableCloudBoost() {
        // This getter passes false as the second checkSetting argument, unlike the keyword
        // hyperlink getters.
        GlobalSettingsChecker.checkSetting("EnableCloudBoost", false, false);
        return enableCloudBoost.get();
    }

    @CalledByNative
    private void setPageEnableAdBlock(boolean value, boolean isNativeCalledJava) {
        if (pageEnableAdBlock.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetPageEnableAdBlock(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PageEnableAdBlock = " + value, null);
            }
            // The store key is "EnableAdBlock", not the field name; keep it equal to the key
            // getPageEnableAdBlock checks.
            this.settingsStore.setBoolean("EnableAdBlock", value);
        }
    }
    private boolean getPageEnableAdBlock() {
        GlobalSettingsChecker.checkSetting("EnableAdBlock", true, false);
        return pageEnableAdBlock.get();
    }

    @CalledByNative
    private void setPageEnableSmartReader(boolean value, boolean isNativeCalledJava) {
        if (pageEnableSmartReader.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetPageEnableSmartReader(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PageEnableSmartReader = " + value, null);
            }
            // The store key is "EnableSmartReader"; keep it equal to the key
            // getPageEnableSmartReader checks.
            this.settingsStore.setBoolean("EnableSmartReader", value);
        }
    }
    private boolean getPageEnableSmartReader() {
        GlobalSettingsChecker.checkSetting("EnableSmartReader", false, false);
        return pageEnableSmartReader.get();
    }

    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth;
     * its default is 1.
     */
    @CalledByNative
    private void setPageLayoutStyle(int value, boolean isNativeCalledJava) {
        if(pageLayoutStyle.get() == value){
            return;
        }
        pageLayoutStyle.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetPageLayoutStyle(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: PageLayoutStyle = " + value, null);
        }
        // The store key is "LayoutStyle"; keep it equal to the key getPageLayoutStyle checks.
        this.settingsStore.setInt("LayoutStyle", value);
    }
    /**
     * This is the only getter here that is public and final; the other getters are private.
     */
    public final int getPageLayoutStyle() {
        GlobalSettingsChecker.checkSetting("LayoutStyle", false, false);
        return pageLayoutStyle.get();
    }

    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth;
     * its default is 2.
     */
    @CalledByNative
    private void setPageImageQuality(int value, boolean isNativeCalledJava) {
        if(pageImageQuality.get() == value){
            return;
        }
        pageImageQuality.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetPageImageQuality(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: PageImageQuality = " + value, null);
        }
        // The store key is "ImageQuality"; keep it equal to the key getPageImageQuality checks.
        this.settingsStore.setInt("ImageQuality", value);
    }
    private int getPageImageQuality() {
        GlobalSettingsChecker.checkSetting("ImageQuality", false, false);
        return pageImageQuality.get();
    }

    @CalledByNative
    public void setT2StatRenderProcessConnected(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.t2StatRenderProcessConnected && this.t2StatRenderProcessConnected.equals(value)) {
                return;
            }
            this.t2StatRenderProcessConnected = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetT2StatRenderProcessConnected(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: T2StatRenderProcessConnected = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("t2_stat_render_process_connected", value);
        }
    }
    private String getT2StatRenderProcessConnected() {
        GlobalSettingsChecker.checkSetting("t2_stat_render_process_connected", true, false);
        synchronized (GlobalSettings.class) {
            return this.t2StatRenderProcessConnected;
        }
    }

    @CalledByNative
    public void setT2StatRenderProcessReady(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.t2StatRenderProcessReady && this.t2StatRenderProcessReady.equals(value)) {
                return;
            }
            this.t2StatRenderProcessReady = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetT2StatRenderProcessReady(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: T2StatRenderProcessReady = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("t2_stat_render_process_ready", value);
        }
    }
    private String getT2StatRenderProcessReady() {
        GlobalSettingsChecker.checkSetting("t2_stat_render_process_ready", true, false);
        synchronized (GlobalSettings.class) {
            return this.t2StatRenderProcessReady;
        }
    }

    /**
     * Both screen dimensions start at 0, so a first call with 0 returns early without reaching
     * native or the store.
     */
    @CalledByNative
    private void setUBIMiScreenWidth(int value, boolean isNativeCalledJava) {
        if (ubiMiScreenWidth.get() == value) {
            return;
        }
        ubiMiScreenWidth.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetUBIMiScreenWidth(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: UBIMiScreenWidth = " + value, null);
        }
        // The store key "UBIMiScreenWidth" must stay equal to the key getUBIMiScreenWidth checks.
        this.settingsStore.setInt("UBIMiScreenWidth", value);
    }
    private int getUBIMiScreenWidth() {
        GlobalSettingsChecker.checkSetting("UBIMiScreenWidth", false, false);
        return ubiMiScreenWidth.get();
    }

    /**
     * Same early return and retry order as setUBIMiScreenWidth.
     */
    @CalledByNative
    private void setUBIMiScreenHeight(int value, boolean isNativeCalledJava) {
        if (ubiMiScreenHeight.get() == value) {
            return;
        }
        ubiMiScreenHeight.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetUBIMiScreenHeight(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: UBIMiScreenHeight = " + value, null);
        }
        // The store key "UBIMiScreenHeight" must stay equal to the key getUBIMiScreenHeight
        // checks.
        this.settingsStore.setInt("UBIMiScreenHeight", value);
    }
    private int getUBIMiScreenHeight() {
        GlobalSettingsChecker.checkSetting("UBIMiScreenHeight", false, false);
        return ubiMiScreenHeight.get();
    }

    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setUBISn2(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.ubiSn2 && this.ubiSn2.equals(value)) {
                return;
            }
            this.ubiSn2 = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetUBISn2(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                // Only the first 8 characters reach the log, e.g. "abcdefghij" is logged as
                // "abcdefgh".
                SandboxLog.log(2, "GlobalSettings", "Update: UBISn2 = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("UBISn2", value);
        }
    }
    private String getUBISn2() {
        GlobalSettingsChecker.checkSetting("UBISn2", false, false);
        synchronized (GlobalSettings.class) {
            return this.ubiSn2;
        }
    }

    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setNetworkWifiFoxyServerAddr(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.networkWifiFoxyServerAddr && this.networkWifiFoxyServerAddr.equals(value)) {
                return;
            }
            this.networkWifiFoxyServerAddr = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetNetworkWifiFoxyServerAddr(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: NetworkWifiFoxyServerAddr = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            // The store key "WifiFoxyServerAddr" drops the field's "network" prefix; keep it equal
            // to the key getNetworkWifiFoxyServerAddr checks.
            this.settingsStore.setString("WifiFoxyServerAddr", value);
        }
    }
    private String getNetworkWifiFoxyServerAddr() {
        GlobalSettingsChecker.checkSetting("WifiFoxyServerAddr", false, false);
        synchronized (GlobalSettings.class) {
            return this.networkWifiFoxyServerAddr;
        }
    }

}
