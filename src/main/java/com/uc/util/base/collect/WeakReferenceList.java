package com.uc.util.base.collect;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of weak references to objects.
 */
public final class WeakReferenceList<E> {

    public List<WeakReference<E>> mList = null;
    public ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();

    public WeakReferenceList() {
        mList = new ArrayList<WeakReference<E>>();
    }

    /**
     * Cleared references are purged first, so the size can shrink between calls without any
     * removal.
     */
    public final int size() {
        purgeCleared();
        return mList.size();
    }

    /**
     * No purge happens here. The element may be null if it has been collected but its reference is
     * not yet dequeued.
     */
    public final E get(int i) {
        return mList.get(i).get();
    }


    /**
     * Remove all weak references that were enqueued in the reference queue
     * after their referents were cleared by the garbage collector.
     */
    public void purgeCleared() {
        // poll never blocks. The loop drains whatever is queued and stops at the first null.
        while (true) {
            Reference<? extends Object> reference = referenceQueue.poll();
            if (reference == null) {
                break;
            } else {
                // WeakReference keeps Object.equals, so this removes the exact reference object
                // that was enqueued.
                mList.remove(reference);
            }
        }
    }
}
