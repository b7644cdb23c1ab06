/*
 * Keeps a set of weakly held listeners for each watcher interface, and hands out one cached
 * dynamic proxy per interface that broadcasts calls to them. addWatcher finds every
 * ShareWatcher-derived interface that a listener's class implements, caching the result per class,
 * and files a WatcherHolder under each one. createProxy builds a Proxy backed by
 * WatcherProxyHandler, which reads the current set through getWatchers on each call. Each of the
 * three static maps is guarded by synchronizing on that map itself.
 */
package com.uc.share.sdk.core.watcher;

import com.uc.share.sdk.base.watcher.ShareWatcher;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * #本类主要作用:
 * 1.管理watcher集合，并且按照watcher进行操作
 * 2.提供watcher配置方法
 */
@SuppressWarnings("unused")
public class WatcherRegistry {

    /**
     * Keyed by interface class; because holder equality is identity of the live watcher, the same
     * object is stored at most once per interface.
     */
    private static final Map<Class, Set<WatcherHolder>> sWatchers = new HashMap<>(8);
    private static final Map<Class, Object> sWatcherProxyCache = new HashMap<>(8);
    private static final Map<Class, ArrayList<Class<? extends ShareWatcher>>> sWatcherClassInterfaceCache = new HashMap<>(8);

    /**
     * to add event listener, 设置事件监听器
     *
     * @param watcher : the listener object  监听的实例
     * @param <T>     interface, which extends ShareWatcher 监听的接口
     */
    public static <T extends ShareWatcher> void addWatcher(T watcher) {
        // A null watcher throws IllegalArgumentException inside this lookup, before the loop; the
        // null check inside the loop is therefore never reached with null.
        ArrayList<Class<? extends ShareWatcher>> interfaces = getWatcherInterfaces(watcher);
        for (Class clazz : interfaces) {
            if (watcher == null) {
                throw new IllegalArgumentException("watcher is null..");
            }
            if (clazz == null || !clazz.isInterface()) {
                throw new IllegalArgumentException("interface class is illegal..");
            }

            synchronized (sWatchers) {
                Set<WatcherHolder> set = sWatchers.get(clazz);
                WatcherHolder holder = new WatcherHolder(watcher);
                if (set == null) {
                    set = new HashSet<WatcherHolder>();
                    sWatchers.put(clazz, set);
                }
                // Relies on WatcherHolder.equals, so re-adding the same live object leaves the set
                // unchanged.
                if (!set.contains(holder)) {
                    set.add(holder);
                }
            }
        }
    }

    /**
     * 产生watcher，并需要强转一下
     *
     * @param watcherClazz watcher 的Class类型
     * @return 返回根据Class生成的的watcher实例。
     */
    public static <T extends ShareWatcher> T createProxy(Class<T> watcherClazz) {
        // One proxy per interface is created lazily and reused; because its handler reads the
        // registry on every call, watchers added after the proxy was made are still reached.
        synchronized (sWatcherProxyCache) {
            Object watcherProxyObj = sWatcherProxyCache.get(watcherClazz);
            if (watcherProxyObj == null) {
                watcherProxyObj = Proxy.newProxyInstance(WatcherRegistry.class.getClassLoader(),
                        new Class[]{watcherClazz}, new WatcherProxyHandler(watcherClazz));
                sWatcherProxyCache.put(watcherClazz, watcherProxyObj);
            }
            return (T) watcherProxyObj;
        }
    }

    /**
     * get watcher list under specific action type
     *
     * @param watcherClass action type class。
     * @return the watcher set
     */
    static Set<WatcherHolder> getWatchers(Class<?> watcherClass) {
        // Returns a new copy taken under the lock and never null, so callers can iterate without
        // holding the lock.
        Set<WatcherHolder> re = new HashSet<>();
        synchronized (sWatchers) {
            Set<WatcherHolder> set = sWatchers.get(watcherClass);
            if (set != null) {
                re.addAll(set);
            }
            return re;
        }
    }

    /**
     * get runtime implements interfaces from the watcher.
     *
     * @param watcher watcher实例，在注册时用到。
     * @return 返回watcher实现的所有watcher接口列表。
     */
    private static <T extends ShareWatcher> ArrayList<Class<? extends ShareWatcher>> getWatcherInterfaces(T watcher) {

        if (watcher == null) {
            throw new IllegalArgumentException("watcher is null..");
        }
        synchronized (sWatcherClassInterfaceCache) {
            Class clazz = watcher.getClass();
            // Computed once per concrete class by walking the class and its superclasses up to
            // Object, then reused for later instances of that class.
            if (sWatcherClassInterfaceCache.get(clazz) == null) {
                ArrayList<Class<? extends ShareWatcher>> list = new ArrayList<>();
                while (clazz != null && clazz != Object.class) {
                    getIWatcherSubInterfaceFromClass(clazz, list);
                    clazz = clazz.getSuperclass();
                }
                sWatcherClassInterfaceCache.put(watcher.getClass(), list);
                if (list.size() > 5) {
                    StringBuilder sb = new StringBuilder("too many interface implement in this watcher class: ");
                    sb.append(watcher.getClass().getSimpleName()).append("@").append(watcher.hashCode());
                    sb.append(", the count is ").append(list.size());
                }
            }
            return sWatcherClassInterfaceCache.get(watcher.getClass());
        }
    }

    /**
     * Collects depth-first: each directly implemented interface is added if it descends from
     * ShareWatcher, then its own super-interfaces are searched. For ShareWatcherHandler this gives
     * [ShareResultWatcher, ShareWatcher]; an interface reached twice is listed twice, which
     * addWatcher's contains check absorbs.
     */
    private static <T extends ShareWatcher> void getIWatcherSubInterfaceFromClass(Class<?> clazz, ArrayList<Class<? extends ShareWatcher>> list) {
        if (clazz == null) {
            return;
        }
        Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            for (int i = 0; i < interfaces.length; i++) {
                if (isClassIWatcher(interfaces[i])) {
                    list.add((Class<? extends ShareWatcher>) interfaces[i]);
                }
                getIWatcherSubInterfaceFromClass(interfaces[i], list);
            }
        }

    }

    /**
     * 判断当前类是否为是分享的watcher
     *
     * @param clazz 业务的watcher的类型
     */
    private static boolean isClassIWatcher(Class<?> clazz) {
        // True for ShareWatcher itself or any interface extending it at any depth; classes are
        // never matched.
        if (clazz == null || !clazz.isInterface() || clazz == Object.class) {
            return false;
        }
        if (clazz == ShareWatcher.class) {
            return true;
        }
        Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (Class<?> face : interfaces) {
                if (isClassIWatcher(face)) {
                    return true;
                }
            }
        }
        return false;
    }
}
