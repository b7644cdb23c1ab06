/*
 * Backs the proxies built by WatcherRegistry.createProxy: every call on a proxy is replayed with
 * the same method and arguments on each still-live watcher registered for the watched interface,
 * and the call returns null.
 */
package com.uc.share.sdk.core.watcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;

final class WatcherProxyHandler implements InvocationHandler {

    private Class<?> mWatcherClazz;

    WatcherProxyHandler(Class<?> onwClazz) {
        mWatcherClazz = onwClazz;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        // Works on a snapshot copy, so watchers added during dispatch do not affect this loop;
        // holders whose watcher was collected are skipped.
        Set<WatcherHolder> watchers = WatcherRegistry.getWatchers(mWatcherClazz);
        if (watchers.isEmpty()) {
            return null;
        }
        for (WatcherHolder holder : watchers) {
            Object watcherObj = holder.getWatcher();
            if (watcherObj != null) {
                method.invoke(watcherObj, args);
            }
        }
        return null;
    }
}
