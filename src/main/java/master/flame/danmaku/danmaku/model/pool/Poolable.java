/*
 * Lets an element carry its own free-stack link and in-pool flag.
 */
package master.flame.danmaku.danmaku.model.pool;

public interface Poolable<T> {
    boolean isInPool();

    T getNextItem();

    void setNextItem(T element);

    void setInPool(boolean isInPool);
}
