/*
 * Static registry that maps a class to the delegates registered for it, keeping each through a
 * DelegateRef so that registration does not keep the delegate alive. register adds a ref under its
 * class, and getDelegates returns a fresh set of the still-live delegates; both lock on the type
 * map.
 */
package com.uc.nezha.base.delegate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DelegateRegistry {

    private static final Map<Class, Set<DelegateRef>> delegatesByType = new HashMap<>();
    private static final Map<Class, Object> cache = new HashMap<>();

    public static <T extends Delegate> Set<T> getDelegates(Class<T> delegateclass) {
        synchronized (delegatesByType) {
            Set<DelegateRef> delegateRefs = delegatesByType.get(delegateclass);
            if (delegateRefs != null && delegateRefs.size() > 0) {
                Set<T> delegates = new HashSet<>();
                for (DelegateRef<T> ref : delegateRefs) {
                    T realdelegate = (T) ref.getDelegate();
                    if (realdelegate != null)
                        delegates.add(realdelegate);
                }
                return delegates;
            }
        }
        // Returns null rather than an empty set when the class was never registered or has no
        // refs; if every ref has been cleared, the result is an empty set instead.
        return null;
    }

    public static<T extends Delegate> void register(T delegate, Class<T> delegateClass) {
        if (delegate == null)
            throw new IllegalArgumentException("delegate is null..");
        if (delegateClass == null)
            throw new IllegalArgumentException("interface class is illegal..");
        synchronized (delegatesByType) {
            Set<DelegateRef> delegateRefs = delegatesByType.get(delegateClass);
            DelegateRef<T> newref = new DelegateRef<T>(delegate);
            if (delegateRefs == null) {
                delegateRefs = new HashSet<>();
                delegatesByType.put(delegateClass, delegateRefs);
            }
            // DelegateRef equality is identity of the live object, so registering the same
            // delegate twice under one class stores it once.
            if(!delegateRefs.contains(newref))
                delegateRefs.add(newref);
        }
    }
}
