package com.uc.sdk.cms.model.net;

import com.uc.sdk.cms.config2.CmsConfigHolder;

public final class CmsRequest extends BaseCmsRequest {

    @Override
    public String getServerUrl() {
        int env = CmsConfigHolder.getInstance().env;
        if (env == 1) {
            // Environment 1 uses the daily endpoint; any other value uses the release one.
            return com.uc.sdk.cms.config2.CmsServerSettings.getDailyUrl();
        } else {
            return com.uc.sdk.cms.config2.CmsServerSettings.getReleaseUrl();
        }
    }
}
