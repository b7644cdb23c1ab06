/*
 * Concrete data binding for a layout with one bound view and no variables or observed fields, so
 * its only state is a one-bit dirty flag. The public constructor maps the root's views into an
 * array. The private constructor passes slot 0 up as the container, attaches this binding to the
 * root and marks everything dirty so that the first rebind pass runs. hasPendingBindings reports
 * the flag until executeBindings resets it.
 */
package com.uc.platform.app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the user guide layout (fragment_user_guide): the root FrameLayout is the container. It has no
 * variables, so setVariable and executeBindings only clear the dirty flag.
 */
public class ContainerBindingImpl extends ContainerBinding {

    private long dirtyFlags;

    public ContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot and given no include or view-id tables, so index 0
        // holds the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single dirty bit, and any nonzero value makes hasPendingBindings return
            // true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
