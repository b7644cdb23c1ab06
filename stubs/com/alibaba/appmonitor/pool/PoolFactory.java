/*
 * Stand-in for the AppMonitor SDK's object pools (com.alibaba.appmonitor.pool; not served): poll hands out a returned
 * object of the class or a new one; offer clears an object and keeps it for the next poll.
 */
package com.alibaba.appmonitor.pool;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class PoolFactory {
    private static final PoolFactory instance = new PoolFactory();
    private final Map<Class<?>, ArrayDeque<Reusable>> pools = new HashMap<>();

    public static PoolFactory getInstance() {
        return instance;
    }

    public synchronized <T extends Reusable> T poll(Class<T> type) {
        ArrayDeque<Reusable> pool = pools.get(type);
        if (pool != null && !pool.isEmpty()) {
            return type.cast(pool.poll());
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void offer(Reusable item) {
        item.clean();
        ArrayDeque<Reusable> pool = pools.get(item.getClass());
        if (pool == null) {
            pool = new ArrayDeque<>();
            pools.put(item.getClass(), pool);
        }
        pool.add(item);
    }
}
