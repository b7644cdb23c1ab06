/*
 * Lazily creates and caches one UtActionDao for the shared INSTANCE. The result is always a
 * UtActionDaoImpl built on the application context held by WebViewManager.
 */
package com.uc.application.plworker.utaction.dao;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.WebViewManager;
import com.uc.base.module.service.Services;

/**
 * 获取UtActionDao的类.
 */
public final class UtActionDaoProvider {

    public static final class Holder {
        public static UtActionDaoProvider INSTANCE = new UtActionDaoProvider();
    }

    private UtActionDao dao;

    private UtActionDaoProvider() {
    }

    /**
     * 获取UtActionDao的实例.
     *
     * @return UtActionDao
     */
    public final UtActionDao getDao() {
        if (dao == null) {
            if (Services.get(ConfigService.class) != null) {
                // 配置服务不提供 Dao，下面回退到默认实现.
                Services.get(ConfigService.class);
                dao = null;
            }
            // On a first call dao is still null here whatever the config lookup found, so the
            // default implementation is always built.
            if (dao == null) {
                dao = new UtActionDaoImpl(WebViewManager.getInstance().mAppContext);
            }
        }
        return dao;
    }
}
