package org.chromium.base.global_settings;

import android.os.Build;
import android.util.Log;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Holds settings pushed in from native code. String settings are guarded by a lock on
 * GlobalSettings.class, and the two int settings are held in AtomicInteger fields. Each setter
 * ignores a value equal to the current one. A changed value goes to native code only in the main
 * browser process, and every changed value is written to settingsStore.
 */
public class GlobalSettings {
    private static final String TAG = "GlobalSettings";

    private static final String KEY_UBI_SI_PVER = "UBISiPver";
    private static final String KEY_UBI_OAID = "UBIOaid";
    private static final String KEY_UBI_MI_GI = "UBIMiGi";
    private static final String KEY_UBI_MI_LI = "UBIMiLi";
    private static final String KEY_UBI_MI_MODEL = "UBIMiModel";
    private static final String KEY_UBI_MI_BRAND = "UBIMiBrand";
    private static final String KEY_UBI_MI_WIFI = "UBIMiWifi";
    private static final String KEY_UBI_OAID_CACHE = "UBIOaidCache";

    private static final String KEY_CORS_WHITE_LIST = "crjz_cors_whitelist";
    private static final String KEY_X_ONLINE_HOST = "u3jz_x_online_host";
    private static final String KEY_NET_ERR_RETRY_BY_MISSILE = "crjz_neretry";
    private static final String KEY_DEL_MISSILE_SMART_RULES = "crjz_msl_delrl";
    private static final String KEY_HTTPS_VIA_DIRECT = "u3jz_https_direct";
    private static final String KEY_IGNORE_CLOUDBOOST_SWITCH = "crjz_msl_igcbs";
    private static final String KEY_MISSILE_CUSTOMIZED_PATTERN = "crjz_ctm_ptn";
    private static final String KEY_IMAGE_TO_MISSILE_TIME_RANGE = "u3jz_img2pr_gmt";
    private static final String KEY_MISSILE_ERROR_TO_DIRECT_TIME = "u3jz_pry_errtm";

    private static final String KEY_DEFAULT_CD_SMART_RULE = "u3jz_defpar";
    private static final String KEY_DEFAULT_CD_HOST_SMART_RULE = "u3jz_defpar_host";
    private static final String KEY_MISSILE_DIRECT_VERIFY = "crjz_msl_drvf";
    private static final String KEY_MISSILE_FORBID_PAGE_URL = "crjz_msl_drvf_url";

    private GlobalSettingsNotifier settingsStore;

    private AtomicInteger retryLimit = new AtomicInteger(10);

    private String termsUrl = "";
    private String privacyUrl = "";

    private String feedbackUrl = "";

    private String shareUrl = "";

    private String loginUrl = "";

    private String logoutUrl = "";

    private String ubiSiPver = "";

    private String ubiMiLi = "";

    private String ubiMiGi = "";

    private String ubiMiWifi = "";

    private String ubiMiBrand = "";

    private String ubiMiModel = "";

    private String ubiOaid = "";

    private String ubiOaidCache = "";

    private String corsWhiteList = "";

    private String cdParamXOnlineHost = "";

    private String cdParamNetErrRetryByMissile = "";

    private String cdParamDeleteMissileSmartRules = "";

    /**
     * Starts at 1, so a first call to setCdParamHttpsViaDirect with 1 returns at the equality
     * check, and neither native code nor settingsStore sees that value.
     */
    private AtomicInteger cdParamHttpsViaDirect = new AtomicInteger(1);

    /**
     * Starts at 0, so a first call to setCdParamIgnoreCloudBoostSwitch with 0 reaches neither
     * native code nor settingsStore.
     */
    private AtomicInteger cdParamIgnoreCloudBoostSwitch = new AtomicInteger(0);

    private String cdParamMissileCustomizedPattern = "";

    private String cdParamImageToMissileTimeRange = "";

    /**
     * Starts at "1800", so a first call that passes "1800" is dropped by the equality check in its
     * setter.
     */
    private String cdParamMissileErrorToDirectTime = "1800";

    private String cdParamDefaultCdSmartRule = "";

    private String cdParamDefaultCdHostSmartRule = "";

    /**
     * Starts at "0", so a first call that passes "0" is dropped by the equality check in its
     * setter.
     */
    private String cdParamMissileDirectVerify = "0";

    /**
     * This default is returned by getCdParamMissileForbidPageUrl until a different value is set. A
     * first call that passes this same URL never reaches native code or settingsStore.
     */
    private String forbidPageUrl = "https://image.cdn.example/forbid_page";

    protected final HashMap<Integer, ArrayList<String>> listsByType;

    private String getUBISiPver() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_SI_PVER, false, false);
        // The lock is on the class, so all instances share it with every string setter. A read
        // here waits while any string setter is running its native call or its store write.
        synchronized (GlobalSettings.class) {
            return ubiSiPver;
        }
    }

    /**
     * Called from native code. The steps run in a fixed order: the equality check, the field
     * write, then either the native push in the main browser process or a log line elsewhere, and
     * last the store write. All of it runs under the class lock, so two string setters never
     * interleave. The other string setters below follow this same pattern with their own field,
     * native method and key.
     */
    @CalledByNative
    private void setUBIMiLi(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            // Unchanged values stop here, which avoids a repeat native call and store write. Once
            // the field holds null the check is skipped, so every later call goes through, even
            // another null.
            if (ubiMiLi != null && ubiMiLi.equals(settingsStrVal)) {
                return;
            }
            // The field is assigned before the native call and before the store write. If the
            // native call throws, the field already holds the new value and the store is not
            // written. A repeat call with that same value then returns at the check above.
            ubiMiLi = settingsStrVal;
            if (isMainBrowserProcess) {
                // Sets the number of attempts. On API 19, loopTime is 3, so the native call is
                // tried at most three times. On API 21 and later, loopTime is 1, so a single
                // UnsatisfiedLinkError is rethrown at once.
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    // The counter goes up before each attempt, so the check below compares the
                    // number of attempts already made with loopTime.
                    index++;
                    try {
                        nativeSetUBIMiLi(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            // After the last allowed attempt the error leaves the setter with the
                            // class lock released. The store write below is then skipped.
                            throw e;
                        }
                    }
                }
            } else {
                // Outside the main browser process the value is only logged, never passed to
                // native code. At most the first 8 characters are logged: "abcdefghij" becomes
                // "abcdefgh", and a 5-character value is logged whole. Callers here must pass a
                // non-null value, because its length is read.
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiLi = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            // This runs in both branches, so the store also records values set outside the main
            // browser process.
            settingsStore.setString(KEY_UBI_MI_LI, settingsStrVal);
        }
    }

    private String getUBIMiLi() {
        // The checker runs before the lock is taken, so it never waits on a setter.
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_LI, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiLi;
        }
    }

    /**
     * Same steps as setUBIMiLi, for ubiMiGi and KEY_UBI_MI_GI.
     */
    @CalledByNative
    private void setUBIMiGi(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiGi != null && ubiMiGi.equals(settingsStrVal)) {
                return;
            }
            ubiMiGi = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiGi(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiGi = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_GI, settingsStrVal);
        }
    }

    private String getUBIMiGi() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_GI, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiGi;
        }
    }

    /**
     * Same steps as setUBIMiLi, for ubiMiWifi and KEY_UBI_MI_WIFI.
     */
    @CalledByNative
    private void setUBIMiWifi(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiWifi != null && ubiMiWifi.equals(settingsStrVal)) {
                return;
            }
            ubiMiWifi = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiWifi(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiWifi = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_WIFI, settingsStrVal);
        }
    }

    private String getUBIMiWifi() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_WIFI, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiWifi;
        }
    }

    /**
     * Same steps as setUBIMiLi, for ubiMiBrand and KEY_UBI_MI_BRAND.
     */
    @CalledByNative
    private void setUBIMiBrand(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiBrand != null && ubiMiBrand.equals(settingsStrVal)) {
                return;
            }
            ubiMiBrand = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiBrand(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiBrand = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_BRAND, settingsStrVal);
        }
    }

    private String getUBIMiBrand() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_BRAND, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiBrand;
        }
    }

    /**
     * Same steps as setUBIMiLi, for ubiMiModel and KEY_UBI_MI_MODEL.
     */
    @CalledByNative
    private void setUBIMiModel(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiModel != null && ubiMiModel.equals(settingsStrVal)) {
                return;
            }
            ubiMiModel = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiModel(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiModel = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_MODEL, settingsStrVal);
        }
    }

    private String getUBIMiModel() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_MODEL, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiModel;
        }
    }

    /**
     * Same steps as setUBIMiLi, for ubiOaid and KEY_UBI_OAID.
     */
    @CalledByNative
    private void setUBIOaid(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiOaid != null && ubiOaid.equals(settingsStrVal)) {
                return;
            }
            ubiOaid = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIOaid(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIOaid = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_OAID, settingsStrVal);
        }
    }

    private String getUBIOaid() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_OAID, false, false);
        synchronized (GlobalSettings.class) {
            return ubiOaid;
        }
    }

    /**
     * Same steps as setUBIMiLi, for ubiOaidCache and KEY_UBI_OAID_CACHE.
     */
    @CalledByNative
    private void setUBIOaidCache(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiOaidCache != null && ubiOaidCache.equals(settingsStrVal)) {
                return;
            }
            ubiOaidCache = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIOaidCache(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIOaidCache = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_OAID_CACHE, settingsStrVal);
        }
    }

    private String getUBIOaidCache() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_OAID_CACHE, false, false);
        synchronized (GlobalSettings.class) {
            return ubiOaidCache;
        }
    }

    /**
     * Same steps as setUBIMiLi, for corsWhiteList and KEY_CORS_WHITE_LIST.
     */
    @CalledByNative
    private void setCORSWhiteList(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (corsWhiteList != null && corsWhiteList.equals(settingsStrVal)) {
                return;
            }
            corsWhiteList = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCORSWhiteList(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CORSWhiteList = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_CORS_WHITE_LIST, settingsStrVal);
        }
    }

    /**
     * 获取CORS白名单
     */
    private String getCORSWhiteList() {
        // This is the only getter that passes true as the second flag to checkSetting. Every other
        // getter passes false, false.
        GlobalSettingsChecker.checkSetting(KEY_CORS_WHITE_LIST, true, false);
        synchronized (GlobalSettings.class) {
            return corsWhiteList;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamXOnlineHost and KEY_X_ONLINE_HOST.
     */
    @CalledByNative
    private void setCdParamXOnlineHost(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamXOnlineHost != null && cdParamXOnlineHost.equals(settingsStrVal)) {
                return;
            }
            cdParamXOnlineHost = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamXOnlineHost(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamXOnlineHost = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_X_ONLINE_HOST, settingsStrVal);
        }
    }

    private String getCdParamXOnlineHost() {
        GlobalSettingsChecker.checkSetting(KEY_X_ONLINE_HOST, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamXOnlineHost;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamNetErrRetryByMissile and KEY_NET_ERR_RETRY_BY_MISSILE.
     */
    @CalledByNative
    private void setCdParamNetErrRetryByMissile(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamNetErrRetryByMissile != null && cdParamNetErrRetryByMissile.equals(settingsStrVal)) {
                return;
            }
            cdParamNetErrRetryByMissile = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamNetErrRetryByMissile(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamNetErrRetryByMissile = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_NET_ERR_RETRY_BY_MISSILE, settingsStrVal);
        }
    }

    private String getCdParamNetErrRetryByMissile() {
        GlobalSettingsChecker.checkSetting(KEY_NET_ERR_RETRY_BY_MISSILE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamNetErrRetryByMissile;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamDeleteMissileSmartRules and
     * KEY_DEL_MISSILE_SMART_RULES.
     */
    @CalledByNative
    private void setCdParamDeleteMissileSmartRules(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamDeleteMissileSmartRules != null && cdParamDeleteMissileSmartRules.equals(settingsStrVal)) {
                return;
            }
            cdParamDeleteMissileSmartRules = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamDeleteMissileSmartRules(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamDeleteMissileSmartRules = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_DEL_MISSILE_SMART_RULES, settingsStrVal);
        }
    }

    private String getCdParamDeleteMissileSmartRules() {
        GlobalSettingsChecker.checkSetting(KEY_DEL_MISSILE_SMART_RULES, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamDeleteMissileSmartRules;
        }
    }

    /**
     * Called from native code. Unlike the string setters, this takes no class lock. The
     * AtomicInteger makes each separate read and write visible across threads, but the check and
     * the set below are two distinct steps.
     */
    @CalledByNative
    private void setCdParamHttpsViaDirect(int settingsIntVal, boolean isMainBrowserProcess) {
        // An int cannot be null, so only equality matters here. Passing the current value, 1 at
        // start, returns at once.
        if (cdParamHttpsViaDirect.get() == settingsIntVal) {
            return;
        }
        // As with the string setters, the value is stored before the native call. A thrown
        // UnsatisfiedLinkError leaves the new value in place without a store write.
        cdParamHttpsViaDirect.set(settingsIntVal);
        if (isMainBrowserProcess) {
            int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int index = 0;
            while (true) {
                index++;
                try {
                    nativeSetCdParamHttpsViaDirect(settingsIntVal);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // Android 5.0 以下可能存在找不到symbol现象，重试3次
                    if (index >= loopTime) {
                        throw e;
                    }
                }
            }
        } else {
            // Ints are logged in full, with no 8-character cut.
            SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamHttpsViaDirect = " + settingsIntVal, null);
        }
        // Written through setInt rather than setString, matching the int type of this setting.
        settingsStore.setInt(KEY_HTTPS_VIA_DIRECT, settingsIntVal);
    }

    private int getCdParamHttpsViaDirect() {
        GlobalSettingsChecker.checkSetting(KEY_HTTPS_VIA_DIRECT, false, false);
        // No lock is needed for this read; the AtomicInteger gives the latest value set by any
        // thread.
        return cdParamHttpsViaDirect.get();
    }

    /**
     * Same steps as setCdParamHttpsViaDirect, without the class lock. The field starts at 0, so a
     * first call with 0 is dropped.
     */
    @CalledByNative
    private void setCdParamIgnoreCloudBoostSwitch(int settingsIntVal, boolean isMainBrowserProcess) {
        if (cdParamIgnoreCloudBoostSwitch.get() == settingsIntVal) {
            return;
        }
        cdParamIgnoreCloudBoostSwitch.set(settingsIntVal);
        if (isMainBrowserProcess) {
            int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int index = 0;
            while (true) {
                index++;
                try {
                    nativeSetCdParamIgnoreCloudBoostSwitch(settingsIntVal);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // Android 5.0 以下可能存在找不到symbol现象，重试3次
                    if (index >= loopTime) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamIgnoreCloudBoostSwitch = " + settingsIntVal, null);
        }
        settingsStore.setInt(KEY_IGNORE_CLOUDBOOST_SWITCH, settingsIntVal);
    }

    private int getCdParamIgnoreCloudBoostSwitch() {
        GlobalSettingsChecker.checkSetting(KEY_IGNORE_CLOUDBOOST_SWITCH, false, false);
        return cdParamIgnoreCloudBoostSwitch.get();
    }

    /**
     * Same steps as setUBIMiLi, for cdParamMissileCustomizedPattern and
     * KEY_MISSILE_CUSTOMIZED_PATTERN.
     */
    @CalledByNative
    private void setCdParamMissileCustomizedPattern(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamMissileCustomizedPattern != null && cdParamMissileCustomizedPattern.equals(settingsStrVal)) {
                return;
            }
            cdParamMissileCustomizedPattern = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileCustomizedPattern(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileCustomizedPattern = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_CUSTOMIZED_PATTERN, settingsStrVal);
        }
    }

    private String getCdParamMissileCustomizedPattern() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_CUSTOMIZED_PATTERN, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamMissileCustomizedPattern;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamImageToMissileTimeRange and
     * KEY_IMAGE_TO_MISSILE_TIME_RANGE.
     */
    @CalledByNative
    private void setCdParamImageToMissileTimeRange(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamImageToMissileTimeRange != null && cdParamImageToMissileTimeRange.equals(settingsStrVal)) {
                return;
            }
            cdParamImageToMissileTimeRange = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamImageToMissileTimeRange(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamImageToMissileTimeRange = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_IMAGE_TO_MISSILE_TIME_RANGE, settingsStrVal);
        }
    }

    private String getCdParamImageToMissileTimeRange() {
        GlobalSettingsChecker.checkSetting(KEY_IMAGE_TO_MISSILE_TIME_RANGE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamImageToMissileTimeRange;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamMissileErrorToDirectTime and
     * KEY_MISSILE_ERROR_TO_DIRECT_TIME. The value stays a string here and is passed through
     * unparsed.
     */
    @CalledByNative
    private void setCdParamMissileErrorToDirectTime(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamMissileErrorToDirectTime != null && cdParamMissileErrorToDirectTime.equals(settingsStrVal)) {
                return;
            }
            cdParamMissileErrorToDirectTime = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileErrorToDirectTime(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileErrorToDirectTime = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_ERROR_TO_DIRECT_TIME, settingsStrVal);
        }
    }

    private String getCdParamMissileErrorToDirectTime() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_ERROR_TO_DIRECT_TIME, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamMissileErrorToDirectTime;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamDefaultCdSmartRule and KEY_DEFAULT_CD_SMART_RULE.
     */
    @CalledByNative
    private void setCdParamDefaultCdSmartRule(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamDefaultCdSmartRule != null && cdParamDefaultCdSmartRule.equals(settingsStrVal)) {
                return;
            }
            cdParamDefaultCdSmartRule = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamDefaultCdSmartRule(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamDefaultCdSmartRule = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_DEFAULT_CD_SMART_RULE, settingsStrVal);
        }
    }

    private String getCdParamDefaultCdSmartRule() {
        GlobalSettingsChecker.checkSetting(KEY_DEFAULT_CD_SMART_RULE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamDefaultCdSmartRule;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamDefaultCdHostSmartRule and
     * KEY_DEFAULT_CD_HOST_SMART_RULE.
     */
    @CalledByNative
    private void setCdParamDefaultCdHostSmartRule(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamDefaultCdHostSmartRule != null && cdParamDefaultCdHostSmartRule.equals(settingsStrVal)) {
                return;
            }
            cdParamDefaultCdHostSmartRule = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamDefaultCdHostSmartRule(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamDefaultCdHostSmartRule = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_DEFAULT_CD_HOST_SMART_RULE, settingsStrVal);
        }
    }

    private String getCdParamDefaultCdHostSmartRule() {
        GlobalSettingsChecker.checkSetting(KEY_DEFAULT_CD_HOST_SMART_RULE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamDefaultCdHostSmartRule;
        }
    }

    /**
     * Same steps as setUBIMiLi, for cdParamMissileDirectVerify and KEY_MISSILE_DIRECT_VERIFY. The
     * value is kept as a string, so "0" and "00" count as different values.
     */
    @CalledByNative
    private void setCdParamMissileDirectVerify(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamMissileDirectVerify != null && cdParamMissileDirectVerify.equals(settingsStrVal)) {
                return;
            }
            cdParamMissileDirectVerify = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileDirectVerify(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileDirectVerify = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_DIRECT_VERIFY, settingsStrVal);
        }
    }

    private String getCdParamMissileDirectVerify() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_DIRECT_VERIFY, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamMissileDirectVerify;
        }
    }

    /**
     * Same steps as setUBIMiLi, for forbidPageUrl and KEY_MISSILE_FORBID_PAGE_URL. Unlike the
     * others, the field starts as a non-empty URL.
     */
    @CalledByNative
    private void setCdParamMissileForbidPageUrl(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (forbidPageUrl != null && forbidPageUrl.equals(settingsStrVal)) {
                return;
            }
            forbidPageUrl = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileForbidPageUrl(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileForbidPageUrl = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_FORBID_PAGE_URL, settingsStrVal);
        }
    }

    private String getCdParamMissileForbidPageUrl() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_FORBID_PAGE_URL, false, false);
        synchronized (GlobalSettings.class) {
            return forbidPageUrl;
        }
    }

}
