/*
 * Reports whether preload force upgrade is on: true when no config service is registered, else
 * true only if the config value equals "1", which is also its default.
 */
package com.uc.application.plworker.base;

import com.uc.application.plworker.ConfigService;
import com.uc.base.module.service.Services;

/**
 * 预加载配置
 */

public final class PreloadConfig {

    public static boolean isPreloadForceUpgrade() {
        if (Services.get(ConfigService.class) == null) {
            return true;
        }
        return "1"
            .equals(Services.get(ConfigService.class).getConfigValue("appworker_preload_force_upgrade", "1"));
    }
}
