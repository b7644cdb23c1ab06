/*
 * Mutable value box whose initialized flag records that setValue has run, even when the value set
 * was null.
 */
package com.uc.nezha.base.slot;

public final class ValueHolder<T> {
    public T value;
    public boolean initialized = false;

    public final void setValue(T value) {
        this.initialized = true;
        this.value = value;
    }
}
