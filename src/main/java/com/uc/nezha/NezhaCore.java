/*
 * Keeps one process-wide instance that holds the web core service and a per-class cache of
 * listener caches. init creates and starts the WebCoreService once, under the class lock it shares
 * with getCoreService, which returns null until init has run. getService looks in the concurrent
 * map first and takes a lock only to create a missing entry through ListenerCacheFactory.
 */
package com.uc.nezha;

import android.app.Application;

import com.uc.nezha.adapter.KernelReadyCheck;
import com.uc.nezha.adapter.WebCoreFactory;
import com.uc.nezha.adapter.impl.WebCoreService;
import com.uc.nezha.base.listener.ListenerCacheFactory;
import com.uc.nezha.base.listener.WeakListenerCache;
import com.uc.nezha.initializer.InitConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NezhaCore {
    private final Map<Class<?>, WeakListenerCache> serviceCache = new ConcurrentHashMap<>();

    public WebCoreFactory coreService = null;
    public static final class Holder {
        private static NezhaCore sInstance = new NezhaCore();

        public static NezhaCore getInstance() {
            return sInstance;
        }
    }

    public static synchronized void init(Application app, KernelReadyCheck coreInitModel, InitConfig initConfig, String[] webCoreServiceNames) {
        if(Holder.getInstance().coreService == null) {
            Holder.getInstance().coreService = new WebCoreService(app, webCoreServiceNames);
            Holder.getInstance().coreService.initKernel(coreInitModel, initConfig);
        }
    }

    public static <T extends WeakListenerCache> T getService(Class<T> serviceClazz) {
        NezhaCore nezha = Holder.getInstance();

        WeakListenerCache service = nezha.serviceCache.get(serviceClazz);
        if(service != null) {
            return (T) service;
        }

        // A null from the factory is returned but not cached, so the next call for that class
        // tries to create it again.
        synchronized (Holder.getInstance().serviceCache) {
            service = ListenerCacheFactory.create(serviceClazz);
            if(service != null) {
                nezha.serviceCache.put(serviceClazz, service);
            }

            return (T) service;
        }
    }

    public static synchronized WebCoreFactory getCoreService() {
        return Holder.getInstance().coreService;
    }

}
