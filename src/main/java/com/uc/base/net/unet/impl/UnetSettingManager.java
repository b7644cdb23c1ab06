/*
 * One instance is created the first time getInstance runs. Each setting is a UnetSettingValue from
 * one of three factories, which attach the same env provider (a reference to getEnvType), the key,
 * and a system-property reader typed for String, Long or Boolean. Values and CmsValues are inner
 * classes, so their fields use this instance's factories and UnetSettings object; their update
 * methods call update on every value that has a handler. The RMB getters call getValue each time
 * they are asked.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;

/**
 * Process-wide UNet settings: the environment and process flags, the WSG key that the crypt
 * delegate uses, the values handed to the native settings (UnetSettings) and the CMS switches,
 * and the RMB server addresses and timeouts. Every value is a UnetSettingValue resolved for the
 * current environment; its key is also read from the system properties, so a run can point the
 * RMB servers elsewhere.
 */
public class UnetSettingManager {

    /**
     * The JVM initialises HOLDER on the first getInstance call, which creates the single instance
     * lazily and only once across threads.
     */
    static class HOLDER {
        static UnetSettingManager INSTANCE = new UnetSettingManager();
    }

    public static UnetSettingManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Volatile because the env provider reads it on each lookup from any thread; a setEnvType
     * applies to every later resolution.
     */
    private volatile UnetSettingValue.EnvType mEnvType = UnetSettingValue.EnvType.RELEASE;
    private volatile boolean mIsMainProcess = true;
    private String mWsgPicSuffix;
    private String mWsgKeyNumber;

    /**
     * Declaration order matters here: field initialisers run top to bottom, and mSettings and
     * mEnvProvider must be set before mValues, mCmsValues and the RMB values use them, or the
     * bound method references would throw and the factories would pass a null provider.
     */
    private final UnetSettings mSettings = new UnetSettings();
    private final UnetSettingValue.EnvProvider mEnvProvider = this::getEnvType;
    private final Values mValues = new Values();
    private final CmsValues mCmsValues = new CmsValues();

    /**
     * No default is set for the three URLs.
     */
    private final UnetSettingValue<String> mRmbSyncUrl = stringValue("rmb_sync_url");
    private final UnetSettingValue<String> mRmbGmsUrl = stringValue("rmb_gms_url");
    private final UnetSettingValue<String> mRmbDetectUrl = stringValue("rmb_detect_url");
    private final UnetSettingValue<Long> mRmbGmsPullerConnectTimeout =
            longValue("rmb_gms_puller_connect_timeout").setDefaultValue(10000L);
    private final UnetSettingValue<Long> mRmbGmsPullerReadTimeoutMin =
            longValue("rmb_gms_puller_read_timeout_min").setDefaultValue(10000L);
    private final UnetSettingValue<Long> mRmbGmsPullerReadTimeoutMax =
            longValue("rmb_gms_puller_read_timeout_max").setDefaultValue(60000L);

    private UnetSettingManager() {
    }

    /** Values the app passes to the engine builder; each one is handed to the native settings. */
    public class Values {
        /**
         * The utdid goes through the UnetSettings object, while the user agent and accept language
         * go straight to the static JNI setters.
         */
        public final UnetSettingValue<String> UBIUtdId = stringValue("ubi_utdid").setHandler(mSettings::setUtdid);
        public final UnetSettingValue<String> UserAgent = stringValue("user_agent").setHandler(UNetSettingsJni::native_set_user_agent);
        public final UnetSettingValue<String> AcceptLanguage = stringValue("accept_language").setHandler(UNetSettingsJni::native_set_accept_language);

        void update() {
            UBIUtdId.update();
            UserAgent.update();
            AcceptLanguage.update();
        }
    }

    /** Switches that CMS may change; the builder sets their defaults. */
    public class CmsValues {
        /**
         * This value has no handler and update never touches it; it is only read through getValue.
         */
        public final UnetSettingValue<Long> USER_LOG_LEVEL = longValue("unet_user_log_level");
        public final UnetSettingValue<Boolean> UNPM_ENABLE = booleanValue("unet_unpm_enable").setHandler(mSettings::setStatEnable);
        public final UnetSettingValue<Long> UNPM_GLOBAL_SCALE = longValue("unet_unpm_global_scale").setHandler(mSettings::setStatGlobalSampling);
        public final UnetSettingValue<Boolean> UCDC_ENABLE = booleanValue("unet_ucdc_enable").setHandler(mSettings::setUcdcEnable);
        public final UnetSettingValue<Boolean> UPAAS_ENABLE = booleanValue("unet_upaas_enable").setHandler(mSettings::setUpaasEnable);

        void update() {
            UNPM_ENABLE.update();
            UNPM_GLOBAL_SCALE.update();
            UCDC_ENABLE.update();
            UPAAS_ENABLE.update();
        }
    }

    /**
     * The key is also read as a system property of the same name; the cast gives the method
     * reference its provider type.
     */
    private UnetSettingValue<String> stringValue(String key) {
        return new UnetSettingValue<String>().setEnvProvider(mEnvProvider).setKey(key)
                .setValueProvider((UnetSettingValue.BasicValueProvider<String>) System::getProperty);
    }

    /**
     * Long.getLong yields null when the property is unset or is not a valid number, for example
     * "10s".
     */
    private UnetSettingValue<Long> longValue(String key) {
        return new UnetSettingValue<Long>().setEnvProvider(mEnvProvider).setKey(key)
                .setValueProvider((UnetSettingValue.BasicValueProvider<Long>) k -> Long.getLong(k));
    }

    /**
     * Boolean.getBoolean is true only for "true" in any case, so "yes" gives false; the null check
     * turns an unset property into null rather than false.
     */
    private UnetSettingValue<Boolean> booleanValue(String key) {
        return new UnetSettingValue<Boolean>().setEnvProvider(mEnvProvider).setKey(key)
                .setValueProvider((UnetSettingValue.BasicValueProvider<Boolean>) k ->
                        System.getProperty(k) == null ? null : Boolean.getBoolean(k));
    }

    public Values getValues() {
        return mValues;
    }

    public CmsValues getCmsValues() {
        return mCmsValues;
    }

    /** Hands the current values to the native settings; unchanged values are not sent again. */
    public void update() {
        // Values are handed over before the CMS switches.
        mValues.update();
        mCmsValues.update();
    }

    public UnetSettingValue.EnvType getEnvType() {
        return mEnvType;
    }

    public void setEnvType(UnetSettingValue.EnvType envType) {
        mEnvType = envType;
    }

    public boolean isMainProcess() {
        return mIsMainProcess;
    }

    public void setMainProcess(boolean isMainProcess) {
        mIsMainProcess = isMainProcess;
    }

    public String getWsgPicSuffix() {
        return mWsgPicSuffix;
    }

    public void setWsgPicSuffix(String suffix) {
        mWsgPicSuffix = suffix;
    }

    public String getWsgKeyNumber() {
        return mWsgKeyNumber;
    }

    public void setWsgKeyNumber(String keyNumber) {
        mWsgKeyNumber = keyNumber;
    }

    public String getRmbSyncUrl() {
        return mRmbSyncUrl.getValue();
    }

    public String getRmbGmsUrl() {
        return mRmbGmsUrl.getValue();
    }

    public String getRmbDetectUrl() {
        return mRmbDetectUrl.getValue();
    }

    public long getRmbGmsPullerConnectTimeout() {
        return mRmbGmsPullerConnectTimeout.getValue();
    }

    public long getRmbGmsPullerReadTimeoutMin() {
        return mRmbGmsPullerReadTimeoutMin.getValue();
    }

    public long getRmbGmsPullerReadTimeoutMax() {
        return mRmbGmsPullerReadTimeoutMax.getValue();
    }
}
