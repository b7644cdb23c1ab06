/*
 * Acts as the invocation handler behind a proxy for one watcher interface. Each call on the proxy
 * is forwarded to every live watcher registered for that interface. Boolean results are merged
 * into one value.
 */
package com.uc.account.sdk.watcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * Watcher接口的代理
 *
 */
final class WatcherProxyHandler implements InvocationHandler {
	
	private Class<?> mWatcherClazz;
	
	WatcherProxyHandler(Class<?> watcherClazz){
		mWatcherClazz = watcherClazz;
	}
	
	@Override
	public final Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Watchers are looked up on every call, so later registrations and removals are seen.
		Set<WeakWatcherRef> listeners = WatcherManager.getWatchers(mWatcherClazz);
		if (listeners.isEmpty()) {
			// An empty registry returns null; otherwise the result is a Boolean.
			return null;
		}
		boolean has = false;
		for (WeakWatcherRef weak : listeners) {
			Object watcher = weak.getWatcher();
			// Skips entries whose watcher has been garbage collected.
			if (null != watcher) {
				try {
					Object obj = method.invoke(watcher, args);
					/** 对于Boolean返回值，任一监听器返回true即结果为true，否则为false */
					if (obj instanceof Boolean) { // 对于基本返回类型的友好操作
						// Results are ORed, so watchers returning false then true yield true.
						has = has || (Boolean) obj;
					}
				} catch (Throwable e) {
					throw e;
				}
			}
		}
		// Void methods also get false here.
		return has;
	}
	
}
