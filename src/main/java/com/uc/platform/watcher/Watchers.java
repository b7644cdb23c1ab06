/*
 * Cross-module listener registry: objects implementing interfaces that extend Watcher register
 * once, and callers reach all of them through one proxy per interface. register walks the object's
 * class hierarchy for Watcher-derived interfaces and adds a weak WatcherHolder to the set kept for
 * each. getWatcherProxy builds and caches a dynamic proxy. On every call, its
 * WatcherInvocationHandler fetches a snapshot of that set through getWatchers. Each of the three
 * static maps is guarded by synchronizing on the map itself.
 */
package com.uc.platform.watcher;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 监听器框架，使用规则：<br/>
 * 1.在自己的模块内定义Watcher接口并继承Watcher，如：
 * <pre>
 * {@code
 * public interface MyModuleWatcher extends Watcher{
 *      public void doSomething();
 * }
 * }
 * </pre>
 * 即可在跨模块间实现基于接口的监听、回调<br/><br/>
 * 2.Watcher接口子类必须为接口类型<br/><br/>
 *
 *
 */
public final class Watchers {
    /**
     * Maps an interface class to its registered holders. Holders whose watcher was collected are
     * skipped at dispatch.
     */
    private static final Map<Class, Set<WatcherHolder>> sWatchers = new HashMap<>();
    /**
     * One proxy per interface, so repeated getWatcherProxy calls return the same object.
     */
    private static final Map<Class, Object> sWatcherProxyCache = new HashMap<>();

    /**
     * Keyed by concrete class, so the reflective interface walk runs once per class.
     */
    private static final Map<Class, ArrayList<Class<? extends Watcher>>> sWatcherClassInterfaceCache
            = new HashMap<>();

    /**
     * 注册监听器，watcher使用弱引用进行持有
     */
    public static <T extends Watcher> void register(T watcher) {
        // For a class implementing SubWatcher, the list holds SubWatcher and also Watcher itself,
        // so the object lands in both sets. getWatcherInterfaces has already thrown on null, and
        // the list holds only interfaces.
        for (Class clazz : getWatcherInterfaces(watcher)) {
            if (watcher == null) {
                throw new IllegalArgumentException("watcher is null..");
            }

            if (clazz == null || !clazz.isInterface()) {
                throw new IllegalArgumentException("interface class is illegal..");
            }

            synchronized (sWatchers) {
                Set<WatcherHolder> wSet = sWatchers.get(clazz);
                final WatcherHolder watcherHolder = new WatcherHolder(watcher);
                if (wSet == null) {
                    wSet = new HashSet<>();
                    sWatchers.put(clazz, wSet);
                }

                //防止重复添加
                if (!wSet.contains(watcherHolder)) {
                    wSet.add(watcherHolder);
                }
            }
        }
    }

    /**
     * 获取代理
     *
     * @return 转发监听器事件的代理对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Watcher> T getWatcherProxy(Class<T> t) {
        synchronized (sWatcherProxyCache) {
            Object object = sWatcherProxyCache.get(t);
            if (object == null) {
                //noinspection unchecked
                object = Proxy.newProxyInstance(
                        Watcher.class.getClassLoader(),
                        new Class[]{t},
                        new WatcherInvocationHandler(t)
                );
                sWatcherProxyCache.put(t, object);
            }
            return (T) object;
        }

    }

    static Set<WatcherHolder> getWatchers(Class<?> clazz) {
        // Copied under the lock so callers iterate without holding it; an interface with no
        // registrations gives an empty set.
        Set<WatcherHolder> result = new HashSet<>();
        synchronized (sWatchers) {
            Set<WatcherHolder> watchers = sWatchers.get(clazz);
            if (watchers != null) {
                result.addAll(watchers);
            }
        }
        return result;
    }


    private static <T extends Watcher> ArrayList<Class<? extends Watcher>> getWatcherInterfaces(T watcher) {
        if (watcher == null) {
            throw new IllegalArgumentException("watcher is null..");
        }

        synchronized (sWatcherClassInterfaceCache){
            Class clazz = watcher.getClass();
            ArrayList<Class<? extends Watcher>> watcherInterfaceList = sWatcherClassInterfaceCache.get(clazz);
            if(watcherInterfaceList == null){
                watcherInterfaceList = new ArrayList<>();

                // Superclasses are walked too, since getInterfaces lists only the interfaces a
                // class declares directly.
                while(clazz!=null && clazz != Object.class){
                    getIWatcherSubInterfaceFromClass(clazz, watcherInterfaceList);
                    clazz = clazz.getSuperclass();
                }

                sWatcherClassInterfaceCache.put(watcher.getClass(), watcherInterfaceList);
            }


            return sWatcherClassInterfaceCache.get(watcher.getClass());
        }




    }

    private static <T extends Watcher> void getIWatcherSubInterfaceFromClass(Class<?> fromClass,
                                                                             ArrayList<Class<? extends Watcher>> result){
        if(fromClass==null){
            return;
        }

        Class<?>[] interfaces = fromClass.getInterfaces();
        if(interfaces!=null && interfaces.length > 0){
            for (int i=0;i<interfaces.length;i++){
                if(isClassIWatcher(interfaces[i])){
                    result.add((Class<? extends Watcher>) interfaces[i]);
                }

                // Recurses into every interface, matching or not, because a Watcher-derived
                // interface can sit below one that is not. The same interface may be added more
                // than once.
                getIWatcherSubInterfaceFromClass(interfaces[i], result);
            }
        }
    }

    private static boolean isClassIWatcher(Class<?> clazz){
        boolean result = false;
        // True for Watcher itself or any interface extending it at any depth; classes always give
        // false.
        if(clazz!=null && clazz.isInterface() && clazz != Object.class){
            if(clazz == Watcher.class){
                result = true;
            }else{
                Class<?>[] interfaces = clazz.getInterfaces();
                if(interfaces!=null){
                    for(Class<?> tmpClass : interfaces){
                        if(isClassIWatcher(tmpClass)){
                            return true;
                        }
                    }
                }
            }
        }

        return result;
    }
}
