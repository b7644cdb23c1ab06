package com.uc.platform.app.feature.upgrade;

import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.tinker.upgrade.UpgradeConfig;

/**
 * Supplies the ids the Tinker upgrade check sends, read when each check is built: the utdid from
 * the UT device id and the bid from the app config service.
 */
public final class UpgradeConfigProviders {
    private UpgradeConfigProviders() {
    }

    public static UpgradeConfig.ConfigValueProvider create() {
        return new AppConfigValueProvider();
    }

    static final class AppConfigValueProvider implements UpgradeConfig.ConfigValueProvider {
        @Override
        public String getUtdid() {
            return IdUtil.getUtdid();
        }

        /**
         * Empty when the app config service is not registered.
         */
        @Override
        public String getBid() {
            IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
            return config != null ? config.getBid() : "";
        }
    }
}
