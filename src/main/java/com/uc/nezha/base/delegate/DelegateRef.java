/*
 * Weak handle to a delegate whose hash is captured at construction, so it stays usable as a
 * hash-set key after the object has been collected.
 */
package com.uc.nezha.base.delegate;

import java.lang.ref.WeakReference;

public final class DelegateRef<T extends Delegate> {
    private int mHash;
    private WeakReference<Object> delegateRef;

    DelegateRef(Object source) {
        mHash = source.hashCode();
        delegateRef = new WeakReference<>(source);
    }
    public final Object getDelegate() {
        if (delegateRef != null) {
            return delegateRef.get();
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof DelegateRef) {
            DelegateRef otherref = (DelegateRef) obj;
            if (mHash == otherref.mHash) {
                Object thisdelegate = getDelegate();
                Object otherdelegate = otherref.getDelegate();
                // Equal only when both refs point at the same live object; once either referent is
                // cleared the result is false.
                return ((thisdelegate != null || otherdelegate != null) && thisdelegate == otherdelegate);
            }
        }
        return false;
    }

    public final int hashCode() {
        return mHash;
    }
}
