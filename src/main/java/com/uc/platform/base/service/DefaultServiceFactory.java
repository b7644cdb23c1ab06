package com.uc.platform.base.service;

import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.service.net.sysimpl.SysHttpService;

/**
 * Builds the default implementation of a service that was not registered with PlatformInnerAPI.
 * Keep in step with the services PlatformInnerAPI knows.
 */
public final class DefaultServiceFactory {

    private DefaultServiceFactory() {
    }

    /**
     * The HTTP service falls back to the system URL connection implementation, as in
     * MobilePlatform.Builder; the other services have no default and must be registered.
     */
    @SuppressWarnings("unchecked")
    public static <T extends IService> T newInstance(Class<T> svcClass) {
        // The class is compared by identity, so an interface that extends IHttpService does not
        // match.
        if (svcClass == IHttpService.class) {
            return (T) new SysHttpService();
        }
        // Callers get an unchecked exception, never null.
        throw new RuntimeException("no default implementation of " + svcClass.getName()
                + ", register it with PlatformInnerAPI first");
    }
}
