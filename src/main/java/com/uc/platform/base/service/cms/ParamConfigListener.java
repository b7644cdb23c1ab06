package com.uc.platform.base.service.cms;

/**
 * Hears of a CMS param config's new value (isChanged as the CMS SDK passes it).
 */
public interface ParamConfigListener {
    /**
     * configContent is the new value of configName.
     */
    void onParamChanged(String configName, String configContent, boolean isChanged);
}
