package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Holds settings that are mirrored to native code and persisted through the settings store. Each
 * setter skips unchanged values, pushes to native only when called with fromNative, retries that
 * push on API levels below 21, and then writes the value under a fixed key. String settings are
 * guarded by the class-wide lock, while boolean and int settings use atomics.
 */
public class GlobalSettings {
    private static final int RETRY_LIMIT = 10;
    private static final String TAG = "GlobalSettings";
    private AtomicInteger retryLimit = new AtomicInteger(RETRY_LIMIT);
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes.
     */
    private AtomicInteger discardableReleaseFreeUntilByte = new AtomicInteger(8 * 1024 * 1024);
    private String cdParamImageToMissileTimeRange = "";
    private String cdParamMissileErrorToDirectTime = "1800";
    private String cdParamDefaultCdSmartRule = "";
    private String cdParamDefaultCdHostSmartRule = "";
    private String cacheMode = "0";
    private String forbidPageUrl = "https://images.example/forbid_page";
    private String bannerText = "";
    private String bannerLink = "";
    private String bwListMissileImageReject = "";
    private String bwListMissileReject = "";
    private String bwListMissileForce = "";
    private String bwListCbcloseDirect = "";
    private String activityStatus = "";
    private String bwListForceDirect = "";
    private String bwListGz2Config = "";
    private AtomicBoolean recordIsNoFootmark = new AtomicBoolean(false);
    private String shareChannel = "";
    private AtomicBoolean bannerEnabled = new AtomicBoolean(false);
    public AtomicBoolean analyticsEnabled = new AtomicBoolean(false);
    /**
     * Starts at 2, so an initial call with 2 is treated as unchanged and does nothing.
     */
    private AtomicInteger interactionStatisticSwitch = new AtomicInteger(2);
    private AtomicInteger activityStatus2 = new AtomicInteger(0);
    /**
     * Starts true and backs the "enable_preconnection" key, read and written by the
     * NetworkEnablePreconnection methods.
     */
    private AtomicBoolean autoUpdateEnabled = new AtomicBoolean(true);
    private String bwListPreConnectUrls = "";
    /**
     * Defaults to "*", whereas the other string settings start empty.
     */
    private String enableGetCacheFileList = "*";
    private String dnsFallbackHost = "";
    private String coreLibPath = "";
    private String allowPopupList = "";
    private GlobalSettingsNotifier settingsStore;
    protected final HashMap<Integer, ArrayList<String>> listsByType;

    @CalledByNative
    private void setBwListLocalServer(String bannerText, boolean fromNative) {
        // This is a class-wide lock, shared by every instance and by all string settings. The
        // native call and the store write both run while it is held.
        synchronized(GlobalSettings.class) {
            // A value equal to the current one returns early, with no native call, log line or
            // store write. When the field is null the comparison is skipped and the write always
            // goes through.
            if (this.bannerText != null && this.bannerText.equals(bannerText)) {
                return;
            }

            // The field is updated before the native call. If the last attempt throws, the field
            // keeps the new value, the settings store is not written, and the exception releases
            // the lock.
            this.bannerText = bannerText;
            // Number of native attempts: 3 below API 21, 1 from API 21 on. The loop below retries
            // only on UnsatisfiedLinkError and rethrows it once this many attempts have failed. On
            // API 21 and later the first failure therefore propagates straight out of the setter.
            // The same rule applies in every setter of this class.
            int minNativeTryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            // The native side is called only when fromNative is true. Otherwise the change is only
            // logged, and in both cases the value is then persisted.
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    // The counter is incremented before each try, so it equals the attempt number
                    // when the error is checked. With a limit of 3, attempts 1 and 2 are swallowed
                    // and attempt 3 rethrows.
                    ++tryCount;

                    try {
                        nativeSetBwListLocalServer(bannerText);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minNativeTryCount) {
                            throw e;
                        }
                    }
                }
            } else {
                // Only the first 8 characters reach the log, so "abcdefghij" is logged as
                // "abcdefgh". value must be non-null on this path because its length is read. The
                // same truncation is used by every string setter.
                SandboxLog.log(2, TAG, "Update: BwListLocalServer = " + (bannerText.length() > 8 ? bannerText.substring(0, 8) : bannerText), (Throwable)null);
            }

            // Persisted under "localfoxy_list". The field holding this setting is bannerText.
            this.settingsStore.setString("localfoxy_list", bannerText);
        }
    }

    private String getBwListLocalServer() {
        // The checker runs before the lock is taken. The field is then read under the same
        // class-wide lock the setter holds, so this read waits for any in-progress update,
        // including its native call and store write.
        GlobalSettingsChecker.checkSetting("localfoxy_list", false, false);
        synchronized(GlobalSettings.class) {
            return this.bannerText;
        }
    }

    @CalledByNative
    private void setBwListHttpsToMissile(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bannerLink != null && this.bannerLink.equals(value)) {
                return;
            }

            // The field bannerLink backs the "bwlist_https_proxy" key.
            this.bannerLink = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListHttpsToMissile(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListHttpsToMissile = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_https_proxy", value);
        }
    }

    private String getBwListHttpsToMissile() {
        GlobalSettingsChecker.checkSetting("bwlist_https_proxy", false, false);
        synchronized(GlobalSettings.class) {
            return this.bannerLink;
        }
    }

    @CalledByNative
    private void setBwListMissileImageReject(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListMissileImageReject != null && this.bwListMissileImageReject.equals(value)) {
                return;
            }

            this.bwListMissileImageReject = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListMissileImageReject(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListMissileImageReject = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_img_wap_deny", value);
        }
    }

    private String getBwListMissileImageReject() {
        GlobalSettingsChecker.checkSetting("bwlist_img_wap_deny", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListMissileImageReject;
        }
    }

    @CalledByNative
    private void setBwListMissileReject(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListMissileReject != null && this.bwListMissileReject.equals(value)) {
                return;
            }

            this.bwListMissileReject = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListMissileReject(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListMissileReject = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_wap_deny", value);
        }
    }

    private String getBwListMissileReject() {
        GlobalSettingsChecker.checkSetting("bwlist_wap_deny", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListMissileReject;
        }
    }

    @CalledByNative
    private void setBwListMissileForce(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListMissileForce != null && this.bwListMissileForce.equals(value)) {
                return;
            }

            this.bwListMissileForce = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListMissileForce(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListMissileForce = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_wap_force", value);
        }
    }

    private String getBwListMissileForce() {
        GlobalSettingsChecker.checkSetting("bwlist_wap_force", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListMissileForce;
        }
    }

    @CalledByNative
    private void setBwListCbcloseDirect(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListCbcloseDirect != null && this.bwListCbcloseDirect.equals(value)) {
                return;
            }

            this.bwListCbcloseDirect = value;
            // versionPolicy holds the attempt count, 3 below API 21 and 1 otherwise.
            int versionPolicy = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListCbcloseDirect(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= versionPolicy) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListCbcloseDirect = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_cbclose_direct", value);
        }
    }

    private String getBwListCbcloseDirect() {
        GlobalSettingsChecker.checkSetting("bwlist_cbclose_direct", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListCbcloseDirect;
        }
    }

    @CalledByNative
    private void setBwListDefaultSmartRuleDirect(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.activityStatus != null && this.activityStatus.equals(value)) {
                return;
            }

            // This String field backs "u3jz_def_rule_bl". The int "activity_status" setting is
            // held in activityStatus2.
            this.activityStatus = value;
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListDefaultSmartRuleDirect(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListDefaultSmartRuleDirect = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("u3jz_def_rule_bl", value);
        }
    }

    private String getBwListDefaultSmartRuleDirect() {
        GlobalSettingsChecker.checkSetting("u3jz_def_rule_bl", false, false);
        synchronized(GlobalSettings.class) {
            return this.activityStatus;
        }
    }

    @CalledByNative
    private void setBwListForceDirect(String value, boolean isFromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListForceDirect != null && this.bwListForceDirect.equals(value)) {
                return;
            }

            this.bwListForceDirect = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListForceDirect(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListForceDirect = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_force_direct", value);
        }
    }

    private String getBwListForceDirect() {
        GlobalSettingsChecker.checkSetting("bwlist_force_direct", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListForceDirect;
        }
    }

    @CalledByNative
    private void setBwListGz2Config(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListGz2Config != null && this.bwListGz2Config.equals(value)) {
                return;
            }

            this.bwListGz2Config = value;
            int minCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListGz2Config(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minCount) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListGz2Config = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_ucswitch_domain", value);
        }
    }

    private String getBwListGz2Config() {
        GlobalSettingsChecker.checkSetting("bwlist_ucswitch_domain", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListGz2Config;
        }
    }

    @CalledByNative
    private void setRecordIsNoFootmark(boolean newVal, boolean isFromNative) {
        // compareAndSet(!newVal, newVal) succeeds only when the stored value actually flips. It
        // doubles as the change check without taking the class lock, and of two racing callers
        // passing the same value only one proceeds. The other boolean setters follow the same
        // pattern.
        if (recordIsNoFootmark.compareAndSet(!newVal, newVal)) {
            int minCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int count= 0;

                while(true) {
                    ++count;

                    try {
                        nativeSetRecordIsNoFootmark(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (count >= minCount) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: RecordIsNoFootmark = " + newVal, (Throwable)null);
            }

            // The store is written only after the native push succeeds or is skipped. If the push
            // throws, the atomic already holds newVal but the store is left unchanged.
            this.settingsStore.setBoolean("IsNoFootmark", newVal);
        }
    }

    private boolean getRecordIsNoFootmark() {
        GlobalSettingsChecker.checkSetting("IsNoFootmark", true, false);
        // Boolean and int getters read the atomic without the class lock. They can return the new
        // value before the setter's native call and store write have finished, because the atomic
        // is updated first.
        return recordIsNoFootmark.get();
    }

    @CalledByNative
    private void setUBISiBuildSeqSec(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.shareChannel != null && this.shareChannel.equals(value)) {
                return;
            }

            // The field shareChannel backs the "UBISiBuildSeqSec" key.
            this.shareChannel = value;
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetUBISiBuildSeqSec(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: UBISiBuildSeqSec = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("UBISiBuildSeqSec", value);
        }
    }

    private String getUBISiBuildSeqSec() {
        GlobalSettingsChecker.checkSetting("UBISiBuildSeqSec", false, false);
        synchronized(GlobalSettings.class) {
            return this.shareChannel;
        }
    }

    @CalledByNative
    private void setForceEnableUserSelect(boolean newVal, boolean isFromNative) {
        // The field bannerEnabled backs the "ForceEnableUserSelect" key.
        if (bannerEnabled.compareAndSet(!newVal, newVal)) {
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetForceEnableUserSelect(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: ForceEnableUserSelect = " + newVal, (Throwable)null);
            }

            this.settingsStore.setBoolean("ForceEnableUserSelect", newVal);
        }
    }

    private boolean getForceEnableUserSelect() {
        GlobalSettingsChecker.checkSetting("ForceEnableUserSelect", true, false);
        return bannerEnabled.get();
    }

    @CalledByNative
    private void setIsLowEndDevice(boolean newVal, boolean isFromNative) {
        // The field analyticsEnabled backs "IsLowEndDevice". The field is public, so a write made
        // directly to it bypasses this method's native push and store write.
        if (analyticsEnabled.compareAndSet(!newVal, newVal)) {
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int i = 0;

                while(true) {
                    ++i;

                    try {
                        nativeSetIsLowEndDevice(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: IsLowEndDevice = " + newVal, (Throwable)null);
            }

            this.settingsStore.setBoolean("IsLowEndDevice", newVal);
        }
    }

    @CalledByNative
    private void setInteractionStatisticSwitch(int intValue, boolean isFromNative) {
        // The int settings take no lock. A value equal to the current one returns without a native
        // call, log line or store write.
        if (interactionStatisticSwitch.get() != intValue) {
            interactionStatisticSwitch.set(intValue);
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetInteractionStatisticSwitch(intValue);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: InteractionStatisticSwitch = " + intValue, (Throwable)null);
            }

            // The int value is persisted with setInt, after the native push or log line.
            this.settingsStore.setInt("interaction_statistic_switch", intValue);
        }
    }

    /**
     * Public and final, unlike the other getters, and reads the atomic without the class lock.
     */
    public final int getInteractionStatisticSwitch() {
        GlobalSettingsChecker.checkSetting("interaction_statistic_switch", true, false);
        return interactionStatisticSwitch.get();
    }

    @CalledByNative
    private void setActivityStatus(int intValue, boolean isFromNative) {
        if (activityStatus2.get() != intValue) {
            // Unlike the boolean setters, the check and the set are separate reads and writes on
            // the atomic rather than one compare-and-set.
            activityStatus2.set(intValue);
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetActivityStatus(intValue);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: ActivityStatus = " + intValue, (Throwable)null);
            }

            this.settingsStore.setInt("activity_status", intValue);
        }
    }

    private int getActivityStatus() {
        GlobalSettingsChecker.checkSetting("activity_status", false, false);
        return activityStatus2.get();
    }

    @CalledByNative
    private void setNetworkEnablePreconnection(boolean newVal, boolean isFromNative) {
        if (autoUpdateEnabled.compareAndSet(!newVal, newVal)) {
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetNetworkEnablePreconnection(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: NetworkEnablePreconnection = " + newVal, (Throwable)null);
            }

            this.settingsStore.setBoolean("enable_preconnection", newVal);
        }
    }

    private boolean getNetworkEnablePreconnection() {
        GlobalSettingsChecker.checkSetting("enable_preconnection", false, false);
        return autoUpdateEnabled.get();
    }

    @CalledByNative
    private void setBwListPreConnectUrls(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListPreConnectUrls != null && this.bwListPreConnectUrls.equals(value)) {
                return;
            }

            this.bwListPreConnectUrls = value;
            int minCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListPreConnectUrls(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minCount) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListPreConnectUrls = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("crjz_preconn_urls", value);
        }
    }

    private String getBwListPreConnectUrls() {
        GlobalSettingsChecker.checkSetting("crjz_preconn_urls", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListPreConnectUrls;
        }
    }

    @CalledByNative
    private void setEnableGetCacheFileList(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.enableGetCacheFileList != null && this.enableGetCacheFileList.equals(value)) {
                return;
            }

            this.enableGetCacheFileList = value;
            // maybe32Bit holds the attempt count, 3 below API 21 and 1 otherwise.
            int maybe32Bit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetEnableGetCacheFileList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= maybe32Bit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: EnableGetCacheFileList = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("enable_get_cache_file_list", value);
        }
    }

    private String getEnableGetCacheFileList() {
        GlobalSettingsChecker.checkSetting("enable_get_cache_file_list", true, false);
        synchronized(GlobalSettings.class) {
            return this.enableGetCacheFileList;
        }
    }

    @CalledByNative
    private void setEnableBeforePlayCallbackList(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.dnsFallbackHost != null && this.dnsFallbackHost.equals(value)) {
                return;
            }

            // The field dnsFallbackHost backs the "enable_before_play_callback_list" key.
            this.dnsFallbackHost = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int count = 0;

                while(true) {
                    ++count;

                    try {
                        nativeSetEnableBeforePlayCallbackList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (count >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: EnableBeforePlayCallbackList = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("enable_before_play_callback_list", value);
        }
    }

    private String getEnableBeforePlayCallbackList() {
        GlobalSettingsChecker.checkSetting("enable_before_play_callback_list", true, false);
        synchronized(GlobalSettings.class) {
            return this.dnsFallbackHost;
        }
    }

    @CalledByNative
    public void setCoreLibPath(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.coreLibPath != null && this.coreLibPath.equals(value)) {
                return;
            }

            this.coreLibPath = value;
            // maxBit holds the attempt count, 3 below API 21 and 1 otherwise.
            int maxBit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetCoreLibPath(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= maxBit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: CoreLibPath = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("core_lib_path", value);
        }
    }

    private String getCoreLibPath() {
        GlobalSettingsChecker.checkSetting("core_lib_path", true, false);
        synchronized(GlobalSettings.class) {
            return this.coreLibPath;
        }
    }

    @CalledByNative
    private void setAllowPopupList(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.allowPopupList != null && this.allowPopupList.equals(value)) {
                return;
            }

            this.allowPopupList = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetAllowPopupList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: AllowPopupList = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("allow_popup_list", value);
        }
    }

    private String getAllowPopupList() {
        GlobalSettingsChecker.checkSetting("allow_popup_list", true, false);
        synchronized(GlobalSettings.class) {
            return this.allowPopupList;
        }
    }
}
