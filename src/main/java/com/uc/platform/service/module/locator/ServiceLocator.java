/*
 * Finds the implementation of an interface through java.util.ServiceLoader and caches the first
 * one found for each class in a concurrent map, so later lookups skip loading. getService returns
 * null when no implementation is registered or loading throws. The single instance comes from a
 * lazily loaded holder class.
 */
package com.uc.platform.service.module.locator;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.uc.util.base.context.AppContextHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {
    /**
     * The instance is created when Holder is first used, which happens inside getInstance.
     */
    static final class Holder {
        private static ServiceLocator instance = new ServiceLocator();
    }

    private Map<Class, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static synchronized ServiceLocator getInstance() {
        return Holder.instance;
    }

    /**
     * 获取指定的service实例对象
     */
    @Nullable
    public final <T> T getService(Class<T> clazz) {
        // Only found services are cached, so every call for a missing service, or one whose
        // loading threw, repeats the ServiceLoader lookup.
        Object service = services.get(clazz);
        if (service != null) {
            return (T) service;
        }

        try {
            ServiceLoader<T> serviceLoader;
            // Off the main thread the application context's class loader is passed explicitly; on
            // the main thread ServiceLoader.load(clazz) uses the current thread's context class
            // loader.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // 非主线程使用应用的ClassLoader加载
                serviceLoader = ServiceLoader.load(clazz,
                        AppContextHolder.getAppContext().getClassLoader());
            } else {
                serviceLoader = ServiceLoader.load(clazz);
            }
            Iterator<T> iterator = serviceLoader.iterator();
            // Only the first provider is taken and any others are ignored. Two threads that both
            // miss the cache can each load an instance, and the later put replaces the earlier
            // one.
            if (iterator.hasNext()) {
                service = iterator.next();
                services.put(clazz, service);

                String strLog = "found [" + clazz.getSimpleName() +
                        "]: " + (service == null ? "is null" : service.toString());
                return (T) service;
            }
        } catch (Throwable e) {
            Log.getStackTraceString(e);
        }

        String strLog = clazz.getCanonicalName() + " not found";
        return null;
    }
}
