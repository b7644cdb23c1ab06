/*
 * List that holds its elements through WeakReferences registered with one ReferenceQueue, so
 * elements reclaimed by the garbage collector drop out of the list. size() first removes the
 * references the collector has enqueued, but get can still return null for an element that was
 * cleared and not yet purged.
 */
package com.uc.nezha.base.bundle;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final public class WeakList<E> {
    private List<WeakReference<E>> mList = null;
    private ReferenceQueue<Object> queue;

    public WeakList() {
        queue = new ReferenceQueue<>();
        mList = new ArrayList<>();
    }

    public final int size() {
        purgeCleared();
        return mList.size();
    }

    private boolean isEmpty() {
        purgeCleared();
        return mList.isEmpty();
    }

    public final boolean add(E element) {
        WeakReference weakReference = new WeakReference(element, queue);
        return mList.add(weakReference);
    }

    public final E get(int index) {
        WeakReference weakReference = mList.get(index);
        return (E) weakReference.get();
    }

    public final boolean addAll(WeakList<? extends E> list) {
        for(int i = 0; i < list.size(); i++){
            E item = list.get(i);
            this.add(item);
        }
        return !list.isEmpty();
    }

    private void purgeCleared() {
        while (true) {
            Reference<?> poll = queue.poll();
            if (poll == null) {
                return;
            }
            // WeakReference does not override equals, so remove matches this exact queued
            // reference object.
            mList.remove(poll);
        }
    }
}
