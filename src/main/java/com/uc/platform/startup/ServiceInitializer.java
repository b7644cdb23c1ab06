/*
 * Asks ServiceLocator once for each listed service interface, in array order, so instances already
 * exist when other code looks them up.
 */
package com.uc.platform.startup;

import com.uc.platform.service.module.IUMPServiceMonitor;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;
import com.uc.platform.service.module.webcontainer.IWebContainerService;

/**
 * 启动时（控制器注册之后，主线程）创建各模块的服务实例，之后各线程的查找都命中 ServiceLocator 的缓存。
 */
public final class ServiceInitializer {
    /**
     * Services are created in the order listed here.
     */
    private static final Class<?>[] SERVICES = {
            IAppConfig.class,
            IBizConfigService.class,
            IAccountService.class,
            IPageRouter.class,
            IWebContainerService.class,
            IUMPServiceMonitor.class,
    };

    /**
     * The returned instances are discarded; only the lookup matters, and calling init again just
     * repeats the lookups.
     */
    public static void init() {
        for (Class<?> service : SERVICES) {
            ServiceLocator.getInstance().getService(service);
        }
    }
}
