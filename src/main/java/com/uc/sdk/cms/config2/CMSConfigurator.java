package com.uc.sdk.cms.config2;

/**
 * Supplies the CMS request config. CmsConfigHolder asks it on every getConfig() call, so the
 * config can follow values that change at runtime (user id, location, network).
 */
public interface CMSConfigurator {
    /**
     * Called on every read. It should be cheap, and values that change must not be cached here.
     */
    CMSConfig getConfig();
}
