/*
 * Backs each proxy made by Watchers.getWatcherProxy: a call on the proxy is replayed on every
 * still-reachable watcher registered for the handler's interface.
 */
package com.uc.platform.watcher;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;

final class WatcherInvocationHandler implements InvocationHandler {
    private Class<?> mWatcherClazz;

    WatcherInvocationHandler(Class<?> clazz){
        mWatcherClazz = clazz;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // getWatchers returns a copy, so watchers registering during dispatch don't disturb this
        // loop. The order follows the HashSet, not the order of registration.
        Set<WatcherHolder> holders = Watchers.getWatchers(mWatcherClazz);

        for (WatcherHolder holder : holders) {
            Object watcher = holder.getWatcher();
            if (watcher != null) {
                try {
                    method.invoke(watcher, args);
                } catch (Throwable throwable) {
                    Log.wtf("WATCHERS", throwable);
                }
            }
        }
        // Always null, so no watcher's return value reaches the caller.
        return null;
    }

}
