/*
 * Recycles up to limit objects on a stack linked through each object's own next-item field.
 * acquire pops the head or, when the stack is empty, asks the factory for a new object; release
 * pushes onto the head unless the object is already pooled or size has reached limit.
 */
package master.flame.danmaku.danmaku.model.pool;

public final class FinitePool<T extends Poolable<T>> implements Pool<T> {
    private final ObjectFactory<T> factory;
    private T head;
    private int size;
    private final int limit;
    private final boolean mInfinite;

    public FinitePool(ObjectFactory<T> factory, int limit) {
        mInfinite = false;
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }
        this.factory = factory;
        this.limit = limit;
    }

    @Override
    public final T acquire() {
        T element = head;
        if (element != null) {
            head = element.getNextItem();
            --size;
        } else {
            element = factory.create();
        }
        if (element != null) {
            // Clearing the link and the in-pool flag marks the object as handed out, so a later
            // release accepts it again.
            element.setNextItem(null);
            element.setInPool(false);
        }
        return element;
    }

    @Override
    public final void release(T element) {
        if (element.isInPool()) {
            System.out.print("[FinitePool] Element is already in pool: " + element);
            return;
        }
        if (mInfinite || size < limit) {
            ++size;
            element.setNextItem(head);
            element.setInPool(true);
            head = element;
        }
    }
}
