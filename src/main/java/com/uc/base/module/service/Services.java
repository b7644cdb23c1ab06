package com.uc.base.module.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service registry of the modules: a module registers a factory for its service interface; get
 * makes the service once and then returns the same one (null when nothing is registered).
 */
public final class Services {
    private static final Map<Class<?>, IServiceFactory> factories = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static void register(Class<?> api, IServiceFactory factory) {
        factories.put(api, factory);
        // Drops any service the old factory made, so the next get builds one with the new factory.
        services.remove(api);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> api) {
        Object service = services.get(api);
        if (service == null) {
            IServiceFactory factory = factories.get(api);
            if (factory == null) {
                return null;
            }
            // Checked again under the class lock, so concurrent first calls create the service
            // only once.
            synchronized (Services.class) {
                service = services.get(api);
                if (service == null) {
                    service = factory.createService(api);
                    // A null from the factory is not cached, so each later get asks the factory
                    // again.
                    if (service != null) {
                        services.put(api, service);
                    }
                }
            }
        }
        return (T) service;
    }
}
