/*
 * Process-wide singleton that holds SDK settings in public fields and decides which CMSConfig is
 * current. getConfig() returns an explicitly assigned config first. Otherwise it asks the
 * configurator and keeps any non-null answer. Failing both, it reuses the last kept config or
 * builds a default from CMSConfig.Builder, which reads env from this holder.
 */
package com.uc.sdk.cms.config2;

import com.uc.sdk.cms.utils.Logger;

public final class CmsConfigHolder {
    private static final CmsConfigHolder INSTANCE = new CmsConfigHolder();
    public String clientId;
    public CMSConfigurator configurator;
    public String appSecret;
    /**
     * Last non-null config from the configurator, or the built default; reused when the
     * configurator is missing or returns null.
     */
    private CMSConfig cachedConfig = null;
    public boolean isDebug = false;
    public CMSConfig config = null;
    public int env = 0;
    public String mPrd = "";
    public String mPfid = "";
    public String appVersion = "";
    public String appSubVersion = "";

    private CmsConfigHolder() {
    }

    public static CmsConfigHolder getInstance() {
        return INSTANCE;
    }

    public final CMSConfig getConfig() {
        CMSConfig presetConfig = this.config;
        if (presetConfig != null) {
            return presetConfig;
        }
        CMSConfig configuratorConfig = null;
        CMSConfigurator cmsConfigurator = this.configurator;
        if (cmsConfigurator != null) {
            configuratorConfig = cmsConfigurator.getConfig();
        }
        if (configuratorConfig != null) {
            this.cachedConfig = configuratorConfig;
        } else {
            // Logged on every call where the configurator is absent or gives null, even when a
            // cached config is then returned.
            Logger.e("CMSConfig is not set.");
        }
        if (this.cachedConfig == null) {
            // Built only once; later calls return this same instance unless the configurator
            // supplies a newer one.
            this.cachedConfig = CmsConfigHolder.createDefaultConfig();
        }
        return this.cachedConfig;
    }

    private static CMSConfig createDefaultConfig() {
        return new CMSConfig.Builder().build();
    }

}
