/*
 * Serves as the offline request hook: each request triggers the manager's one-time init, and the
 * feature counts as enabled when the CMS parameter cd_enable_h5_offline is "1", its default.
 */
package com.uc.platform.h5offline;

import com.uc.h5offline.core.RequestHook;
import com.uc.sdk.cms.CMSService;

public final class H5OfflineModule implements RequestHook {
    @Override
    public final void onRequest() {
        H5OfflineManager.SingletonHolder.getInstance().init();
    }

    @Override
    public final boolean isEnabled() {
        return "1".equals(CMSService.getInstance().getParamConfig("cd_enable_h5_offline", "1"));
    }
}
