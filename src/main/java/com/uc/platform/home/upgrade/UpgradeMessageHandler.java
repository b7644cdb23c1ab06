/*
 * On the "init_after_startup" message, starts an upgrade check only when the CMS switch
 * "cd_enable_startup_upgrade_check" equals "1". It fills an UpgradeParam builder from the
 * IAppConfig service, the device utdid and a CMS-configurable server URL, then hands the built
 * parameters to the upgrader held by its UpgradeManager.
 */
package com.uc.platform.home.upgrade;

import android.os.Bundle;

import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;
import com.uc.upgrade.model.UpgradeParam;

public class UpgradeMessageHandler extends BaseController {

    /**
     * One manager per handler instance; every startup check reuses its upgrader.
     */
    UpgradeManager upgradeManager = new UpgradeManager();

    @Override
    public void onMessage(String message, Bundle extras) {
        if ("init_after_startup".equals(message)) {
            // An absent switch falls back to "", so the check stays off unless the switch is
            // explicitly "1".
            if ("1".equals(CMSService.getInstance()
                    .getParamConfig("cd_enable_startup_upgrade_check", ""))) {
                UpgradeManager manager = this.upgradeManager;
                IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
                // Without a registered app config nothing is built and no check runs.
                if (appConfig != null) {
                    UpgradeParam.Builder builder = new UpgradeParam.Builder();
                    builder.appVersion = appConfig.getAppVersion();
                    builder.childVersion = appConfig.getSubVersion();
                    builder.productId = appConfig.getPrd();
                    builder.language = appConfig.getLanguage();
                    builder.bid = appConfig.getBid();
                    builder.pfid = appConfig.getPfid();
                    builder.utdid = IdUtil.getUtdid();
                    builder.upgradeType = 1;
                    // The CMS value overrides the upgrade library's own default server URL.
                    builder.serverUrl = CMSService.getInstance()
                            .getParamConfig("cms_upgrade_server_url",
                                    com.uc.upgrade.UpgradeSettings.getServerUrl());
                    // The pfid is sent twice, as a builder field and as the custom key
                    // "mobile_platform_app_key".
                    UpgradeParam upgradeParam = builder.putCustomKeyValue("mobile_platform_app_key", appConfig.getPfid()).build();
                    manager.upgrader.checkUpgrade(upgradeParam);
                }
            }
        }
    }

}
