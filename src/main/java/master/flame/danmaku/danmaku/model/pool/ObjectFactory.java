/*
 * Supplies a new element whenever a pool's free stack is empty.
 */
package master.flame.danmaku.danmaku.model.pool;

public interface ObjectFactory<T extends Poolable<T>> {
    T create();
}
