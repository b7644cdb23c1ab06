/*
 * Contract for pools that hand elements out and take them back.
 */
package master.flame.danmaku.danmaku.model.pool;

public interface Pool<T extends Poolable<T>> {
    void release(T element);

    T acquire();
}
