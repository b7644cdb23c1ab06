package com.uc.sdk.cms.model.net;

import com.uc.sdk.cms.config.CmsConfigManager;

public final class CmsRequest extends BaseCmsRequest {

    @Override
    public String getServerUrl() {
        int env = CmsConfigManager.getInstance().mEnvironment;
        if (env == 1) {
            // Environment 1 uses the plain HTTP endpoint; any other value uses HTTPS.
            return "http://cms-daily.example";
        } else {
            return "https://cms.example";
        }
    }
}
