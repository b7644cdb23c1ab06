package com.uc.platform.home.upgrade;

import android.os.Bundle;

import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;
import com.uc.upgrade.model.UpgradeParam;

public class UpgradeMessageHandler extends BaseController {

    UpgradeManager upgradeManager = new UpgradeManager();

    @Override
    public void onMessage(String message, Bundle extras) {
        if ("init_after_startup".equals(message)) {
            if ("1".equals(CMSService.getInstance()
                    .getParamConfig("cd_enable_startup_upgrade_check", ""))) {
                UpgradeManager manager = this.upgradeManager;
                IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
                if (appConfig != null) {
                    UpgradeParam.Builder builder = new UpgradeParam.Builder();
                    builder.mVersion = appConfig.getAppVersion();
                    builder.mSubVersion = appConfig.getSubVersion();
                    builder.mPrd = appConfig.getPrd();
                    builder.mLanguage = appConfig.getLanguage();
                    builder.mBid = appConfig.getBid();
                    builder.mPfid = appConfig.getPfid();
                    builder.mUtdid = IdUtil.getUtdid();
                    builder.mUpgradeType = 1;
                    builder.mServerUrl = CMSService.getInstance()
                            .getParamConfig("cms_upgrade_server_url",
                                    "https://upgrade.example/upgrade/index.xhtml?from=pb_query&debug=true");
                    UpgradeParam upgradeParam = builder.addParam("mobile_platform_app_key", appConfig.getPfid()).build();
                    manager.upgrader.checkUpgrade(upgradeParam);
                }
            }
        }
    }

}
