/*
 * Stand-in for the UC core's WPK stat record base of the native web core's Java (not served): a record's values, cleared
 * between uses, and a pool of recyclable records (free items, pooled count) made by their no-argument constructor.
 */
package org.chromium.base.wpkbridge;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public class StatRecord {
    public final Map<String, String> values = new HashMap<>();

    public final void clear() {
        values.clear();
    }

    public interface Recyclable {
        void recycle();
    }

    public static class Pool<T> {
        private final Class<T> type;
        public final Queue<T> freeItems = new ConcurrentLinkedQueue<>();
        public final AtomicLong pooledCount = new AtomicLong();

        public Pool(Class<T> type, Class<?>[] parameterTypes, Object[] arguments) {
            this.type = type;
        }

        public final T obtain() {
            T item = freeItems.poll();
            if (item != null) {
                pooledCount.decrementAndGet();
                return item;
            }
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
